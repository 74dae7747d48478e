// Stand-in for Huawei ML Kit image segmentation (not served). In place of the model it takes the
// border pixels' mean colour as the background: pixels close to it become transparent, the rest are
// kept. The work runs on its own thread and its result comes through the app's own task
// (app.task.ResultTask); a frame without a bitmap (an undecodable image) or an empty one fails it.
package com.huawei.hms.mlsdk.imgseg;

import android.graphics.Bitmap;
import android.graphics.Color;

import app.task.ResultTask;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.mlsdk.common.MLFrame;

import java.io.IOException;

public class MLImageSegmentationAnalyzer {
    /** Largest distance (summed over R, G and B) at which a pixel still counts as background. */
    private static final int TOLERANCE = 96;

    private boolean stopped;

    public MLImageSegmentationAnalyzer(MLImageSegmentationSetting setting) {
    }

    public Task<MLImageSegmentation> asyncAnalyseFrame(MLFrame frame) {
        final ResultTask task = new ResultTask();
        new Thread(() -> {
            try {
                task.setResult(new MLImageSegmentation(segment(frame.readBitmap())));
            } catch (Exception e) {
                task.setException(e);
            }
        }).start();
        return task;
    }

    public void stop() throws IOException {
        stopped = true;
    }

    private Bitmap segment(Bitmap input) throws Exception {
        if (stopped) throw new IllegalStateException("Analyzer stopped.");
        if (input == null || input.getWidth() == 0 || input.getHeight() == 0) {
            throw new IllegalArgumentException("The frame holds no image.");
        }
        int w = input.getWidth(), h = input.getHeight();
        int[] pixels = new int[w * h];
        input.getPixels(pixels, 0, w, 0, 0, w, h);
        long r = 0, g = 0, b = 0, n = 0;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                if (y != 0 && y != h - 1 && x != 0 && x != w - 1) continue;
                int p = pixels[y * w + x];
                r += Color.red(p);
                g += Color.green(p);
                b += Color.blue(p);
                n++;
            }
        }
        int br = (int) (r / n), bg = (int) (g / n), bb = (int) (b / n);
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            int d = Math.abs(Color.red(p) - br) + Math.abs(Color.green(p) - bg) + Math.abs(Color.blue(p) - bb);
            if (d <= TOLERANCE) pixels[i] = Color.TRANSPARENT;
        }
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }
}
