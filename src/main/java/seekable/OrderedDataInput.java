package seekable;

import java.io.ByteArrayInputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteOrder;

/**
 * Reads numbers from a stream in a settable byte order (big-endian unless told otherwise) and
 * counts the bytes read or skipped in {@link #position}.
 */
public class OrderedDataInput extends InputStream implements DataInput {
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

    @Override
    public int available() throws IOException {
        return stream.available();
    }

    @Override
    public int read() throws IOException {
        int b = stream.read();
        if (b >= 0) {
            position++;
        }
        return b;
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        int read = stream.read(b, off, len);
        position += Math.max(read, 0);
        return read;
    }

    /** Skips exactly n bytes, reading them when the stream skips fewer. */
    public void skip(int n) throws IOException {
        int skipped = 0;
        while (skipped < n) {
            int step = (int) stream.skip(n - skipped);
            if (step <= 0) {
                if (skipBuffer == null) {
                    skipBuffer = new byte[8192];
                }
                step = stream.read(skipBuffer, 0, Math.min(skipBuffer.length, n - skipped));
                if (step == -1) {
                    throw new EOFException("Reached EOF while skipping " + n + " bytes.");
                }
            }
            skipped += step;
        }
        position += skipped;
    }

    @Override
    public int skipBytes(int n) throws IOException {
        throw new UnsupportedOperationException("skipBytes is not supported; use skip(int)");
    }

    @Override
    public void readFully(byte[] b, int off, int len) throws IOException {
        stream.readFully(b, off, len);
        position += len;
    }

    @Override
    public void readFully(byte[] b) throws IOException {
        readFully(b, 0, b.length);
    }

    @Override
    public boolean readBoolean() throws IOException {
        return readByte() != 0;
    }

    @Override
    public byte readByte() throws IOException {
        int b = stream.read();
        if (b < 0) {
            throw new EOFException();
        }
        position++;
        return (byte) b;
    }

    @Override
    public int readUnsignedByte() throws IOException {
        return readByte() & 0xff;
    }

    @Override
    public short readShort() throws IOException {
        int b1 = readUnsignedByte();
        int b2 = readUnsignedByte();
        return (short) (byteOrder == ByteOrder.LITTLE_ENDIAN ? (b2 << 8) | b1 : (b1 << 8) | b2);
    }

    @Override
    public int readUnsignedShort() throws IOException {
        return readShort() & 0xffff;
    }

    @Override
    public char readChar() throws IOException {
        return (char) readUnsignedShort();
    }

    @Override
    public int readInt() throws IOException {
        int high = readUnsignedShort();
        int low = readUnsignedShort();
        return byteOrder == ByteOrder.LITTLE_ENDIAN ? (low << 16) | high : (high << 16) | low;
    }

    @Override
    public long readLong() throws IOException {
        long high = readInt() & 0xffffffffL;
        long low = readInt() & 0xffffffffL;
        return byteOrder == ByteOrder.LITTLE_ENDIAN ? (low << 32) | high : (high << 32) | low;
    }

    @Override
    public float readFloat() throws IOException {
        return Float.intBitsToFloat(readInt());
    }

    @Override
    public double readDouble() throws IOException {
        return Double.longBitsToDouble(readLong());
    }

    @Override
    public String readLine() throws IOException {
        throw new UnsupportedOperationException("readLine is not supported");
    }

    @Override
    public String readUTF() throws IOException {
        throw new UnsupportedOperationException("readUTF is not supported");
    }
}
