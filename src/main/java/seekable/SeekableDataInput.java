package seekable;

import java.io.IOException;
import java.io.InputStream;

/**
 * A byte-ordered data input that can seek by rewinding to its mark and skipping bytes.
 */
public final class SeekableDataInput extends OrderedDataInput
{
    /**
     * Moves to an absolute offset. Seeking to the current position skips zero bytes.
     */
    public final void seek(long offset) throws IOException {
        // Seeking backwards: rewind to the mark at the start and skip forward from there.
        if(position > offset) {
            position = 0;
            stream.reset();
        } else {
            // Turns the target into a distance from here: position 10 and offset 25 skip 15 bytes.
            offset -= position;
        }
        skip((int) offset);
    }
    
    /** Constructs a new byte ordered data input over a stream that supports mark/reset. */
    public SeekableDataInput(InputStream stream) {
        super(stream);
        if(stream.markSupported()) {
            // The mark is set at position zero with the widest read limit, so every reset returns
            // to the start.
            this.stream.mark(Integer.MAX_VALUE);
        } else {
            throw new IllegalArgumentException("Cannot create SeekableByteOrderedDataInputStream with stream that does not support mark/reset");
        }
    }
    
	public SeekableDataInput(byte[] bytes) {
		super(bytes);
		stream.mark(Integer.MAX_VALUE);
	}
}
