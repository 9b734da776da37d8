/*
 * Tests LineReader on small temporary files with the block size set to 3 lines, so an 8-line file
 * reads as blocks of 3, 3 and 2 lines. It covers forward and backward block reads over LF and
 * CRLF, reading back over empty lines at a block edge, decoding by byte order mark or by
 * detection, and BomUtil's detection and stripping of every BomType.
 */
package ixrarix.file;

import static org.junit.Assert.*;

import ixrarix.AppConfig;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Block reads in both directions, line separators, byte order marks and charset detection.
 */
public class LineReaderTest {

    /**
     * Two lines with accented letters, so the UTF-8, UTF-16LE and ISO-8859-1 encodings below give
     * different bytes for the same text.
     */
    private static final String FRENCH = "Le café de la crème est très célèbre à Paris, où les élèves étudient déjà.\n"
            + "Ça coûte cher, mais c'est délicieux. Voilà pourquoi les gens aiment ce café.\n";

    @BeforeClass
    public static void setUp() {
        // Three lines a block; the block texts and offsets asserted below depend on it.
        AppConfig.setInt("io.linesToLoad", 3);
    }

    private static File write(byte[] bytes) throws Exception {
        File f = File.createTempFile("reader", ".txt", new File("target"));
        f.deleteOnExit();
        Files.write(f.toPath(), bytes);
        return f;
    }

    private static LineReader lines(String separator) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (int i = 1; i <= 8; i++) {
            sb.append("line").append(i).append(separator);
        }
        // ASCII bytes, so each line is 5 characters plus its separator: 6 bytes with LF and 7 with
        // CRLF.
        return new LineReader(write(sb.toString().getBytes(StandardCharsets.US_ASCII)));
    }

    @Test
    public void readsBlocksForwardAndBackwardOverLfAndCrlf() throws Exception {
        for (String separator : new String[] {"\n", "\r\n"}) {
            LineReader r = lines(separator);
            int step = 5 + separator.length();
            // Lines in a block are joined with \n whatever the file uses, and a trailing \n
            // appears only when the block reaches the end of the file.
            assertEquals("line1\nline2\nline3", r.readLines(null, true));
            assertTrue(r.isAtStart());
            // After the first block the offsets hold the start of each of its three lines plus the
            // start of the next, which for LF is 0, 6, 12 and 18.
            assertEquals(Arrays.asList(0L, (long) step, 2L * step, 3L * step), r.getLineOffsets());
            assertEquals("line4\nline5\nline6", r.readLines(null, true));
            assertEquals("line7\nline8\n", r.readLines(null, true));
            assertTrue(r.isAtEnd());
            assertEquals("line4\nline5\nline6", r.readLines(null, false));
            assertEquals("line1\nline2\nline3", r.readLines(null, false));
            assertTrue(r.isAtStart());
            r.seekToEnd();
            // After seekToEnd a backward read gives the file's last three lines.
            assertEquals("line6\nline7\nline8", r.readLines(null, false));
            assertEquals(separator, r.getFileInfo().getLineSeparator());
            r.resetPosition();
            assertEquals("line1\nline2\nline3", r.readLines(null, true));
            r.close();
        }
    }

    @Test
    public void readsBackTheEmptyLinesBeforeTheBlockItLeaves() throws Exception {
        for (String separator : new String[] {"\n", "\r\n"}) {
            // The lines are l1, l2, two empty lines, l5 and l6, with a final separator, so the
            // first block of 3 ends on an empty line and the second starts with one.
            String text = String.join(separator, "l1", "l2", "", "", "l5", "l6", "");
            LineReader r = new LineReader(write(text.getBytes(StandardCharsets.US_ASCII)));
            String first = r.readLines(null, true);
            r.readLines(null, true);
            // Reading back after two forward reads must give exactly the first block, empty lines
            // included.
            assertEquals(first, r.readLines(null, false));
            r.close();
        }
    }

    @Test
    public void decodesByItsByteOrderMarkOrByDetection() throws Exception {
        byte[] utf8 = FRENCH.getBytes(StandardCharsets.UTF_8);
        byte[] utf16 = FRENCH.getBytes(StandardCharsets.UTF_16LE);
        // The first two files carry a mark; the third has none and must be decoded by detection.
        byte[][] files = {concat(BomType.UTF8.bytes, utf8), concat(BomType.UTF16LE.bytes, utf16),
            FRENCH.getBytes(StandardCharsets.ISO_8859_1)};
        BomType[] marks = {BomType.UTF8, BomType.UTF16LE, BomType.NONE};
        for (int i = 0; i < files.length; i++) {
            LineReader r = new LineReader(write(files[i]));
            assertEquals(FRENCH, r.readLines(null, true));
            // The format reports the mark that was found, and NONE for the detected file.
            assertEquals(marks[i], r.getFileInfo().getFormat());
            r.close();
        }
    }

    @Test
    public void detectsAndStripsEachMark() {
        byte[] text = {'a', 'b', 'c', 'd'};
        for (BomType type : BomType.values()) {
            byte[] marked = concat(type.bytes, text);
            assertEquals(type, BomUtil.detectBom(marked));
            // Stripping must remove exactly the detected mark's bytes and leave the four text
            // bytes.
            assertArrayEquals(text, BomUtil.stripBom(marked, type));
        }
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] all = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, all, a.length, b.length);
        return all;
    }
}
