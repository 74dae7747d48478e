/*
 * Checks two image-loading pieces with hand-built inputs. The first is the byte size that
 * SizedDrawableResource reports for drawables. The second is which inputs AnimatedImageDecoder
 * accepts when built on a DecoderHelper backed by Glide's default header parser.
 */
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
import java.util.HexFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageTest {
    // PNG signature and IHDR of a 1x1 RGBA image; RIFF/WEBP/VP8X with the animation flag.
    private static final byte[] PNG = HexFormat.of().parseHex("89504E470D0A1A0A0000000D4948445200000001000000010806000000");
    private static final byte[] ANIMATED_WEBP = HexFormat.of().parseHex("52494646000000005745425056503858" + "0A00000002000000000000000000");

    @Test
    public void plainDrawableSizeIsFourBytesAPixelFlooredAtOne() {
        Bitmap bitmap = Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888);
        // 100 x 50 pixels at 4 bytes each gives 20000.
        assertEquals(20000, new SizedDrawableResource(new BitmapDrawable(null, bitmap), 0).getSize());
        // A ShapeDrawable with no size would give 0 bytes, but the size is floored at 1.
        assertEquals(1, new SizedDrawableResource(new ShapeDrawable(), 0).getSize());
        GradientDrawable noHeight = new GradientDrawable();
        // A negative height also gives 1 rather than a zero or negative size.
        noHeight.setSize(10, -1);
        assertEquals(1, new SizedDrawableResource(noHeight, 0).getSize());
    }

    @Test
    public void animatedDecoderTakesOnlyAnimatedWebp() throws Exception {
        DecoderHelper helper = new DecoderHelper(
                Collections.singletonList(new DefaultImageHeaderParser()), new LruArrayPool());
        // These two decoders differ only in the second argument; below, one is given ByteBuffers
        // and the other InputStreams.
        AnimatedImageDecoder buffers = new AnimatedImageDecoder(helper, 0);
        AnimatedImageDecoder streams = new AnimatedImageDecoder(helper, 1);
        Options options = new Options();

        assertFalse(buffers.handles(ByteBuffer.wrap(PNG), options));
        // A null input is refused without throwing.
        assertFalse(buffers.handles(null, options));
        ByteBuffer webp = ByteBuffer.wrap(ANIMATED_WEBP);
        assertTrue(buffers.handles(webp, options));
        // Checking the header must leave the buffer at position 0, so the bytes stay available for
        // decoding afterwards.
        assertEquals(0, webp.position());
        assertFalse(streams.handles(new ByteArrayInputStream(PNG), options));
        assertTrue(streams.handles(new ByteArrayInputStream(ANIMATED_WEBP), options));
    }
}
