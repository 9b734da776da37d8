package ixrarix;

import ixrarix.export.ExitLauncher;
import ixrarix.ui.MainWindow;

import java.awt.Color;
import java.awt.Font;
import java.io.File;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * Starts Ixrarix: sets the saved look and feel, starts the background licence check and opens the
 * main window, on the event thread, with the file named by the first argument.
 */
public class Main implements Runnable {

    private static final Logger LOGGER = Logger.getLogger("ixrarix");
    private final File fileToLoad;

    Main(File fileToLoad) {
        this.fileToLoad = fileToLoad;
    }

    public static void main(String[] args) {
        String laf = AppConfig.getString("ui.laf");
        if (laf != null && !laf.isEmpty()) {
            try {
                UIManager.setLookAndFeel(laf);
            } catch (Exception ex) {
                LOGGER.log(Level.WARNING, "Unable to set the look and feel " + laf, ex);
            }
        }
        new ExitLauncher().start2();
        SwingUtilities.invokeLater(new Main(args.length > 0 ? new File(args[0]) : null));
    }

    /**
     * Creates the main window, applies the saved font and colours, and shows it.
     */
    @Override
    public void run() {
        MainWindow window = new MainWindow(fileToLoad);
        Font font = AppConfig.getFont("ui.text.font");
        if (font != null) {
            window.setEditorFont(font);
        }
        Color color = AppConfig.getColor("ui.text.color");
        if (color != null) {
            window.setEditorForeground(color);
        }
        Color background = AppConfig.getColor("ui.text.bgcolor");
        if (background != null) {
            window.setEditorBackground(background);
        }
        window.setVisible(true);
    }
}
