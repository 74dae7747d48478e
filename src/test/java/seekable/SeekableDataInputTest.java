/*
 * Checks that SeekableDataInput over the bytes 0 to 9 reads at absolute positions in both
 * directions and honours the byte order set on it. It also checks that it refuses reads and seeks
 * beyond the end, and refuses a stream that cannot mark.
 */
package seekable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.PipedInputStream;
import java.nio.ByteOrder;

import org.junit.Test;

public class SeekableDataInputTest {
    private static final byte[] BYTES = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9};

    @Test
    public void seeksForwardAndBackAndRefusesPastTheEnd() throws IOException {
        SeekableDataInput in = new SeekableDataInput(new ByteArrayInputStream(BYTES));
        in.seek(6);
        assertEquals(6, in.readByte());
        in.seek(2);
        // In the default big-endian order, bytes 2 and 3 read as 0x0203.
        assertEquals(0x0203, in.readShort());
        in.seek(4);
        in.setByteOrder(ByteOrder.LITTLE_ENDIAN);
        // In little-endian order, bytes 4 and 5 read as 0x0504.
        assertEquals(0x0504, in.readShort());
        // Seeking to 10, the length itself, is allowed, but a read there hits EOF; seeking to 11
        // already throws.
        in.seek(10);
        assertThrows(EOFException.class, in::readByte);
        assertThrows(EOFException.class, () -> in.seek(11));
        // A stream that cannot mark cannot seek back.
        assertThrows(IllegalArgumentException.class, () -> new SeekableDataInput(new PipedInputStream()));
    }
}
