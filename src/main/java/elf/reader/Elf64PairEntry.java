/*
 * Reads one 16-byte table entry made of two 8-byte values, starting from addr and the entry index,
 * in the header's byte order.
 */
package elf.reader;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class Elf64PairEntry extends ElfTypes.PairEntry {
    public Elf64PairEntry(ByteReader reader,
                          ElfTypes.ElfHeader header,
                          long addr,
                          int index
    ) throws IOException {
        final ByteBuffer buffer;

        buffer = ByteBuffer.allocate(8);
        if (header.bigEndian) {
            buffer.order(ByteOrder.BIG_ENDIAN);
        } else {
            buffer.order(ByteOrder.LITTLE_ENDIAN);
        }

        // Index 3 starts 48 bytes past addr; first is read there and second 8 bytes later, at addr
        // + 56.
        addr += index * 16;
        reader.read(buffer, addr, 8);
        first = buffer.getLong();
        reader.read(buffer, addr + 8, 8);
        second = buffer.getLong();
    }
}
