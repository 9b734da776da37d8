package ixrarix.file;

import java.util.Arrays;

/**
 * Utility class for stripping out the byte orde mark (BOM) from encodings like UTF-8 and UTF-16
 *
 */
public class BomUtil {

    /**
     * Tries to detect the Byte Order Mark (BOM) at the start of the bytes.
     *
     * @param bytes array
     * @return the BOM type of these bytes, or BomType.NONE if no BOM is found.
     */
    public static BomType detectBom(byte[] bytes) {
        BomType type = null;

        // Indexes 0 to 2 are always read, and index 3 on the UTF-32 branches, so the array needs
        // at least four bytes.
        if (bytes[0] == (byte) 0xEF
                && bytes[1] == (byte) 0xBB
                && bytes[2] == (byte) 0xBF) {
            type = BomType.UTF8;
        } else if (bytes[0] == (byte) 0x00 && bytes[1] == (byte) 0x00
                && bytes[2] == (byte) 0xFE && bytes[3] == (byte) 0xFF) {
            type = BomType.UTF32BE;
        } else if (bytes[0] == (byte) 0xFF && bytes[1] == (byte) 0xFE
                && bytes[2] == (byte) 0x00 && bytes[3] == (byte) 0x00) {
            type = BomType.UTF32LE;
        } else if (bytes[0] == (byte) 0xFE && bytes[1] == (byte) 0xFF) {
            type = BomType.UTF16BE;
        } else if (bytes[0] == (byte) 0xFF && bytes[1] == (byte) 0xFE) {
            type = BomType.UTF16LE;
        } else {
            type = BomType.NONE;
        }

        return type;
    }

    /**
     * Removes the byte order mark from the bytes.
     *
     * @return a new array of bytes without the byte order mark, or the same array if no bom is found.
     */
    public static byte[] stripBom(byte[] bytes, BomType format) {
        byte[] newBytes;

        if (format == BomType.UTF8) {
            newBytes = Arrays.copyOfRange(bytes, 3, bytes.length);
        } else if (format == BomType.UTF16BE) {
            newBytes = Arrays.copyOfRange(bytes, 2, bytes.length);
        } else if (format == BomType.UTF16LE) {
            newBytes = Arrays.copyOfRange(bytes, 2, bytes.length);
        } else if (format == BomType.UTF32BE) {
            newBytes = Arrays.copyOfRange(bytes, 4, bytes.length);
        } else if (format == BomType.UTF32LE) {
            newBytes = Arrays.copyOfRange(bytes, 4, bytes.length);
        } else {
            newBytes = bytes;
        }

        return newBytes;
    }
}
