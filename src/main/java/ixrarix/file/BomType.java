package ixrarix.file;

import java.nio.charset.Charset;

/**
 * Byte order marks, with their bytes and the charset they stand for.
 */
public enum BomType {

    NONE(null),
    UTF8("UTF-8", 0xEF, 0xBB, 0xBF),
    UTF16BE("UTF-16BE", 0xFE, 0xFF),
    UTF16LE("UTF-16LE", 0xFF, 0xFE),
    UTF32BE("UTF-32BE", 0x00, 0x00, 0xFE, 0xFF),
    UTF32LE("UTF-32LE", 0xFF, 0xFE, 0x00, 0x00);

    /** The mark as written at the start of a file; empty for NONE. */
    public final byte[] bytes;
    private final String charsetName;

    BomType(String charsetName, int... marks) {
        this.charsetName = charsetName;
        bytes = new byte[marks.length];
        for (int i = 0; i < marks.length; i++) {
            bytes[i] = (byte) marks[i];
        }
    }

    /**
     * @return the charset of the mark, or null for NONE
     */
    public Charset getCharset() {
        return charsetName == null ? null : Charset.forName(charsetName);
    }
}
