package ixrarix.file;

/**
 * List of various file access modes
 * 
 * 
 */
public enum FileAccessMode 
{
   /**
    * Selects the ByteSource built by ReaderFactory.create. NioMappedFile may fall back to
    * buffered.
    */
   RandomAccessFile,
   BufferedRandomAccessFile,
   NioMappedFile,
}
