/*
 * Reads the type, file offset, virtual address and memory size of one 64-bit program header in the
 * header's byte order.
 */
package elf.reader;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class Elf64Segment extends ElfTypes.Segment {

    public Elf64Segment(ByteReader reader,
                        final ElfTypes.ElfHeader header,
                        final long index
    ) throws IOException {
        final ByteBuffer buffer;

        buffer = ByteBuffer.allocate(8);
        if (header.bigEndian) {
            buffer.order(ByteOrder.BIG_ENDIAN);
        } else {
            buffer.order(ByteOrder.LITTLE_ENDIAN);
        }

        // With table offset 64, entry size 56 and index 1, the entry starts at 120: type is a word
        // at 120, and the 8-byte offset, vaddr and memSize sit at 128, 136 and 160. Type is read
        // as a word because it is the one 4-byte field of these in the 64-bit layout.
        final long fileptr = header.programHeaderOffset
                + index * header.programHeaderEntrySize;
        this.type = reader.readWord(buffer, fileptr);
        reader.read(buffer, fileptr + 8, 8);
        this.offset = buffer.getLong();
        reader.read(buffer, fileptr + 16, 8);
        this.vaddr = buffer.getLong();
        reader.read(buffer, fileptr + 40, 8);
        this.memSize = buffer.getLong();
    }
}
