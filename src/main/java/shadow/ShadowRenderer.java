package shadow;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import androidx.core.graphics.ColorUtils;

public final class ShadowRenderer {
  
  public final Path path;
  
  public final Paint transparentPaint;
  
  public int shadowStartColor;
  
  public int shadowMiddleColor;
  public int shadowEndColor;
  public final Paint shadowPaint = new Paint();
  
  public final Paint blurCopyPaint;
  public final Paint blurPaint;
  
  
  public ShadowRenderer() {
    path = new Path();
    
    transparentPaint = new Paint();
    
    // setShadowColor touches only the shadow paint, not transparentPaint.
    setShadowColor(Color.BLACK);
    transparentPaint.setColor(Color.TRANSPARENT);

    blurPaint = new Paint(Paint.DITHER_FLAG);

    blurPaint.setStyle(Paint.Style.FILL);

    // Copies the dither flag and fill style, so it has to be created after both are set on
    // blurPaint.
    blurCopyPaint = new Paint(blurPaint);
  }

  /** Derives the shadow colors from the given color and applies the first to the shadow paint. */
  public final void setShadowColor(int color) {
    // Each field holds a whole color: the given color with alpha 68, 20 and 0.
    shadowStartColor = ColorUtils.setAlphaComponent(color, 68);
    shadowMiddleColor = ColorUtils.setAlphaComponent(color, 20);
    shadowEndColor = ColorUtils.setAlphaComponent(color, 0);
    shadowPaint.setColor(shadowStartColor);
  }

  /**
   * Static and shared by every renderer, so writes here affect all instances.
   */
  public static final int[] colors3 = new int[3];
  
  public static final int[] colors4 = new int[4];
  
  public static final float[] positions3 = new float[] {0.0f, 0.5f, 1.0f};
  public static final float[] positions4 = new float[] {0.0f, 0.0f, 0.5f, 1.0f};
}
