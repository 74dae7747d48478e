package image;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.util.Preconditions;

import com.bumptech.glide.load.engine.Initializable;
import com.bumptech.glide.load.engine.Resource;

/**
 * A {@link Resource} for {@link Drawable}s.
 *
 */
public abstract class DrawableResource implements Resource, Initializable {
  public final Drawable drawable;

  public DrawableResource(Drawable drawable) {
    Preconditions.checkNotNull(drawable);
    this.drawable = drawable;
  }

  @Override
  public final Object get() {
    // Hand out a new drawable from the constant state when one is available.
    Drawable.ConstantState constantState = drawable.getConstantState();
    // Without a constant state, every caller gets the same drawable instance, so changes such as
    // bounds or alpha are shared.
    if (constantState == null) {
      return drawable;
    } else {
      return constantState.newDrawable();
    }
  }
}
