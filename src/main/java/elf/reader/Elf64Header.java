/*
 * Reads the 64-bit ELF file header through the ByteReader, using an 8-byte buffer in the file's
 * byte order. It keeps the program-header and section-header offsets, the entry sizes and the
 * program-header count. The read methods build the 64-bit entry classes from this header and the
 * same reader, so callers fix the word width once, when they choose the header class.
 */
package elf.reader;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class Elf64Header extends ElfTypes.ElfHeader {
    /**
     * Shared with every entry the factory methods create.
     */
    public final ByteReader reader;

    public Elf64Header(boolean bigEndian,
                       ByteReader reader
    ) throws IOException {
        final ByteBuffer buffer;

        this.reader = reader;

        this.bigEndian = bigEndian;

        buffer = ByteBuffer.allocate(8);
        if (this.bigEndian) {
            buffer.order(ByteOrder.BIG_ENDIAN);
        } else {
            buffer.order(ByteOrder.LITTLE_ENDIAN);
        }
        reader.read(buffer,16, 2);
        buffer.getShort(); // ET_* value

        // get PH information
        reader.read(buffer, 32, 8);
        // In the 64-bit layout the offsets are 8-byte values at 32 and 40, so they are read with
        // getLong rather than readWord.
        this.programHeaderOffset = buffer.getLong();
        reader.read(buffer, 40, 8);
        this.sectionHeaderOffset = buffer.getLong();
        reader.read(buffer, 54, 2);
        // The mask keeps 16-bit sizes and counts unsigned, so 0xFFFF stays 65535 instead of
        // becoming -1.
        this.programHeaderEntrySize = buffer.getShort() & 0x0000ffff;
        reader.read(buffer, 56, 2);
        this.programHeaderCount = buffer.getShort() & 0x0000ffff;

        reader.read(buffer, 58, 2);
        this.sectionHeaderEntrySize = buffer.getShort() & 0x0000ffff;

        reader.read(buffer, 60, 2);
        buffer.getShort();
        reader.read(buffer, 62, 2);
        buffer.getShort();


    }

    @Override
    public ElfTypes.PairEntry readPairEntry(long addr,
                                          int index
    ) throws IOException  {
        return new Elf64PairEntry(reader, this, addr, index);
    }

    @Override
    public ElfTypes.Segment readSegment(long index) throws IOException {
        return new Elf64Segment(reader, this, index);
    }

    @Override
    public ElfTypes.SectionInfo readSectionInfo(int index) throws IOException {
        return new Elf64SectionInfo(reader, this, index);
    }
}
