/*
 * Reads bytes and 16-bit shorts from a stream wrapped in a DataInputStream, and keeps a running
 * count in position of the bytes taken through readByte, readShort and skip. The byte order can be
 * changed between reads and applies to every later readShort. Reads made on the public stream
 * field directly leave position unchanged.
 */
package seekable;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteOrder;

/**
 * Reads numbers from a stream in a settable byte order (big-endian unless told otherwise) and
 * counts the bytes read or skipped in {@link #position}.
 */
public class OrderedDataInput {
    public final DataInputStream stream;
    public int position;
    public ByteOrder byteOrder = ByteOrder.BIG_ENDIAN;
    private byte[] skipBuffer;

    public OrderedDataInput(InputStream in) {
        stream = new DataInputStream(in);
        stream.mark(0);
        position = 0;
    }

    public OrderedDataInput(byte[] bytes) {
        this(new ByteArrayInputStream(bytes));
    }

    public final void setByteOrder(ByteOrder byteOrder) {
        this.byteOrder = byteOrder;
    }

    /** Skips exactly n bytes, reading them when the stream skips fewer. */
    public void skip(int n) throws IOException {
        int skipped = 0;
        while (skipped < n) {
            // stream.skip may move fewer bytes than asked, or none, without being at the end. A
            // return of zero or less switches to a real read, so an actual end of stream (-1) can
            // be told apart from a stream that will not skip.
            int step = (int) stream.skip(n - skipped);
            if (step <= 0) {
                if (skipBuffer == null) {
                    // The buffer is made on first need and then reused. Each fallback read takes
                    // at most 8192 bytes.
                    skipBuffer = new byte[8192];
                }
                step = stream.read(skipBuffer, 0, Math.min(skipBuffer.length, n - skipped));
                if (step == -1) {
                    throw new EOFException("Reached EOF while skipping " + n + " bytes.");
                }
            }
            skipped += step;
        }
        // position advances only after all n bytes are consumed. If EOFException is thrown
        // partway, bytes already passed are not counted.
        position += skipped;
    }

    public byte readByte() throws IOException {
        int b = stream.read();
        if (b < 0) {
            throw new EOFException();
        }
        position++;
        return (byte) b;
    }

    public int readUnsignedByte() throws IOException {
        return readByte() & 0xff;
    }

    public short readShort() throws IOException {
        int b1 = readUnsignedByte();
        int b2 = readUnsignedByte();
        // For example, the bytes 0x12 then 0x34 give 0x1234 big-endian and 0x3412 little-endian.
        // The cast to short makes 0xFF 0xFF come out as -1.
        return (short) (byteOrder == ByteOrder.LITTLE_ENDIAN ? (b2 << 8) | b1 : (b1 << 8) | b2);
    }
}
