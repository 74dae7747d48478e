package image;

import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.DefaultOnHeaderDecodedListener;
import com.bumptech.glide.util.Util;

import java.io.IOException;
import java.util.List;

/**
 * What the animated image decoders share: the header parsers that tell the image type, the array
 * pool the stream parsers borrow buffers from, and the decoding of a source to an animated drawable.
 */
public final class DecoderHelper {
  public final List<ImageHeaderParser> imageHeaderParsers;
  public final ArrayPool arrayPool;

  public DecoderHelper(List<ImageHeaderParser> imageHeaderParsers, ArrayPool arrayPool) {
    this.imageHeaderParsers = imageHeaderParsers;
    this.arrayPool = arrayPool;
  }

  /** Decodes the source at the size and options Glide asks for; anything not animated fails. */
  public Resource<Drawable> decode(ImageDecoder.Source source, int width, int height, Options options)
      throws IOException {
    Drawable decoded =
        ImageDecoder.decodeDrawable(source, new DefaultOnHeaderDecodedListener(width, height, options));
    if (!(decoded instanceof AnimatedImageDrawable)) {
      throw new IOException("Received unexpected drawable type for animated image, failing: " + decoded);
    }
    return new AnimatedResource((AnimatedImageDrawable) decoded);
  }

  /** An animated drawable held for Glide; recycling stops it and drops its callbacks. */
  private static final class AnimatedResource implements Resource<Drawable> {
    private final AnimatedImageDrawable drawable;

    AnimatedResource(AnimatedImageDrawable drawable) {
      this.drawable = drawable;
    }

    @Override
    public Class<Drawable> getResourceClass() {
      return Drawable.class;
    }

    @Override
    public Drawable get() {
      return drawable;
    }

    @Override
    public int getSize() {
      // Counted as two ARGB frames of the intrinsic size, as Glide counts animated drawables.
      return Util.getBitmapByteSize(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
          Bitmap.Config.ARGB_8888) * 2;
    }

    @Override
    public void recycle() {
      drawable.stop();
      drawable.clearAnimationCallbacks();
    }
  }
}
