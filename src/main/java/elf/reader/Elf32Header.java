/*
 * Reads the 32-bit ELF file header through the ByteReader, using a 4-byte buffer in the file's
 * byte order. It keeps the program-header and section-header offsets, the entry sizes and the
 * program-header count. Its three read methods are factories that pass this header and the same
 * reader to the 32-bit entry classes, which work out their file positions from the stored fields.
 */
package elf.reader;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class Elf32Header extends ElfTypes.ElfHeader {
    /**
     * Kept so that every entry built by the factory methods reads from the same source.
     */
    public final ByteReader reader;

    public Elf32Header(boolean bigEndian,
                       ByteReader reader
    ) throws IOException {
        final ByteBuffer buffer;

        this.reader = reader;

        this.bigEndian = bigEndian;

        buffer = ByteBuffer.allocate(4);
        if (this.bigEndian) {
            buffer.order(ByteOrder.BIG_ENDIAN);
        } else {
            buffer.order(ByteOrder.LITTLE_ENDIAN);
        }
        reader.read(buffer, 16, 2);
        buffer.getShort(); // ET_* value
        // get PH information
        this.programHeaderOffset = reader.readWord(buffer, 28);
        // In the 32-bit layout both offsets are 4-byte words, at 28 and 32, so readWord is used
        // instead of getLong.
        this.sectionHeaderOffset = reader.readWord(buffer, 32);
        reader.read(buffer, 42, 2);
        // Masking turns the signed short unsigned: bytes FF FF give -1 from getShort and 65535
        // after the mask.
        this.programHeaderEntrySize = buffer.getShort() & 0x0000ffff;
        reader.read(buffer, 44, 2);
        this.programHeaderCount = buffer.getShort() & 0x0000ffff;

        reader.read(buffer, 46, 2);
        this.sectionHeaderEntrySize = buffer.getShort() & 0x0000ffff;

        reader.read(buffer, 48, 2);
        buffer.getShort();
        reader.read(buffer, 50, 2);
        buffer.getShort();


    }

    @Override
    public ElfTypes.PairEntry readPairEntry(long addr,
                                          int index
    ) throws IOException  {
        return new Elf32PairEntry(reader, this, addr, index);
    }

    @Override
    public ElfTypes.Segment readSegment(long index) throws IOException {
        return new Elf32Segment(reader, this, index);
    }

    @Override
    public ElfTypes.SectionInfo readSectionInfo(int index) throws IOException {
        return new Elf32SectionInfo(reader, this, index);
    }
}
