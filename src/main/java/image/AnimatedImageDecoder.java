package image;

import android.graphics.ImageDecoder;
import android.os.Build;

import androidx.appcompat.widget.y_2;
import androidx.emoji2.text.v_2;

import com.bumptech.glide.load.ImageHeaderParser$ImageType;

import decoding.DecodeOptions;
import decoding.HeaderParser;
import decoding.SourceDecoder;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import pool.ArrayBufferPool;

import resource.DecodedResource;

import util.ByteBuffers;

/**
 * A decoder for animated images backed by {@link ImageDecoder}.
 */
public final class AnimatedImageDecoder implements SourceDecoder {
  public final y_2 decoderHelper;
  
  /**
   * Kind 0 takes ByteBuffer sources and every other kind takes InputStream sources. Both methods
   * cast the source without checking, so a source of the wrong type throws ClassCastException.
   */
  public final int kind;
  
  public AnimatedImageDecoder(y_2 decoderHelper, int kind) {
    this.kind = kind;
    this.decoderHelper = decoderHelper;
  }

  @Override
  public final boolean canDecode(Object source, DecodeOptions options)
      throws IOException {
    // Only animated WebP is accepted, plus animated AVIF on API level 31 and later. Every other
    // type, UNKNOWN included, is declined.
    switch (kind) {
      case 0:
        ByteBuffer obj = (ByteBuffer)source;
        y_2 helper = decoderHelper;
        List<HeaderParser> parsers = (List<HeaderParser>) helper.b;
        
        ImageHeaderParser$ImageType image_type;
        // A null buffer counts as UNKNOWN, so no parser is consulted and false is returned.
        if (obj == null) {
          image_type = ImageHeaderParser$ImageType.UNKNOWN;
        }
        else {
          v_2 reader = new v_2((ByteBuffer)obj);
          
          int n = parsers.size();
          int i = 0;
          // Ask each parser in turn until one recognizes the header.
          while(true) {
            // Reached when no parser recognized the header, and at once when the parser list is
            // empty.
            if (i >= n) {
              image_type = ImageHeaderParser$ImageType.UNKNOWN;
              break;
            }
            image_type = reader.d(parsers.get(i));
            if (image_type != ImageHeaderParser$ImageType.UNKNOWN) {
              break;
            }
            i++;
          }
        }
        if (image_type != ImageHeaderParser$ImageType.ANIMATED_WEBP &&
          (Build.VERSION.SDK_INT < 31
              || image_type != ImageHeaderParser$ImageType.ANIMATED_AVIF)) {
          return false;
        }
        else { 
          return true;
        }
        
      default:
        InputStream inputStream = (InputStream) source;
        y_2 tmp = this.decoderHelper;
        parsers = (List<HeaderParser>) tmp.b;
        // The stream branch passes the helper's array pool along with the same parser list.
        image_type = com.bumptech.glide.d_2.z((ArrayBufferPool) tmp.c_3, inputStream, parsers);
        if (image_type != ImageHeaderParser$ImageType.ANIMATED_WEBP &&
          (Build.VERSION.SDK_INT < 31
              || image_type != ImageHeaderParser$ImageType.ANIMATED_AVIF)) {
          return false;
        }
        else { 
          return true;
        }
    }
  }

  @Override
  public final DecodedResource decode(Object source, int width, int height, DecodeOptions options) throws IOException {
    ImageDecoder.Source imageSource;
    switch (kind) {
     case 0:
          ByteBuffer inputByte = (ByteBuffer) source;
          imageSource = ImageDecoder.createSource(inputByte);
          break;
     default:
       InputStream inputStream = (InputStream) source;
       // The stream is turned into a ByteBuffer before a decoder source is created.
       imageSource = ImageDecoder.createSource(ByteBuffers.fromStream(inputStream));
    }
    // Both kinds end in the same call with the requested width, height and options.
    return decoderHelper.w(imageSource, width, height, options);
  }

}
