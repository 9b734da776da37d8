package ixrarix.actions;

import ixrarix.file.BomType;
import ixrarix.file.FileDialogs;
import ixrarix.file.LineReader;
import ixrarix.ui.MainWindow;
import ixrarix.ui.RecentFile;
import ixrarix.ui.RecentFiles;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.charset.Charset;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

/**
 * Abstract class to load a file, so common methods are defined here
 */
public abstract class FileLoadAction extends AbstractAction {

    private static final Logger logger = Logger.getLogger("ixrarix");
    protected MainWindow mainWindow = null;

    public FileLoadAction(MainWindow mainWindow) {
        this.mainWindow = mainWindow;
    }

    /**
     * Load specified file
     *
     * @param fileToLoad File to load
     */
    public void loadFile(final File fileToLoad) {
        loadFile(fileToLoad, null, null);
    }

    /**
     * Load specified file
     *
     * @param fileToLoad File to load
     * @param charset Charset to use (may be NULL)
     * @param format File format and BOM to use (may be NULL)
     */
    public void loadFile(final File fileToLoad, final Charset charset, final BomType format) {
        // load file actually
        try {
            // A null file only logs a warning. Both catch blocks can therefore dereference
            // fileToLoad, since only the non-null branch can throw.
            if (fileToLoad != null) {
                LineReader reader = new LineReader(fileToLoad, charset, format);
                // The new reader is installed before the title and loadFile(true), so the window
                // reads from the new file.
                mainWindow.setTextFile(reader);
                mainWindow.setTitle(mainWindow.getBaseTitle() + " - "
                        + fileToLoad.getAbsolutePath());
                mainWindow.loadFile(true);
                // Add to the recent list
                RecentFiles.addRecent(new RecentFile(fileToLoad));
                FileDialogs.getInstance().setLastDirectory(fileToLoad.getParentFile());
            } else {
                logger.warning("File to Load is NULL. Nothing to do.");
            }
        } catch (FileNotFoundException ex) {
            logger.severe("Error loading the file '" + fileToLoad.getAbsolutePath() + "': " + ex);
            JOptionPane.showMessageDialog(mainWindow, "Error loading the file:\n" + ex.getLocalizedMessage(),
                    "Error loading the file", JOptionPane.ERROR_MESSAGE);
            // A file that was not found is dropped from the recent files after the error dialog.
            RecentFiles.removeRecent(fileToLoad);
        } catch (Throwable ex) {
            logger.log(Level.SEVERE, "Error loading the file '" + fileToLoad.getAbsolutePath() + "'", ex);
            JOptionPane.showMessageDialog(mainWindow, "Error loading the file:\n" + ex.getLocalizedMessage(),
                    "Error loading the file", JOptionPane.ERROR_MESSAGE);
        }
    }

}
