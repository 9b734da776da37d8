/*
 * Reads a file through a read-only memory mapping of its whole length, made in the constructor.
 * seek sets the buffer position, and readByte returns the byte there and moves one ahead, so
 * consecutive reads run forward. close closes the file and then frees the mapping at once through
 * its cleaner, rather than leaving it until garbage collection.
 */
package ixrarix.file;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.logging.Level;
import java.util.logging.Logger;

import jdk.internal.ref.Cleaner;
import sun.nio.ch.DirectBuffer;

/**
 * Implements the contract ByteSource for allowing to easy disposal of the file-mapping.
 *
 */
public class MappedFileSource implements ByteSource {

    private static final Logger logger = Logger.getLogger("ixrarix");
    private RandomAccessFile file = null;
    /**
     * Holds the mapping while it is in use; it is null once released.
     */
    private MappedByteBuffer buffer = null;

    public MappedFileSource(File file, String mode)
            throws FileNotFoundException {
        this.file = new RandomAccessFile(file, "r");

        try {
            // FileChannel.map rejects sizes above Integer.MAX_VALUE with an
            // IllegalArgumentException, which is rethrown as it is; other failures are wrapped in
            // a RuntimeException. The mapping stays usable after the channel is closed.
            buffer = this.file.getChannel().map(FileChannel.MapMode.READ_ONLY, 0, this.file.length());
        } catch (IllegalArgumentException ex) {
            logger.log(Level.INFO, "Error while mapping the file: {0}", ex);
            throw ex;
        } catch (Throwable th) {
            logger.log(Level.INFO, "Error while mapping the file: {0}", th);
            throw new RuntimeException(th);
        } finally {
            // Without a mapping there is no source to close later.
            if (buffer == null) {
                try {
                    this.file.close();
                } catch (IOException ex) {
                    logger.log(Level.INFO, "Error while closing the file: {0}", ex);
                }
            }
        }
    }

    /**
     * Close all resources used by this file source
     *
     * @throws IOException
     */
    @Override
    public void close() throws IOException {
        file.close();
        releaseMapping();
    }

    private void releaseMapping() {
        if (buffer != null) {
            if (buffer.isDirect()) {
                // The cast to the JDK-internal DirectBuffer gives access to the cleaner that
                // unmaps the memory.
                Cleaner cleaner = ((DirectBuffer) buffer).cleaner();

                if (cleaner != null) {
                    cleaner.clean();
                } else {
                    logger.warning("Cleaner of FileMap is NULL. Generally, it could happens in empty files");
                }
            }
        }

        buffer = null;
    }

    @Override
    public void seek(long offset) {
        buffer.position((int) offset);
    }

    @Override
    public byte readByte() {
        // At the end of the mapping, get() throws BufferUnderflowException.
        return buffer.get();
    }

    public long length()
            throws IOException {
        return file.length();
    }
}
