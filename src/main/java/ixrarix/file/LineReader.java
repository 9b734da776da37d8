/*
 * Reads a text file in blocks of up to linesToLoad lines. It reads forward from the end of the
 * last block, or backward from its start, and decodes each block to a String in which every line
 * break becomes a single LF. startOffset and endOffset bound the current block and carry the
 * position from one call to the next: resetPosition, seekToEnd, setRange and readBlock place them,
 * and readLines moves them. The first block decoded fixes the charset and BOM type in the shared
 * DocumentInfo, and later blocks reuse them. A RangeListener, when given, hears of each line end
 * and of the final span.
 */
package ixrarix.file;

import ixrarix.AppConfig;
import ixrarix.RangeListener;
import ixrarix.text.DocumentInfo;
import ixrarix.text.LineSet;
import ixrarix.text.TextLine;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Reads a text file line by line.
 *
 */
public class LineReader {

    private static final Logger logger = Logger.getLogger("ixrarix");
    /**
     * Amount of lines to load in each block.
     */
    private int linesToLoad;
    /**
     * Initial capacity of the byte list made for each block; the list still grows past this size.
     */
    private static final int DEFAULT_CAPACITY = 200000;
    private static final byte LF = (byte) 10;
    private static final byte CR = (byte) 13;
    /**
     * A fixed mode passed to ReaderFactory, so every reader is built with the mapped-file kind of
     * source.
     */
    private static final FileAccessMode accessMode = FileAccessMode.NioMappedFile;
    //util variables
    private File file = null;
    private ByteSource source = null;
    /**
     * Bytes of the last block in the order they were read, which is last-to-first for a backward
     * read. The list is kept after the read so that readCurrent can decode it again.
     */
    private ArrayList<Byte> lineBytes = null;
    /**
     * Direction of the last read; readCurrent needs it to know whether lineBytes must be reversed.
     */
    private boolean forward = true;
    private boolean reading;
    /**
     * Volatile because stop() may be called from another thread while readLines loops; the loop
     * checks it before reading each byte.
     */
    private volatile boolean stopped = false;
    /**
     * Offset of the first byte of the current block.
     */
    private long startOffset = 0;
    /**
     * Inclusive offset of the last byte of the current block. The value -1 makes the first forward
     * read start at offset 0, because readLines increments it before seeking.
     */
    private long endOffset = -1;
    private Date chunkStart;
    private boolean debug = false;
    //for charset autodetection
    private DocumentInfo fileInfo;
    /**
     * Start offset of each line of the last block, kept in file order; a forward read also ends
     * the list with the start of the line that follows the block.
     */
    private ArrayList<Long> lineOffsets;
    private LineSet bookmarks;

    public LineReader(File file)
            throws FileNotFoundException {
        this(file, null, null);
    }

    public LineReader(File file, Charset charset, BomType format)
            throws FileNotFoundException {

        logger.log(Level.INFO, "Loading file: {0}", file.getAbsolutePath());
        this.file = file;
        // The length is recorded once, here, and forward reads stop at the length held in this
        // object.
        this.fileInfo = new DocumentInfo(file.length());

        // A charset is applied only when both a charset and a BOM type are given; otherwise both
        // are left for decodeBytes to settle.
        if (charset != null && format != null) {
            this.fileInfo.setCharset(charset);
            this.fileInfo.setFormat(format);
        }

        source = ReaderFactory.create(accessMode, file);

        bookmarks = new LineSet();
        lineOffsets = new ArrayList<Long>();

        // The block size comes from the "io.linesToLoad" setting and can be changed later with
        // setLinesToLoad.
        this.linesToLoad = AppConfig.getInt("io.linesToLoad");

        reading = false;
    }

    /**
     * Frees the resources used by this reader.
     */
    public void close() {

        try {
            // source is cleared only when the close succeeds, but the closed message is logged in
            // either case.
            source.close();
            source = null;
        } catch (IOException ioe) {
            logger.log(Level.SEVERE, "Error closing file:{0}", file.getAbsolutePath());
        }
        logger.log(Level.INFO, "Closed file ''{0}''", file.getAbsolutePath());
    }

    /**
     * Reads the next range of lines, from the reading position.
     *
     * @returns the readed text range.
     */
    public synchronized String readForward() {
        return readLines(null, true);
    }

    public synchronized String readForwardWithListener(RangeListener listener) {
        return readLines(listener, true);
    }

    /**
     * Reads lines synchronously, from the current reading position
     *
     * @param forward defines the reading direction
     * @returns a String with the text range.
     */
    public synchronized String readLines(final RangeListener listener, boolean forward) {
        // reading stays true until the finally block below, so isReading reports a read in
        // progress, including one that ends in an error.
        reading = true;

        if (debug) {
            startChunkTimer();
        }

        // lineOffsets describes only the block now being read.
        lineOffsets.clear();

        lineBytes = new ArrayList<Byte>(DEFAULT_CAPACITY);
        this.forward = forward;
        String decoded = "";

        boolean readMore = true;
        byte lastByte = 0;

        try {
            //////////
            //INFORM START AND END CHUNK NUMBERS
            //////////
            if (forward) {
                // A forward read starts just after the last block's inclusive end. For example,
                // endOffset -1 gives 0, and a block that ended on its LF at 3 gives 4.
                this.endOffset++;
                this.startOffset = endOffset;
                lineOffsets.add(this.startOffset);
            } else {
                // A backward read starts at the byte before the current block, which is the LF
                // that ends the previous line. skipIntro moves past that LF and any CR just before
                // it.
                this.startOffset--;
                this.endOffset = startOffset;
                skipIntro();
            }

            // Holds the number of lines ended so far plus one; the block stops once this passes
            // linesToLoad.
            int lineNumber = 1;

            try {
                if (forward) {
                    source.seek(this.endOffset);
                } else {
                    source.seek(this.startOffset);
                }

                // Only a forward read moves endOffset toward the length. A backward read ends on
                // the line limit, or when it passes offset 0.
                while (!stopped && readMore == true && this.endOffset < fileInfo.getLength()) {
                    byte readed = source.readByte();

                    // CR and LF are dropped here, and one LF is added back below for each line
                    // end, so CRLF and LF files give the same text. A lone CR is dropped and never
                    // ends a line.
                    if (readed != CR && readed != LF) {
                        lineBytes.add(readed);
                    }

                    if (forward) {
                        // endOffset now points at the next unread byte.
                        this.endOffset++;
                    } else {
                        this.startOffset--;

                        // The position is moved back by hand, because readByte always advances
                        // forward.
                        if (startOffset >= 0L) {
                            source.seek(this.startOffset);
                        } else {
                            readMore = false;

                            // The read has passed the file's first byte, so the block starts at 0,
                            // and 0 is recorded as the start of its first line.
                            startOffset = 0L;
                            lineOffsets.add(0, startOffset);
                        }
                    }

                    if (isLineEnd(lastByte, readed, forward)) {
                        lineBytes.add(LF);//IMPORTANTE: UNIFICAR LOS SALTOS DE LÍNEA

                        // Going forward, endOffset already points past the LF, which is where the
                        // next line starts. Going backward, an LF read at p has left startOffset
                        // at p-1, so p+1 is the start of the line just completed. It goes at the
                        // front of the list to keep file order.
                        if (forward) {
                            lineOffsets.add(endOffset);
                        } else {
                            //the line starts right after the line feed
                            lineOffsets.add(0, startOffset + 2);
                        }

                        //notify to the listener
                        if (listener != null) {
                            // The listener gets the block bounds so far and the 1-based number of
                            // the line just ended.
                            listener.onChunk(startOffset, endOffset, linesToLoad, lineNumber);
                        }

                        lineNumber++;
                    }

                    // Example with linesToLoad 2 on "a\nb\nc\n": after the second LF, lineNumber
                    // is 3, so the read stops holding "a", LF, "b", LF, and the trailing LF is
                    // then removed.
                    if (lineNumber > linesToLoad) {
                        readMore = false;

                        //delete the byte of the last "line feed" or "line end" character, as an inner line break
                        lineBytes.remove(lineBytes.size() - 1);

                        // Going forward, endOffset moves back onto the LF at 3, making it the
                        // block's inclusive end, so the next forward read starts at 4. Going
                        // backward, startOffset moves from p-1 to p+1, past the removed LF, to the
                        // start of the first line.
                        if (forward) {
                            endOffset--;
                        } else {
                            startOffset += 2;//because the previous line feed
                        }
                    }

                    // lastByte is used only to spot a CR before an LF when reading forward, and it
                    // is reset to 0 at the start of each call.
                    lastByte = readed;
                }
            } catch (IOException ioe) {
                logger.log(Level.SEVERE, "Error I/O", ioe);
                // Rethrown so that the outer handler wraps it in a RuntimeException.
                throw ioe;
            }

            if (debug) {
                logElapsed("Ended read from disk. Interpreting bytes...");
            }

            // decodeBytes reverses the bytes of a backward read into file order.
            decoded = decodeBytes(lineBytes, forward);

            if (debug) {
                logChunkStats(startOffset, endOffset, fileInfo.getLength());
            }

            if (listener != null) {
                // lineNumber was incremented once past the last counted line. A forward read that
                // reached the end inside a line, and a backward read that reached offset 0, count
                // that unended line too.
                if (forward && (lastByte == LF || lineBytes.isEmpty())) {
                    lineNumber--;//for hide the last +1
                } else if (!forward && !isAtStart()) {
                    lineNumber--;//for hide the last -1
                }
                // Called once per read, after decoding, with the final bounds, the line count and
                // the file length.
                listener.onSpan(startOffset, endOffset, lineNumber, fileInfo.getLength());

            }
        } catch (Throwable th) {
            // Any failure, I/O included, reaches the caller as a RuntimeException.
            logger.log(Level.SEVERE, "Unexpected error", th);
            throw new RuntimeException(th);
        } finally {
            reading = false;
        }

        return decoded;
    }

    public File getFile() {
        return file;
    }

    public String getPath() {
        return file.getAbsolutePath();
    }

    /**
     * Validate "line" breaks.
     */
    private boolean isLineEnd(byte lastByte, byte current, boolean forward) {
        // Going forward, an LF ends a line whether or not a CR comes before it; the two branches
        // differ only in which separator they record, and only the first line end found sets it.
        // Going backward, any LF ends a line, because the CR before it has not been read yet.
        boolean isLineEnd = false;

        if (forward) {//forward
            if (lastByte == CR && current == LF) { //WINDOWS
                isLineEnd = true;

                if (fileInfo.getLineSeparator() == null) {
                    fileInfo.setLineSeparator("\r\n");
                    logger.info("INTRO DE WINDOWS");
                }
            } else if (lastByte != CR && current == LF) { //UNIX/LINUX
                isLineEnd = true;

                if (fileInfo.getLineSeparator() == null) {
                    fileInfo.setLineSeparator("\n");
                    logger.info("INTRO DE UNIX/LINUX");
                }
            }
        } else {
            //backward
            if (current == LF) {
                isLineEnd = true;
            }
        }

        return isLineEnd;
    }

    /**
     * Decode a list of bytes into a string
     *
     * @param mybytes in a given Charset
     * @param forward from beginning to end, or backward (reversed)
     * @return a String with the decoded data.
     */
    private String decodeBytes(List mybytes, boolean forward) {
        Charset charset = null;
        BomType bom = BomType.NONE;

        byte[] fixedBytes = new byte[mybytes.size()];
        int p = 0;

        // A backward read collected its bytes last-to-first, so copying them in reverse restores
        // file order.
        if (forward) {

            for (int i = 0; i < mybytes.size(); i++) {
                fixedBytes[p++] = (Byte) mybytes.get(i);
            }
        } else {
            for (int i = mybytes.size() - 1; i >= 0; i--) {
                fixedBytes[p++] = (Byte) mybytes.get(i);
            }
        }

        // The charset is settled once, on the first block decoded, and kept in fileInfo for every
        // later block and for LineWriter.
        if (!fileInfo.isCharsetChosen()) {
            if (AppConfig.getBoolean("charset.autodetect")) {

                Date startTime = new Date();

                // detectBom reads up to four bytes, so a block of three bytes or fewer is treated
                // as having no BOM.
                if (fixedBytes.length > 3) {
                    bom = BomUtil.detectBom(fixedBytes);
                }

                if (bom == BomType.NONE) {
                    // When there is no BOM, the byte-based detector guesses the charset; a null
                    // answer falls back to the platform default below.
                    charset = new JChardetDetector().detect(fixedBytes);
                } else {
                    charset = bom.getCharset();
                }

                long elapsedTime = (new Date()).getTime() - startTime.getTime();
                logger.log(Level.INFO, "Time taked for autodetect charset: {0} ms", elapsedTime);

                if (charset != null) {
                    logger.log(Level.INFO, "Charset detected: {0}", charset);
                } else {
                    logger.log(Level.INFO, "No charset detected. Assigning default charset: {0}", Charset.defaultCharset());
                    charset = Charset.defaultCharset();
                }
            } else {
                logger.log(Level.INFO, "Autodetect charset is disabled. Assigning default charset: {0}", Charset.defaultCharset());
                charset = Charset.defaultCharset();
            }

            // The format stays NONE unless a BOM was found, including when autodetection is off.
            fileInfo.setCharset(charset);
            fileInfo.setFormat(bom);
        } else {
            charset = fileInfo.getCharset();
        }

        //If ever reads the first block, removes the bom
        if (isAtStart() && fileInfo.getFormat() != BomType.NONE) {
            // A BOM sits only at the start of the file, so it is removed only from a block that
            // begins at offset 0; a UTF-8 block, for example, loses its first three bytes.
            fixedBytes = BomUtil.stripBom(fixedBytes, fileInfo.getFormat());
        }

        return new String(fixedBytes, charset);
    }

    public boolean isAtStart() {
        // Also true before any read, because startOffset starts at 0.
        return startOffset <= 0L;
    }

    public boolean isAtEnd() {
        // True when the block's inclusive end reaches the last byte, or when a forward read
        // stopped at the length itself.
        return endOffset >= fileInfo.getLength() - 1L;
    }

    public void seekToEnd() {
        // The next backward read decrements this to length - 1, the last byte, and reads back from
        // there.
        startOffset = fileInfo.getLength();
    }

    public void resetPosition() {
        // The next forward read increments this to 0 and starts from the beginning of the file.
        endOffset = -1;
    }

    public void setCharset(Charset charset) {
        fileInfo.setCharset(charset);
    }

    public int getLinesToLoad() {
        return linesToLoad;
    }

    public void setLinesToLoad(int linesToLoad) {
        this.linesToLoad = linesToLoad;
    }

    public String readCurrent() {
        // Decodes the last block's bytes again, for example after setCharset. The BOM is stripped
        // again only if the block begins at 0.
        return decodeBytes(lineBytes, forward);
    }

    public DocumentInfo getFileInfo() {
        return this.fileInfo;
    }

    public TextLine getRange() {
        return new TextLine(startOffset, endOffset);
    }

    public TextLine createRange(int row, long caretPos, String lineText) {
        return new TextLine(endOffset, startOffset, row, caretPos, lineText);
    }

    public void setRange(TextLine range) {
        startOffset = range.getStart();
        endOffset = range.getEnd();
        // Stores the range's end minus one, matching the inclusive end that readLines keeps. For
        // example, an end of 100 gives 99, so a following forward read begins at 100.
        endOffset = endOffset - 1;
    }

    /**
     * Reads the block of the given range again, forward, however it was read first: as many lines
     * as the range holds, so the reader's range, text and line offsets are that block's again.
     */
    public synchronized String readBlock(TextLine range, RangeListener listener) {
        // The line limit becomes one plus the number of LFs in the range, so a range with 3 LFs is
        // read as 4 lines. The finally block restores the old limit whatever happens.
        int blockLines = linesToLoad;
        try {
            linesToLoad = 1;
            source.seek(range.getStart());
            for (long i = range.getStart(); i < range.getEnd(); i++) {
                if (source.readByte() == LF) {
                    linesToLoad++;
                }
            }
            // A range whose start equals its end sets endOffset to start - 1, so readLines begins
            // exactly at the range's start.
            setRange(new TextLine(range.getStart(), range.getStart()));
            return readLines(listener, true);
        } catch (IOException ioe) {
            throw new RuntimeException(ioe);
        } finally {
            linesToLoad = blockLines;
        }
    }

    public boolean toggleBookmark(TextLine bm) {
        return bookmarks.toggle(bm);
    }

    public LineSet getBookmarks() {
        return bookmarks;
    }

    /**
     * Return the starting offsets for each line of the last read block.
     */
    public ArrayList<Long> getLineOffsets() {
        // Returns the live list, which the next read clears and refills.
        return lineOffsets;
    }

    public boolean isReading() {
        return reading;
    }

    /**
     * Nothing here clears the flag, so every later read loop also ends before reading a byte.
     */
    public void stop() {
        this.stopped = true;
    }

    //DEBUG METHODS
    private void startChunkTimer() {
        chunkStart = new Date();
        logger.info("Begin loading chunk from file");
    }

    private void logElapsed(String msg) {
        // chunkStart is set by startChunkTimer, which readLines calls first when debug is on.
        long elapsed = (new Date()).getTime() - chunkStart.getTime();
        logger.log(Level.INFO, msg + "Taking: {0} ms.", elapsed);
    }

    private void logChunkStats(long start, long end, long total) {
        long elapsed = (new Date()).getTime() - chunkStart.getTime();

        // The result is bytes per millisecond, which is close to the kilobytes per second named in
        // the log.
        long speed = (Math.abs(end - start) / (elapsed));
        logger.log(Level.INFO, "End loading chunk from file. Take: {0} ms.\n"
                + "Readed from " + start + " to " + end + ". Total bytes: " + total + ".\n"
                + "Speed: " + speed + " kb/s", elapsed);
    }

    //skips the line end before the start offset when reading backward: its LF and a CR before it, so
    //the empty lines before it are read as lines
    private void skipIntro() {
        boolean skipping = true;
        byte last = 0;

        try {
            while (skipping && this.startOffset > 0) {
                source.seek(this.startOffset);
                byte b = source.readByte();

                // Example: for "x\r\n" with startOffset on the LF, the loop moves back two bytes
                // to "x". With "x\n\n", only the last LF is skipped, because last is then LF and
                // not 0.
                if ((b == LF && last == 0) || (b == CR && last == LF)) {
                    startOffset--;
                    last = b;
                } else {
                    skipping = false;
                }
            }
        } catch (Throwable th) {
            // Errors are only logged, and the read then carries on from wherever startOffset
            // stopped.
            logger.log(Level.SEVERE, "Error while consuming the INTRO bytes", th);
        }
    }
}
