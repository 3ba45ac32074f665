/*
 * Reads the info word of one 32-bit section header, finding it from the header's section-table
 * offset and entry size.
 */
package elf.reader;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class Elf32SectionInfo extends ElfTypes.SectionInfo {
    public Elf32SectionInfo(ByteReader reader,
                            ElfTypes.ElfHeader header,
                            int index
    ) throws IOException {
        final ByteBuffer buffer;

        buffer = ByteBuffer.allocate(4);
        if (header.bigEndian) {
            buffer.order(ByteOrder.BIG_ENDIAN);
        } else {
            buffer.order(ByteOrder.LITTLE_ENDIAN);
        }

        long addr = header.sectionHeaderOffset;
        // With table offset 4096, entry size 40 and index 2, the section header starts at 4176,
        // and the word at +28 (sh_info in the 32-bit layout) is read from 4204.
        addr += index * header.sectionHeaderEntrySize;
        this.info = reader.readWord(buffer,addr + 28);
    }
}
