/*
 * Groups the ELF types that do not depend on word width: a header that stores table locations and
 * builds entries, and three holders for a program header, a section's info word and a two-value
 * table entry. The Elf32 and Elf64 subclasses fill these fields using the offsets of their own
 * layout, so code that reads the fields does not need to know the word width.
 */
package elf.reader;

import java.io.IOException;

public interface ElfTypes {
    abstract class ElfHeader {
        /**
         * Sets the buffer byte order used by every entry class built from this header.
         */
        public boolean bigEndian;

        public int programHeaderEntrySize;
        public int programHeaderCount;
        public long programHeaderOffset;

        public int sectionHeaderEntrySize;
        public long sectionHeaderOffset;

        /**
         * addr is the file position where the table starts; index counts entries from there.
         */
        public abstract PairEntry readPairEntry(long addr, int index) throws IOException;
        public abstract Segment readSegment(long index) throws IOException;
        public abstract SectionInfo readSectionInfo(int index) throws IOException;
    }

    /**
     * Program Header (Segment) representation.
     */
    abstract class Segment {
        public long type;
        public long vaddr;
        public long offset;
        public long memSize;
    }

    abstract class SectionInfo {
        public long info;
    }

    abstract class PairEntry {
        public long first;
        public long second;
    }
}
