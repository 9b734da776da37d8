/*
 * Timer task that polls one file's last-modified time and, whenever it differs from the last value
 * seen, stores the new value and has the watcher notify the listener. The constructor records the
 * starting time, so the first poll reports only later changes.
 */
package ixrarix.file;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.URI;
import java.net.URL;
import java.util.TimerTask;

class FileMonitorTask extends TimerTask
{
    public FileMonitorTask(final FileWatcher monitor, final FileChangeListener listener, final File file) throws FileNotFoundException 
    {
        this.monitor = monitor;
        this.listener = listener;
        this.lastModified = 0L;
        this.file = file;
        // A path not on disk is looked up as a resource of the listener's class loader; if it is
        // missing both ways, construction fails.
        if (!this.file.exists()) {
            URL url = listener.getClass().getClassLoader().getResource(file.toString());
            if (url == null) {
                throw new FileNotFoundException("File Not Found: " + file);
            }
            // Decoded, as the URL escapes spaces and non-ASCII letters.
            this.file = new File(URI.create(url.toString()).getSchemeSpecificPart());
        }
        lastModified = this.file.lastModified();
    }

    public void run() 
    {
        long tmpLastModified = file.lastModified();
        // The times are compared for inequality, so a time moving backwards, or dropping to 0 when
        // the file is deleted, also counts as a change.
        if (tmpLastModified != lastModified) 
        {
            lastModified = tmpLastModified;
            monitor.notifyListener(listener, file);
        }
    }

    FileWatcher monitor;
    FileChangeListener listener;
    long lastModified;
    File file;
}
