/*
 * Serves bytes straight from a RandomAccessFile opened for reading only. seek moves the file
 * pointer, and readByte reads the byte under it and advances it, so each byte read is a separate
 * file access.
 */
package ixrarix.file;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * A meta-impl of ByteSource for the RandomAccessFile API.
 *
 */
public class RandomAccessSource implements ByteSource {

    private RandomAccessFile file = null;

    public RandomAccessSource(File file, String mode)
            throws FileNotFoundException {
        this.file = new RandomAccessFile(file, "r");
    }

    @Override
    public void close() throws IOException {
        file.close();
    }

    @Override
    public void seek(long offset) throws IOException {
        file.seek(offset);
    }

    @Override
    public byte readByte() throws IOException {
        // At the end of the file, this throws EOFException.
        return file.readByte();
    }

    public long length()
            throws IOException {
        return file.length();
    }
}
