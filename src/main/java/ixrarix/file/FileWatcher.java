package ixrarix.file;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Timer;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The FileWatcher singleton class implements a monitor, which watches for 
 * changes to files by "polling".
 * <br>
 *
 * <br>Registration for monitoring of a "File" is accomplished by a call to
 * <code>watch(FileChangeListener listener, File file, long pollInterval)</code>
 * or <code>watch(FileChangeListener listener, String file, long pollInterval)</code>
 * <br>
 *
 * <br><code><pre>
 * public class FileTester implements FileChangeListener { 
 * 
 *     public FileTester() {
 *         // watch the foo.txt file for changes
 *         try {
 *             FileWatcher.getInstance().watch(this, "foo.txt", 5000);
 *         } 
 *         catch(FileNotFoundException e) {
 *             e.printStackTrace();
 *         }
 *     }
 *
 *     // this gets called by the FileWatcher
 *     public void onFileChanged(File file) {
 *         System.out.println("File has changed: " + file);
 *     }
 * 
 * }
 * </pre></code>
 * <br>
 *
 * <br>A "File" can be unregistered by a call to
 * <code>unwatch(FileChangeListener listener, File file)</code>
 * or <code>unwatch(FileChangeListener listener, String file)</code>.
 * <br>
 *
 */
public class FileWatcher 
{
   private static final Logger LOGGER = Logger.getLogger("ixrarix");

   /**
    * @param listener
    * @param file
    * @param pollInterval
    */
   public void watch(FileChangeListener listener, String file, long pollInterval)
         throws FileNotFoundException 
   {
      watch(listener, new File(file), pollInterval);
   }

   /**
    * Created eagerly when the class loads.
    */
   private static final FileWatcher INSTANCE = new FileWatcher();

   public static FileWatcher getInstance() {
      return INSTANCE;
   }
   private FileWatcher() 
   {
      // A daemon timer, so watching never keeps the JVM alive. All monitors share its single
      // thread, so a slow listener delays the rest.
      timer = new Timer("jt_file_chg_mon", true);
      // Keyed by file path plus listener hash code; one monitor per pair.
      monitors = new HashMap();
   }

   /**
    * Any earlier monitor for this pair is cancelled first. If the file is not found, the exception
    * propagates after that removal and nothing new is registered.
    */
   public void watch(final FileChangeListener listener, final File file, final long pollInterval)
         throws FileNotFoundException 
   {
      // remove the listener if it already exists
      unwatch(listener, file);
      
      // create the file monitor
      FileMonitorTask monitor = new FileMonitorTask(this, listener, file);
      // add it to the map
      monitors.put(file.toString() + listener.hashCode(), monitor);
      // First check after one interval, then every interval. pollInterval must be positive or
      // Timer throws IllegalArgumentException.
      timer.schedule(monitor, pollInterval, pollInterval);
   }

   public void unwatch(final FileChangeListener listener, final String file) {
      unwatch(listener, new File(file));
   }

   public void unwatch(final FileChangeListener listener, final File file) {
      // The key must be built exactly as in watch. A cancelled task never runs again.
      FileMonitorTask monitor = (FileMonitorTask)monitors.remove(file.toString() + listener.hashCode());
      if (monitor != null) {
         monitor.cancel();
      }
   }

   /**
    * Runs on the timer thread. A listener's exception is logged here, as one escaping would end
    * that thread and stop every monitor.
    */
   protected void notifyListener(final FileChangeListener listener, final File file) 
   {
      try {
         listener.onFileChanged(file);
      } catch (RuntimeException e) {
         LOGGER.log(Level.SEVERE, "Error notifying the change of " + file, e);
      }
   }

   private Timer timer;
   private HashMap monitors;
}
