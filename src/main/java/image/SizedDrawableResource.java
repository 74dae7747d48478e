package image;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.y_2;

import com.bumptech.glide.p_2;

import gif.AnimatedGifDrawable;
import gif.FrameLoader;
import gif.FrameTarget;

import gifdecoder.GifFrameDecoder;

import pool.ArrayBufferPool;
import pool.BitmapRecycler;

/**
 * A {@link DrawableResource} for plain drawables (kind 0) and GIF drawables (other kinds).
 *
 */

public final class SizedDrawableResource extends DrawableResource {
  /**
   * Kind 0 wraps any drawable. Every other kind casts the drawable to AnimatedGifDrawable without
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
        int i = drawable.getIntrinsicWidth();
        drawable = this.drawable;
        // Bytes at 4 per pixel: 100 x 50 gives 20000. A drawable with no intrinsic size reports
        // -1, which can make the product zero or negative, so the result is floored at 1.
        return Math.max(1, drawable.getIntrinsicHeight() * i * 4);
      default:
        FrameLoader loader = ((AnimatedGifDrawable) drawable).state.frameLoader;
        GifFrameDecoder decoder = (GifFrameDecoder) loader.decoder;
        // Raw data bytes plus main pixel bytes. Scratch ints count 4 bytes each. For example, 1000
        // + 400 + 400*4 gives 3000 before the first frame size is added.
        int size = decoder.rawData.limit() + decoder.mainPixels.length;
        return decoder.mainScratch.length * 4 + size + loader.firstFrameSize;
    }
  }

  @Override
  public final void prepareToDraw() {
    Drawable drawable = this.drawable;
    switch (kind) {
      // Kind 0 lands here and checks the drawable type. Kind 1 prepares the first frame directly.
      default:
        if (drawable instanceof BitmapDrawable) {
          ((BitmapDrawable) drawable).getBitmap().prepareToDraw();
        } else if (drawable instanceof AnimatedGifDrawable) {
          ((AnimatedGifDrawable) drawable).state.frameLoader.firstFrame.prepareToDraw();
        }
        break;
      case 1:
        ((AnimatedGifDrawable) drawable).state.frameLoader.firstFrame.prepareToDraw();
    }
  }

  @Override
  public final Class getResourceClass() {
    switch (kind) {
      case 0:
        // Reports the runtime class of whatever drawable is wrapped.
        return drawable.getClass();
      default:
        return AnimatedGifDrawable.class;
    }
  }

  @Override
  public final void recycle() {
    Drawable drawable = this.drawable;
    
    GifFrameDecoder decoder;
    switch (kind) {
      // Every kind except 0 runs the GIF teardown and then falls through to the return. Kind 0
      // does nothing.
      default:
      case 1:
        AnimatedGifDrawable gifDrawable = (AnimatedGifDrawable) drawable;
        // The drawable is stopped and flagged recycled before its frames and buffers are released.
        gifDrawable.stop();
        gifDrawable.recycled = true;
        FrameLoader loader = gifDrawable.state.frameLoader;
        loader.callbacks.clear();
        Bitmap bitmap = loader.firstFrame;
        if (bitmap != null) {
          loader.bitmapPool.put(bitmap);
          // Clearing the field after pooling means a second recycle does not put the same bitmap
          // back twice.
          loader.firstFrame = null;
        }
        
        loader.running = false;
        FrameTarget target = loader.current;
        p_2 requestManager = loader.requestManager;
        // Each of the current, next and pending targets is cleared only if present, and is then
        // dropped.
        if (target != null) {
          requestManager.j(target);
          loader.current = null;
        }
        
        target = loader.next;
        if (target != null) {
          requestManager.j(target);
          loader.next = null;
        }
        
        target = loader.pending;
        if (target != null) {
          requestManager.j(target);
          loader.pending = null;
        }
        
        // Release the decoder's buffers back to the provider's pools.
        decoder = (GifFrameDecoder) loader.decoder;
        decoder.header = null;
        byte[] bytes = decoder.mainPixels;
        if (bytes != null) {
          y_2 provider = decoder.bitmapProvider;
          // Byte and int buffers are returned only when the provider has an array pool.
          ArrayBufferPool pool = (ArrayBufferPool) provider.c_3;
          if (pool != null) {
            pool.put(bytes);
          }
        }

        int[] arr = decoder.mainScratch;
        if (arr != null) {
          y_2 provider = decoder.bitmapProvider;
          ArrayBufferPool pool = (ArrayBufferPool) provider.c_3;
          if (pool != null) {
            pool.put(arr);
          }

        }

        bitmap = decoder.previousImage;
        if (bitmap != null) {
          y_2 provider = decoder.bitmapProvider;
          ((BitmapRecycler) provider.b).put(bitmap);
        }

        decoder.previousImage = null;
        decoder.rawData = null;
        decoder.firstFrameTransparent = null;
        byte[] bytes2 = decoder.block;
        if (bytes2 != null) {
          y_2 provider = decoder.bitmapProvider;
          ArrayBufferPool pool = (ArrayBufferPool) provider.c_3;
          if (pool != null) {
            pool.put(bytes2);
          }
          
        }

        // Set only after every target and buffer above has been released.
        loader.cleared = true;
      // Deliberate fall-through into the shared return.
      case 0:
        return;
    }
  }

}
