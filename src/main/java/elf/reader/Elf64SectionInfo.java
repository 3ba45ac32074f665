/*
 * Reads the info word of one 64-bit section header, finding it from the header's section-table
 * offset and entry size.
 */
package elf.reader;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class Elf64SectionInfo extends ElfTypes.SectionInfo {
    public Elf64SectionInfo(ByteReader reader,
                            ElfTypes.ElfHeader header,
                            int index
    ) throws IOException {
        final ByteBuffer buffer;

        buffer = ByteBuffer.allocate(8);
        if (header.bigEndian) {
            buffer.order(ByteOrder.BIG_ENDIAN);
        } else {
            buffer.order(ByteOrder.LITTLE_ENDIAN);
        }

        long addr = header.sectionHeaderOffset;
        // With table offset 4096, entry size 64 and index 2, the section header starts at 4224,
        // and the word at +44 (sh_info in the 64-bit layout) is read from 4268.
        addr += index * header.sectionHeaderEntrySize;
        this.info = reader.readWord(buffer, addr + 44);
    }
}
