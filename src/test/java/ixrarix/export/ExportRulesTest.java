/*
 * Checks the pieces the export jobs rest on: the separators and byte order marks that LineWriter
 * writes, LfExport, RegexExport and RangeExport on files opened in a MainWindow, and the toggling
 * and wrap-around of LineSet. The block size is set to 5 lines before any test runs, so short
 * files span several blocks and block edges get exercised. Output goes to temporary files under
 * target, deleted when the JVM exits, and each test's windows are disposed after it.
 */
package ixrarix.export;

import static ixrarix.GuiTestUtil.*;
import static org.junit.Assert.*;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import ixrarix.AppConfig;
import ixrarix.file.BomType;
import ixrarix.file.LineReader;
import ixrarix.file.LineWriter;
import ixrarix.text.DocumentInfo;
import ixrarix.text.LineSet;
import ixrarix.text.TextLine;
import ixrarix.ui.MainWindow;

/**
 * The rules the conversions, replace all and bookmark jobs rest on.
 */
public class ExportRulesTest {

    @BeforeClass
    public static void smallBlocks() {
        // With 5 lines a block, a 10-line file spans two blocks and a 12-line file spans three.
        AppConfig.setInt("io.linesToLoad", 5);
    }

    @After
    public void tearDown() throws Exception {
        disposeAll();
    }

    private static File out() throws Exception {
        // createTempFile throws if the target directory does not exist.
        File f = File.createTempFile("ixrarix-out", ".txt", new File("target"));
        f.deleteOnExit();
        return f;
    }

    /** What a LineWriter writes for the two texts, with the format's BOM and the charset. */
    private static byte[] write(BomType format, Charset charset, String sep, String... texts) throws Exception {
        // Only the format is set on the info, and the expected bytes below tie the written mark to
        // it and to the charset.
        DocumentInfo info = new DocumentInfo(0);
        info.setFormat(format);
        File f = out();
        LineWriter w = new LineWriter(f, sep, info, charset);
        for (String t : texts) {
            w.writeLine(t);
        }
        w.close();
        return Files.readAllBytes(f.toPath());
    }

    /**
     * Each text is written as lines with the given separator: an embedded newline becomes the
     * separator and a trailing one is not doubled, so "a\nb" and "c\n" give a, b and c each
     * followed by one separator.
     */
    @Test
    public void lineWriterWritesTheSeparatorOnceAndTheMarkOnlyForUnicode() throws Exception {
        // U+FEFF is the mark
        assertArrayEquals("a\r\nb\r\nc\r\n".getBytes(StandardCharsets.UTF_8),
                write(BomType.NONE, StandardCharsets.UTF_8, "\r\n", "a\nb", "c\n"));
        assertArrayEquals("\uFEFFa\r\nb\r\nc\r\n".getBytes(StandardCharsets.UTF_8),
                write(BomType.UTF8, StandardCharsets.UTF_8, "\r\n", "a\nb", "c\n"));
        // UTF-16LE writes U+FEFF as the two bytes FF FE ahead of the text.
        assertArrayEquals("\uFEFFé\n".getBytes(StandardCharsets.UTF_16LE),
                write(BomType.UTF16LE, StandardCharsets.UTF_16LE, "\n", "é"));
        // ISO-8859-1 has no mark, so even a UTF8 format writes none there.
        assertArrayEquals("é\n".getBytes(StandardCharsets.ISO_8859_1),
                write(BomType.UTF8, StandardCharsets.ISO_8859_1, "\n", "é"));
        // a file read with a mark is written with the target charset's mark
        assertArrayEquals("\uFEFFé\n".getBytes(StandardCharsets.UTF_16LE),
                write(BomType.UTF8, StandardCharsets.UTF_16LE, "\n", "é"));
        // UTF-16 marks its output once, at the start
        assertArrayEquals("a\nb\nc\n".getBytes(StandardCharsets.UTF_16),
                write(BomType.NONE, StandardCharsets.UTF_16, "\n", "a\nb", "c"));
    }

    /**
     * Both empty lines must come out byte for byte, and export must not move the reader:
     * readCurrent still gives the first block shown, and the next forward read gives the second.
     */
    @Test
    public void exportKeepsAnEmptyLineThatEndsABlockAndLeavesTheReaderOnTheShownBlock() throws Exception {
        // lines 5 and 10, the file's last, are empty and end a block each
        String text = "l1\nl2\nl3\nl4\n\nl6\nl7\nl8\nl9\n\n";
        MainWindow w = openWindow(textFile(text, StandardCharsets.UTF_8));
        File f = out();
        assertTrue(new LfExport(w, f).exportFile());
        assertEquals(text, new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
        LineReader r = w.getTextFile();
        assertEquals("l1\nl2\nl3\nl4\n", r.readCurrent());
        assertEquals("l6\nl7\nl8\nl9\n", r.readLines(null, true));
    }

    @Test
    public void regexExportCountsEveryMatchAcrossBlocksAndInsertsTheReplacementLiterally() throws Exception {
        StringBuilder sb = new StringBuilder();
        // Twelve lines of "x X" hold 24 matches when case is ignored, spread over three 5-line
        // blocks, so every block must be counted.
        for (int i = 0; i < 12; i++) {
            sb.append("x X\n");
        }
        MainWindow w = openWindow(textFile(sb.toString(), StandardCharsets.UTF_8));
        File f = out();
        // The expected output, built with String.replace, shows that $0\ goes in as literal text
        // rather than as a group reference and an escape.
        RegexExport insensitive = new RegexExport(w, f, true, "x", "$0\\");
        assertTrue(insensitive.exportFile());
        assertEquals(24, insensitive.getReplacementCount());
        assertEquals(sb.toString().replace("x", "$0\\").replace("X", "$0\\"),
                new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
        // ^ and $ match at each line's start and end, whatever the blocks
        RegexExport sensitive = new RegexExport(w, f, false, "^x|x$", "y");
        // With case kept, ^x matches at each line's start and x$ never matches because each line
        // ends in X, which gives 12.
        assertTrue(sensitive.exportFile());
        assertEquals(12, sensitive.getReplacementCount());
    }

    @Test
    public void lineSetTogglesAndWrapsAroundBothWays() {
        LineSet set = new LineSet();
        TextLine ten = new TextLine(0, 0, 0, 10, "");
        // Toggling an absent position adds it and returns true; the finders wrap, so after 20
        // comes 10 and before 10 comes 20.
        assertTrue(set.toggle(ten));
        assertTrue(set.toggle(new TextLine(0, 0, 0, 20, "")));
        assertEquals(10, set.findNextAfter(5).getPosition());
        assertEquals(20, set.findNextAfter(10).getPosition());
        assertEquals(10, set.findNextAfter(20).getPosition());
        assertEquals(10, set.findPreviousBefore(20).getPosition());
        assertEquals(20, set.findPreviousBefore(10).getPosition());
        // A line at position 10 with other fields still removes the stored 10, so the set matches
        // by position; only 20 is left, and it wraps to itself.
        assertFalse(set.toggle(new TextLine(1, 1, 1, 10, "other")));
        assertEquals(20, set.findNextAfter(20).getPosition());
    }

    /**
     * Fails the test if the range export has not finished within 20 seconds.
     */
    @Test(timeout = 20000)
    public void rangeExportWithinOneBlockKeepsTheLinesFromStartToEnd() throws Exception {
        StringBuilder sb = new StringBuilder();
        for (int i = 1; i <= 12; i++) {
            sb.append("line").append(i).append('\n');
        }
        MainWindow w = openWindow(textFile(sb.toString(), StandardCharsets.UTF_8));
        LineReader r = w.getTextFile();
        // The start line is not the block's second, so the first line feeds read lie before it.
        TextLine start = r.createRange(2, r.getLineOffsets().get(2), "line3");
        // createRange takes the 0-based line index, that line's starting byte offset from the
        // reader and its text, so indices 2 and 3 are line3 and line4.
        TextLine end = r.createRange(3, r.getLineOffsets().get(3), "line4");
        File f = out();
        assertTrue(new RangeExport(w, f, start, end).exportFile());
        // Both ends of the range are kept in the output.
        assertEquals("line3\nline4\n", new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
    }
}
