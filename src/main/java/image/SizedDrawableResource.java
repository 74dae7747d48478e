package image;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.resource.gif.GifDrawable;

/**
 * A {@link DrawableResource} for plain drawables (kind 0) and GIF drawables (other kinds).
 *
 */

public final class SizedDrawableResource extends DrawableResource {
  /**
   * Kind 0 wraps any drawable. Every other kind casts the drawable to GifDrawable without
   * checking.
   */
  public final int kind;
  
  public SizedDrawableResource(Drawable drawable, int kind) {
    super(drawable);
    this.kind = kind;
  }

  @Override
  public final int getSize() {
    Drawable drawable = this.drawable;
    switch (kind) {
      case 0:
        int width = drawable.getIntrinsicWidth();
        // Bytes at 4 per pixel: 100 x 50 gives 20000. A drawable with no intrinsic size reports
        // -1, which can make the product zero or negative, so the result is floored at 1.
        return Math.max(1, drawable.getIntrinsicHeight() * width * 4);
      default:
        // The GIF drawable reports its own size in bytes: its decoder's data plus its first frame.
        return ((GifDrawable) drawable).getSize();
    }
  }

  @Override
  public final void initialize() {
    Drawable drawable = this.drawable;
    switch (kind) {
      // Kind 0 lands here and checks the drawable type. Kind 1 prepares the first frame directly.
      default:
        if (drawable instanceof BitmapDrawable) {
          ((BitmapDrawable) drawable).getBitmap().prepareToDraw();
        } else if (drawable instanceof GifDrawable) {
          ((GifDrawable) drawable).getFirstFrame().prepareToDraw();
        }
        break;
      case 1:
        ((GifDrawable) drawable).getFirstFrame().prepareToDraw();
    }
  }

  @Override
  public final Class getResourceClass() {
    switch (kind) {
      case 0:
        // Reports the runtime class of whatever drawable is wrapped.
        return drawable.getClass();
      default:
        return GifDrawable.class;
    }
  }

  @Override
  public final void recycle() {
    Drawable drawable = this.drawable;
    
    switch (kind) {
      // Every kind except 0 runs the GIF teardown and then falls through to the return. Kind 0
      // does nothing.
      default:
      case 1:
        GifDrawable gifDrawable = (GifDrawable) drawable;
        // The drawable is stopped and flagged recycled before its frames and buffers are released.
        gifDrawable.stop();
        gifDrawable.recycle();
      // Deliberate fall-through into the shared return.
      case 0:
        return;
    }
  }

}
