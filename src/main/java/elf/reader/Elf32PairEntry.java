/*
 * Reads one 8-byte table entry made of two 4-byte words, starting from addr and the entry index,
 * in the header's byte order.
 */
package elf.reader;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class Elf32PairEntry extends ElfTypes.PairEntry {
    public Elf32PairEntry(ByteReader reader,
                          ElfTypes.ElfHeader header,
                          long addr,
                          int index
    ) throws IOException {
        final ByteBuffer buffer;

        buffer = ByteBuffer.allocate(4);
        if (header.bigEndian) {
            buffer.order(ByteOrder.BIG_ENDIAN);
        } else {
            buffer.order(ByteOrder.LITTLE_ENDIAN);
        }

        // Index 3 starts 24 bytes past addr; first is read there and second at addr + 28.
        addr += index * 8;
        first = reader.readWord(buffer, addr);
        second = reader.readWord(buffer, addr + 4);
    }
}
