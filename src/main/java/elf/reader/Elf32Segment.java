/*
 * Reads the type, file offset, virtual address and memory size of one 32-bit program header, each
 * as a 4-byte word in the header's byte order.
 */
package elf.reader;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class Elf32Segment extends ElfTypes.Segment {

    public Elf32Segment(ByteReader reader,
                        final ElfTypes.ElfHeader header,
                        final long index
    ) throws IOException {
        final ByteBuffer buffer;

        buffer = ByteBuffer.allocate(4);
        if (header.bigEndian) {
            buffer.order(ByteOrder.BIG_ENDIAN);
        } else {
            buffer.order(ByteOrder.LITTLE_ENDIAN);
        }

        // With table offset 52, entry size 32 and index 1, the entry starts at 84: type at 84,
        // offset at 88, vaddr at 92 and memSize at 104, with the fields in between skipped.
        long fileptr = header.programHeaderOffset
                + index * header.programHeaderEntrySize;
        this.type = reader.readWord(buffer, fileptr);
        this.offset = reader.readWord(buffer, fileptr + 4);
        this.vaddr = reader.readWord(buffer, fileptr + 8);
        this.memSize = reader.readWord(buffer, fileptr + 20);
    }
}
