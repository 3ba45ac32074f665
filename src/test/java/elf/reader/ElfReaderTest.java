/*
 * Checks that the 64-bit and 32-bit header readers pull offsets, sizes and counts out of
 * hand-built buffers, then find a segment, a section's info field and a pair entry by index. Each
 * test fills a zeroed ByteBuffer at chosen offsets, writes it to a temporary file and reads it
 * back through a ByteReader over a FileChannel. The boolean handed to each header matches the
 * buffer's order: false for little-endian, true for big-endian.
 */
package elf.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.EOFException;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.nio.file.Files;

public class ElfReaderTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ByteReader reader(ByteBuffer bytes) throws Exception {
        File file = folder.newFile();
        // array() writes the whole backing array, so every unset byte reaches the file as zero.
        Files.write(file.toPath(), bytes.array());
        return new ByteReader(FileChannel.open(file.toPath()));
    }

    @Test
    public void elf64LittleEndianHeaderSegmentsSectionsAndPairs() throws Exception {
        ByteBuffer b = ByteBuffer.allocate(400).order(ByteOrder.LITTLE_ENDIAN);
        b.putLong(32, 64).putLong(40, 176).putShort(54, (short) 56).putShort(56, (short) 2).putShort(58, (short) 64);
        // Segment 1 starts at 64 + 1 × 56 = 120, so its type, offset, vaddr and memSize lie at
        // 120, 128, 136 and 160.
        b.putInt(120, 1).putLong(128, 0x1000).putLong(136, 0x400000L).putLong(160, 0x2345);
        // Section 1 starts at 176 + 1 × 64 = 240; its info field is 44 bytes in.
        b.putInt(176 + 64 + 44, 7);
        // Pair entries are 16 bytes here: 304 + 1 × 16 = 320.
        b.putLong(320, 5).putLong(328, 0xFFFFFFFF00000001L);
        Elf64Header header = new Elf64Header(false, reader(b));
        assertEquals(64, header.programHeaderOffset);
        assertEquals(176, header.sectionHeaderOffset);
        assertEquals(56, header.programHeaderEntrySize);
        assertEquals(2, header.programHeaderCount);
        assertEquals(64, header.sectionHeaderEntrySize);
        ElfTypes.Segment segment = header.readSegment(1);
        assertEquals(1, segment.type);
        assertEquals(0x1000, segment.offset);
        assertEquals(0x400000L, segment.vaddr);
        assertEquals(0x2345, segment.memSize);
        assertEquals(7, header.readSectionInfo(1).info);
        ElfTypes.PairEntry pair = header.readPairEntry(304, 1);
        assertEquals(5, pair.first);
        assertEquals(0xFFFFFFFF00000001L, pair.second);
    }

    @Test
    public void elf32BigEndianReadsUnsignedFields() throws Exception {
        ByteBuffer b = ByteBuffer.allocate(300).order(ByteOrder.BIG_ENDIAN);
        b.putInt(28, 52).putInt(32, 116).putShort(42, (short) 32).putShort(44, (short) 2).putShort(46, (short) 40);
        // Segment 1 starts at 52 + 32 = 84; memSize 0xFFFFFFF0 has its top bit set, to test the
        // unsigned read.
        b.putInt(84, 0x6474e551).putInt(88, 0x200).putInt(92, 0x8000).putInt(104, 0xFFFFFFF0);
        b.putInt(116 + 40 + 28, 9);
        // Pair entries are 8 bytes in the 32-bit layout: 256 + 8 = 264.
        b.putInt(264, 1).putInt(268, 0x80000000);
        Elf32Header header = new Elf32Header(true, reader(b));
        assertEquals(52, header.programHeaderOffset);
        assertEquals(116, header.sectionHeaderOffset);
        assertEquals(2, header.programHeaderCount);
        ElfTypes.Segment segment = header.readSegment(1);
        assertEquals(0x6474e551, segment.type);
        assertEquals(0x200, segment.offset);
        assertEquals(0x8000, segment.vaddr);
        assertEquals(0xFFFFFFF0L, segment.memSize);
        assertEquals(9, header.readSectionInfo(1).info);
        ElfTypes.PairEntry pair = header.readPairEntry(256, 1);
        assertEquals(1, pair.first);
        assertEquals(0x80000000L, pair.second);
    }

    @Test
    public void fileCutShortThrowsEof() throws Exception {
        // 40 bytes ends before the header fields read at 54 to 58.
        ByteBuffer b = ByteBuffer.allocate(40).order(ByteOrder.LITTLE_ENDIAN);
        ByteReader reader = reader(b);
        assertThrows(EOFException.class, () -> new Elf64Header(false, reader));
    }
}
