package ixrarix;

import ixrarix.file.LineReader;
import ixrarix.ui.MainWindow;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

/**
 * Tells whether the open file is being read, so actions do not start a second read meanwhile.
 */
public class BusyUtil {

    private static final Logger LOGGER = Logger.getLogger("ixrarix");

    public static boolean isBusy(MainWindow w) {
        return isBusyAndWarn(w, true);
    }

    /**
     * @param warn whether to tell the user when busy
     * @return true while the open reader is reading
     */
    public static boolean isBusyAndWarn(MainWindow w, boolean warn) {
        LineReader reader = w.getTextFile();
        boolean busy = reader != null && reader.isReading();
        if (busy && warn) {
            JOptionPane.showMessageDialog(w, "The application is loading text from file.\nPlease wait until it ends.",
                    "Application busy", JOptionPane.WARNING_MESSAGE);
        }
        return busy;
    }

    public static void waitUntilNotBusy(LineReader reader) {
        while (reader.isReading()) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException ex) {
                LOGGER.log(Level.WARNING, "Interrupted while waiting for the reader", ex);
                return;
            }
        }
    }
}
