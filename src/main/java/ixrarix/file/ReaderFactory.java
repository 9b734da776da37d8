/*
 * Builds a ByteSource for a file according to the requested FileAccessMode. The plain and buffered
 * modes map directly to their classes. NioMappedFile tries a memory-mapped source and falls back
 * to BufferedRandomAccessFile when the file is too large or the mapping throws anything.
 */
package ixrarix.file;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.logging.Logger;

/**
 * Class to create ByteSource instances based on FileAccess
 * 
 */
public class ReaderFactory
{
    
    private static final Logger LOGGER = Logger.getLogger("ixrarix");
    
    /**
     * Passed as the mode to every source; BufferedRandomAccessFile ignores it and always opens the
     * file read-only.
     */
    private static String MODE = "R";
   
   /**
    * Delegates the creation to the respective ByteSource impl based on FileAccess type.
    * Falls back to BufferedRandomAccessFile when the NIO mapping can not be used.
    */
   public static ByteSource create(FileAccessMode mode, File file) throws FileNotFoundException
   {
       ByteSource reader = null;
       
       switch (mode) 
       {
       case RandomAccessFile:
           reader = new RandomAccessSource(file, MODE);
           break;
       case BufferedRandomAccessFile:
           reader = new BufferedRandomAccessFile(file, MODE);
           break;
       case NioMappedFile:
           // Files of Integer.MAX_VALUE bytes or more skip mapping. File.length() is 0 for a
           // missing file, so that case still tries the mapped source.
           boolean tooLargeToMap = (file.length() >= Integer.MAX_VALUE);
           if (!tooLargeToMap)
           {
              try
              {
                 reader =  new MappedFileSource(file, MODE);
              } 
              catch (IllegalArgumentException iae) 
              {
                 LOGGER.info("[IllegalArgumentException] Due to errors instantiating NIO, using BufRafImpl");
                 reader = null;
              }
              catch (Throwable tae) 
              {
                 LOGGER.info("[Throwable] Due to errors instantiating NIO, using BufRafImpl");
                 reader = null;
              }
           }
           else
           {
               LOGGER.info("Can not use NIO due to fitxer.length() > Integer.MAX_VALUE, using BufRafImpl");
           }
           // Null here after either failure above or the size check, so this mode never returns
           // null.
           if (reader == null)
           {
               reader = new BufferedRandomAccessFile(file, MODE);
           }
           break;
       }
       return reader;
   }
    
}
