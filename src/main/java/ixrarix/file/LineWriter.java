package ixrarix.file;

import ixrarix.text.DocumentInfo;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;

/**
 * Writes lines of text to a file, with a given Charset.
 *
 */
public class LineWriter {

    private BufferedOutputStream out = null;
    private FileOutputStream fileOut = null;
    /**
     * One encoder for the whole output, so a charset such as UTF-16 writes its mark only once.
     */
    private Writer writer = null;
    private Charset charset = null;
    private String lineSeparator;
    private DocumentInfo info;

    public LineWriter(File file, String lineSeparator, DocumentInfo info, Charset charset)
            throws IOException {

        fileOut = new FileOutputStream(file);
        out = new BufferedOutputStream(fileOut);

        this.lineSeparator = lineSeparator;
        this.info = info;
        this.charset = charset;

        // A file read with a BOM is written with the BOM of the target charset, and only for the
        // listed Unicode charsets.
        if (this.info.getFormat() != BomType.NONE && isUnicode(charset)) {
            for (BomType type : BomType.values()) {
                if (charset.equals(type.getCharset())) {
                    out.write(type.bytes);
                }
            }
        }
        writer = new OutputStreamWriter(out, charset);
    }

    public void writeLine(String text)
            throws IOException {

        String adaptedText = text.replace("\n", lineSeparator);
        writer.write(adaptedText);

        // Adds a separator unless the converted text already ends with one. Example: with "\r\n",
        // "a\n" becomes "a\r\n" and nothing more is added.
        if (!adaptedText.endsWith(lineSeparator)) {
            writer.write(lineSeparator);
        }
    }

    public void close() {
        // Errors while closing are ignored. Closing the writer also closes the streams under it, so
        // the second close has nothing left to do.
        if (writer != null) {
            try {
                writer.close();
            } catch (Throwable th) {
            }
        }

        if (fileOut != null) {
            try {
                fileOut.close();
            } catch (Throwable th) {
            }
        }
    }

    private boolean isUnicode(Charset charset) {
        return "UTF-8".equals(charset.name())
                || "UTF-16LE".equals(charset.name()) || "UTF-16BE".equals(charset.name())
                || "UTF-32LE".equals(charset.name()) || "UTF-32BE".equals(charset.name());
    }
}
