package image;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.e_2;

import resource.DecodedResource;
import resource.Preparable;

/**
 * A {@link DecodedResource} for {@link Drawable}s.
 *
 */
public abstract class DrawableResource implements DecodedResource, Preparable {
  public final Drawable drawable;

  public DrawableResource(Drawable drawable) {
    e_2.d(drawable);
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
