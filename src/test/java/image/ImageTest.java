package image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.bitmap_recycle.LruArrayPool;
import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser;

import java.io.ByteArrayInputStream;
import java.nio.ByteBuffer;
import java.util.Collections;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageTest {
    // PNG signature and IHDR chunk of a 1x1 RGBA image.
    private static final byte[] PNG = bytes("89504E470D0A1A0A0000000D4948445200000001000000010806000000");
    // RIFF/WEBP with a VP8X chunk whose flags carry the animation bit.
    private static final byte[] ANIMATED_WEBP = bytes("52494646000000005745425056503858" + "0A00000002000000000000000000");

    @BeforeClass
    public static void noTokenServer() {
        System.setProperty("baidu.api.base", "http://127.0.0.1:1");
    }

    @Test
    public void plainDrawableSizeIsFourBytesAPixelFlooredAtOne() {
        Bitmap bitmap = Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888);
        assertEquals(20000, new SizedDrawableResource(new BitmapDrawable(null, bitmap), 0).getSize());
        assertEquals(1, new SizedDrawableResource(new ShapeDrawable(), 0).getSize());
        GradientDrawable noHeight = new GradientDrawable();
        noHeight.setSize(10, -1);
        SizedDrawableResource resource = new SizedDrawableResource(noHeight, 0);
        assertEquals(1, resource.getSize());
        assertEquals(GradientDrawable.class, resource.getResourceClass());
    }

    @Test
    public void animatedDecoderTakesOnlyAnimatedWebp() throws Exception {
        DecoderHelper helper = new DecoderHelper(
                Collections.singletonList(new DefaultImageHeaderParser()), new LruArrayPool());
        AnimatedImageDecoder buffers = new AnimatedImageDecoder(helper, 0);
        AnimatedImageDecoder streams = new AnimatedImageDecoder(helper, 1);
        Options options = new Options();

        assertFalse(buffers.handles(ByteBuffer.wrap(PNG), options));
        assertFalse(buffers.handles(null, options));
        ByteBuffer webp = ByteBuffer.wrap(ANIMATED_WEBP);
        assertTrue(buffers.handles(webp, options));
        assertEquals(0, webp.position());
        assertFalse(streams.handles(new ByteArrayInputStream(PNG), options));
        assertTrue(streams.handles(new ByteArrayInputStream(ANIMATED_WEBP), options));
    }

    private static byte[] bytes(String hex) {
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            out[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return out;
    }
}
