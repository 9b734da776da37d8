package ixrarix.file;

import java.io.IOException;

/**
 * A contract for defining different types of file readers
 *
 */
public interface ByteSource {

    public void close() throws IOException;
    /**
     * Sets the position for the next readByte. Each readByte returns one byte and advances by one.
     */
    public void seek(long offset) throws IOException;
    public byte readByte() throws IOException;
}
