/*
 * Receives results for a SegmentActivity. The mode decides what an activity result means: a picked
 * image to load in mode 0, or a Boolean that triggers saveImage in any other mode. Segmentation
 * success stores and shows the foreground bitmap, failure logs and shows a toast, and completion
 * stops the analyzer.
 */
package app.save;

import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.huawei.hmf.tasks.OnCompleteListener;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentation;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationAnalyzer;
import com.evrinix.piceditorps.segment.SegmentActivity;

import java.io.IOException;

public final class SegmentCallbacks
    implements ActivityResultCallback, OnSuccessListener, OnFailureListener, OnCompleteListener {
  /**
   * Only onActivityResult reads mode; the task listener methods behave the same for every mode.
   */
  public final int mode;

  public final SegmentActivity activity;

  public SegmentCallbacks(final SegmentActivity activity, final int mode) {
    this.mode = mode;
    this.activity = activity;
  }

  @Override
  public final void onActivityResult(Object obj) {
    SegmentActivity activity;
    switch (mode) {
      case 0:
      {
        final ActivityResult result = (ActivityResult) obj;

        activity = this.activity;
        final Intent data = result.getData();
        // When the result carries no Intent or no Uri, loadImage is not called.
        if (data != null) {
          final Uri uri = data.getData();
          if (uri != null) activity.loadImage(uri);
        }
        return;
      }
      default:
        {
          activity = this.activity;
          // The result is cast to Boolean, so this branch expects a Boolean result and saves only
          // when it is true.
          if ((Boolean) obj) activity.saveImage();
          return;
        }
    }
  }

  @Override
  public final void onSuccess(final Object result) {
    MLImageSegmentation img = (MLImageSegmentation) result;

    SegmentActivity activity = this.activity;
    final var bitmap = img.foreground;
    // The bitmap is stored in resultBitmap before it is displayed, so the activity keeps the
    // latest segmentation output.
    activity.resultBitmap = bitmap;
    ((ImageView) activity.binding.imageView).setImageBitmap(bitmap);
  }

  @Override
  public final void onFailure(final Exception e) {
    SegmentActivity activity = this.activity;
    e.printStackTrace();
    Toast.makeText(activity, "请求异常", 0).show();
  }

  @Override
  public final void onComplete(final Task task) {
    // The analyzer is stopped after success and after failure alike; a null analyzer is skipped,
    // and an IOException from stop is only logged.
    SegmentActivity activity = this.activity;
    try {
      MLImageSegmentationAnalyzer analyzer = activity.analyzer;
      if (analyzer != null) {
        analyzer.stop();
      }
    } catch (IOException e) {
      e.printStackTrace();
    }
  }
}
