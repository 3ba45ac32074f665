package elf.reader;

import java.io.EOFException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

/**
 * Reads bytes of an ELF file at given offsets into the callers' buffers.
 */
public class ByteReader {
    public final FileChannel channel;

    public ByteReader(FileChannel channel) {
        this.channel = channel;
    }

    /**
     * Fills buffer with length bytes from offset and leaves it ready to be read from its start.
     */
    public void read(ByteBuffer buffer, long offset, int length) throws IOException {
        // Reads start at position 0. A length above the buffer's capacity makes limit throw
        // IllegalArgumentException.
        buffer.clear();
        buffer.limit(length);
        while (buffer.hasRemaining()) {
            // A positional read leaves the channel's own position alone and may return fewer bytes
            // than asked. Adding position resumes at the right byte, for example offset+3 after 3
            // of 4 bytes.
            if (channel.read(buffer, offset + buffer.position()) < 0) {
                throw new EOFException("ELF file ends before offset " + (offset + length));
            }
        }
        // Sets the limit to the bytes read and the position to 0.
        buffer.flip();
    }

    /**
     * The unsigned 4-byte word at offset, in the buffer's byte order.
     */
    public long readWord(ByteBuffer buffer, long offset) throws IOException {
        read(buffer, offset, 4);
        // The mask drops sign extension: 0xFFFFFFFF reads as int -1 and returns 4294967295.
        return buffer.getInt() & 0xffffffffL;
    }
}
