package ixrarix.file;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Class wrapper for File IO operations. 
 *
 * Currently, buffers 4Kb of a file at a time. Method fillBuffer() and 
 * getPosition() work in conjuction to keep track of the buffer's 
 * and the file's length. Continuous reading of the buffer is assumed.
 */
public class BufferedRandomAccessFile implements ByteSource
{
    /**
     * Underlying file, read in 4Kb blocks.
     */ 
    private RandomAccessFile file = null;

    /**
     * Block size for each fill.
     */
    private static final int BUFFER_SIZE = 4096;
    /** The buffer that stores chunks of file
     */
    private byte[] buffer;
    /** Number of valid bytes in the buffer.
     */
    int bufferLength = 0;
    /** Position of filePointer within the buffer
     */
    int bufferPos = 0;
    /** Position of filePointer relative to start of the file
     */
    long filePos = 0;

    /**
     * @param file
     * @param mode not used, the file is always opened read-only
     * @throws FileNotFoundException
     */
    public BufferedRandomAccessFile(File file, String mode) throws FileNotFoundException
    {
        // The mode argument is ignored.
        this.file = new RandomAccessFile(file, "r");
        buffer = new byte[BUFFER_SIZE];
        try
        {
            // Starts with an empty buffer aligned to the file pointer, so the first readByte fills
            // it.
            resetBuffer();
        }
        catch (IOException e)
        {
            // Wrapped because the constructor may only declare FileNotFoundException.
            throw new RuntimeException(e);
        }
    }

    /**
     * Reads from the file into the buffer
     * @return number of bytes read, or -1 at the end of the file
     * @throws IOException
     */
    private int fillBuffer() throws IOException
    {
        // Reads up to 4096 bytes at the file pointer. Afterwards filePos marks the end of the
        // buffered block.
        int bytesRead = file.read(buffer, 0, BUFFER_SIZE);
        if (bytesRead >= 0)
        {
            filePos += bytesRead;
            bufferLength = bytesRead;
            bufferPos = 0;
        }
        return bytesRead;
    }

    /** Resets the data in the buffer
     * @throws IOException
     */
    private void resetBuffer() throws IOException
    {
        this.bufferLength = 0;
        this.bufferPos = 0;
        // With an empty buffer, filePos is the logical position.
        this.filePos = file.getFilePointer();
    }
    
    public void close() throws IOException
    {
        file.close();
    }


    /**
     * Return the current file postion
     * @return the current position
     */
    public long getPosition() {
        // Logical position is the buffer's start offset plus bufferPos. Example: filePos 4096,
        // bufferLength 4096, bufferPos 10 gives 10.
        return this.filePos - this.bufferLength + this.bufferPos;
    }

    /**
     * Seeks the file to given position.
     * @param newPos
     * @throws IOException
     */
    public void seek(long newPos) throws IOException
    {
        // diff is how far the target lies behind the end of the buffer.
        long diff = this.filePos - newPos;
        // Current buffered data can be used to move file position 
        if (diff < 0 || diff > this.bufferLength)
        {
            // Target is outside the buffer, so move the real pointer and discard the buffered
            // bytes.
            file.seek(newPos);
            resetBuffer();
        }
        else
        {
            // Example: filePos 4096, bufferLength 4096, seek to 4000 gives diff 96 and bufferPos
            // 4000.
            bufferPos = bufferLength - (int) diff;
        }
    }

    /**
     * Reads byte from the buffer, if all data exhausted, reads fresh data from the file 
     * @return the byte read, or -1 at the end of the file
     * @throws IOException
     */
    public byte readByte() throws IOException
    {
        if (bufferPos >= bufferLength)
        {
            if (fillBuffer() < 0)
            {
                return (byte) -1;
            }
        }
        // Covers a fill that returned zero bytes.
        if (bufferLength == 0)
        {
            return (byte) -1;
        }
        return buffer[bufferPos++];
    }

    /**
     * File length
     * @return the length of the file
     * @throws IOException
     */
    public long length() throws IOException
    {
        return file.length();
    }
}
