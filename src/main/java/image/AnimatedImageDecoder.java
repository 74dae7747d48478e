/*
 * Lets Glide accept animated WebP, and animated AVIF on API 31 and later, and decodes them through
 * ImageDecoder. The kind field picks the source type for both methods: 0 means a ByteBuffer, and
 * any other value means an InputStream. handles sniffs the header with the helper's parsers.
 * decode wraps the source as an ImageDecoder.Source and passes it, with the requested size and
 * options, to the helper's decode.
 */
package image;

import android.graphics.ImageDecoder;
import android.os.Build;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.ImageHeaderParserUtils;

import com.bumptech.glide.load.ImageHeaderParser.ImageType;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.util.ByteBufferUtil;

/**
 * A decoder for animated images backed by {@link ImageDecoder}.
 */
public final class AnimatedImageDecoder implements ResourceDecoder {
  public final DecoderHelper decoderHelper;
  
  /**
   * Source selector used by both methods to cast the source. handles and decode must see the same
   * type for a given kind.
   */
  public final int kind;
  
  public AnimatedImageDecoder(DecoderHelper decoderHelper, int kind) {
    this.kind = kind;
    this.decoderHelper = decoderHelper;
  }

  @Override
  public final boolean handles(Object source, Options options)
      throws IOException {
    switch (kind) {
      case 0:
        ByteBuffer buffer = (ByteBuffer)source;
        List<ImageHeaderParser> parsers = decoderHelper.imageHeaderParsers;
        
        ImageType imageType;
        // A null buffer is treated as an unknown type, so handles returns false.
        if (buffer == null) {
          imageType = ImageType.UNKNOWN;
        }
        else {
          HeaderTypeReader reader = new HeaderTypeReader(buffer);
          
          int n = parsers.size();
          int i = 0;
          // Ask each parser in turn until one recognizes the header.
          while(true) {
            if (i >= n) {
              imageType = ImageType.UNKNOWN;
              break;
            }
            imageType = reader.getTypeAndRewind(parsers.get(i));
            if (imageType != ImageType.UNKNOWN) {
              break;
            }
            i++;
          }
        }
        // Accept animated WebP on every level and animated AVIF only from API 31; for example, an
        // animated AVIF on API 30 returns false.
        if (imageType != ImageType.ANIMATED_WEBP &&
          (Build.VERSION.SDK_INT < 31
              || imageType != ImageType.ANIMATED_AVIF)) {
          return false;
        }
        else { 
          return true;
        }
        
      default:
        InputStream inputStream = (InputStream) source;
        parsers = decoderHelper.imageHeaderParsers;
        // For streams, the library utility runs the parsers and borrows temporary buffers from the
        // helper's array pool.
        imageType = ImageHeaderParserUtils.getType(parsers, inputStream, (ArrayPool) decoderHelper.arrayPool);
        if (imageType != ImageType.ANIMATED_WEBP &&
          (Build.VERSION.SDK_INT < 31
              || imageType != ImageType.ANIMATED_AVIF)) {
          return false;
        }
        else { 
          return true;
        }
    }
  }

  @Override
  public final Resource decode(Object source, int width, int height, Options options) throws IOException {
    ImageDecoder.Source imageSource;
    switch (kind) {
     case 0:
          ByteBuffer buffer = (ByteBuffer) source;
          imageSource = ImageDecoder.createSource(buffer);
          break;
     default:
       InputStream inputStream = (InputStream) source;
       // An InputStream is read fully into a ByteBuffer first, so the whole encoded image sits in
       // memory before decoding.
       imageSource = ImageDecoder.createSource(ByteBufferUtil.fromStream(inputStream));
    }
    return decoderHelper.decode(imageSource, width, height, options);
  }

}
