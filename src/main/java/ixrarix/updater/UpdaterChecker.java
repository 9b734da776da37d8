package ixrarix.updater;

import ixrarix.AppConfig;
import ixrarix.AppInfo;
import ixrarix.ui.MainWindow;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Reads the properties file at the URL {@code updater.checker.url} ({@code version=}, {@code url=})
 * on its own thread and tells the user, on the event thread, when it offers a newer version than
 * {@code ixrarix.version}. A check the user asked for also reports "up to date" and errors; an
 * automatic one speaks only of a newer version.
 */
public class UpdaterChecker extends Thread {

    private static final Logger logger = Logger.getLogger("ixrarix");
    private static final String TITLE = "Check for Updates";
    private static UpdaterChecker running;
    private final MainWindow mainWindow;
    private final boolean automatic;
    /** Set by stopCheck; read on the event thread before a message is shown. */
    private volatile boolean stopped;

    private UpdaterChecker(MainWindow mainWindow, boolean automatic) {
        super("UpdaterChecker");
        this.mainWindow = mainWindow;
        this.automatic = automatic;
        // A check blocked on the network must not keep the program alive after Exit.
        setDaemon(true);
    }

    /** Starts a check, ending the one still running, if any. */
    public static synchronized void startCheck(MainWindow mainWindow, boolean automatic) {
        stopCheck();
        running = new UpdaterChecker(mainWindow, automatic);
        running.start();
    }

    /** Ends the running check, if any: it shows nothing afterwards. */
    public static synchronized void stopCheck() {
        if (running != null) {
            running.stopped = true;
            running.interrupt();
            running = null;
        }
    }

    @Override
    public void run() {
        String url = AppConfig.getString("updater.checker.url");
        String message = null;
        int type = JOptionPane.INFORMATION_MESSAGE;
        try {
            Properties latest = new Properties();
            URLConnection connection = new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            try (InputStream in = connection.getInputStream()) {
                latest.load(in);
            }
            String version = latest.getProperty("version");
            if (version == null) {
                throw new IOException("No version in " + url);
            }
            String current = new AppInfo().loadProperties().getProperty("ixrarix.version");
            if (compareVersions(version, current) > 0) {
                message = "A new version of Ixrarix, " + version + ", is available at\n"
                        + latest.getProperty("url");
            } else if (!automatic) {
                message = "Ixrarix " + current + " is up to date.";
            }
        } catch (IOException | RuntimeException ex) {
            logger.log(Level.WARNING, "Update check failed", ex);
            if (!automatic) {
                message = "Could not check for updates at " + url + ":\n" + ex;
                type = JOptionPane.ERROR_MESSAGE;
            }
        }
        if (message != null && !stopped) {
            String text = message;
            int messageType = type;
            SwingUtilities.invokeLater(() -> {
                if (!stopped) {
                    JOptionPane.showMessageDialog(mainWindow, text, TITLE, messageType);
                }
            });
        }
    }

    /**
     * Compares dotted numeric versions part by part, a missing part counting as 0: 1.10 is newer
     * than 1.9, and 1.0 equals 1.0.0. A part that is not a number throws NumberFormatException.
     */
    static int compareVersions(String a, String b) {
        String[] pa = a.trim().split("\\.");
        String[] pb = b.trim().split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int na = i < pa.length ? Integer.parseInt(pa[i]) : 0;
            int nb = i < pb.length ? Integer.parseInt(pb[i]) : 0;
            if (na != nb) {
                return Integer.compare(na, nb);
            }
        }
        return 0;
    }
}
