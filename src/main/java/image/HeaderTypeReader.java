package image;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.util.ByteBufferUtil;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Asks header parsers for the type of an image in a buffer, rewinding the buffer after each so the
 * next parser, and the decoder, read from the start.
 */
public final class HeaderTypeReader {
  public final ByteBuffer buffer;

  public HeaderTypeReader(ByteBuffer buffer) {
    this.buffer = buffer;
  }

  public ImageHeaderParser.ImageType getTypeAndRewind(ImageHeaderParser parser) throws IOException {
    try {
      return parser.getType(buffer);
    } finally {
      ByteBufferUtil.rewind(buffer);
    }
  }
}
