/*
 * Lets the user pick a file to open or save, through either a native AWT FileDialog or a Swing
 * JFileChooser, chosen on each call by AppConfig.isOpenDialogAwt(). The single shared instance
 * remembers the parent directory of the last approved choice in lastDirectory and starts the next
 * open or save dialog there, so opening and saving share one starting folder. Every dialog method
 * returns the chosen File, or null when the user cancels. The static renameFile stands apart and
 * replaces one file with another on disk.
 */
package ixrarix.file;

import ixrarix.AppConfig;
import ixrarix.ui.OverwriteConfirmFileChooser;

import java.awt.Component;
import java.awt.FileDialog;
import java.awt.Frame;
import java.io.File;
import java.io.IOException;
import java.util.logging.Logger;

import javax.swing.JFileChooser;

/**
 * Facade for open and save file dialogs.
 *
 */
public class FileDialogs {

    /**
     * Created lazily by getInstance; every dialog goes through this one object, which is what lets
     * lastDirectory carry over between dialogs.
     */
    private static FileDialogs instance;
    private static final Logger logger = Logger.getLogger("ixrarix");
    /**
     * Null until a dialog is approved or setLastDirectory is called; while null, the dialogs open
     * at their own default location.
     */
    private File lastDirectory;

    private FileDialogs() {
    }

    public static FileDialogs getInstance() {
        if (instance == null) {
            instance = new FileDialogs();
        }

        return instance;
    }

    /**
     * AppConfig.isOpenDialogAwt() is read again on each call, so a change to the setting applies
     * to the next dialog.
     */
    public File openFile(Frame parent) {
        File chosen = null;

        if (AppConfig.isOpenDialogAwt()) {
            chosen = chooseOpenWithAwt(parent);
        } else {
            chosen = chooseOpenWithSwing(parent);
        }

        return chosen;
    }

    private File chooseOpenWithSwing(Frame parent) {
        File chosen = null;

        JFileChooser chooser = null;

        if (lastDirectory != null) {
            chooser = new JFileChooser(lastDirectory);
        } else {
            chooser = new JFileChooser();
        }

        // Blocks until the dialog closes. Any result other than APPROVE_OPTION, such as cancel,
        // leaves chosen null and lastDirectory unchanged.
        int retVal = chooser.showOpenDialog(parent);

        if (retVal == JFileChooser.APPROVE_OPTION) {
            chosen = chooser.getSelectedFile();
            lastDirectory = chosen.getParentFile();
        }

        return chosen;
    }

    private File chooseOpenWithAwt(Frame parent) {
        File chosen = null;
        FileDialog dialog = new FileDialog(parent, "Open", FileDialog.LOAD);
        // The native dialog takes the parent frame's icons, so parent must not be null on this
        // path.
        dialog.setIconImages(parent.getIconImages());

        if (lastDirectory != null) {
            dialog.setDirectory(lastDirectory.getAbsolutePath());
        }

        // A FileDialog is modal, so setVisible(true) returns only when the user closes it;
        // getFile() is then null if the user cancelled.
        dialog.setVisible(true);

        if (dialog.getFile() != null) {
            // The AWT dialog reports the directory and the file name separately, so the two are
            // joined into one path.
            chosen = new File(dialog.getDirectory(), dialog.getFile());
            lastDirectory = chosen.getParentFile();
        }

        return chosen;
    }

    public void setLastDirectory(File lastDirectory) {
        this.lastDirectory = lastDirectory;
    }

    public File saveFile(Frame parent, String dialogTitle) {
        File chosen = null;

        if (AppConfig.isOpenDialogAwt()) {
            chosen = chooseSaveWithAwt(parent, dialogTitle);
        } else {
            chosen = chooseSaveWithSwing(parent, dialogTitle);
        }

        return chosen;
    }

    private File chooseSaveWithSwing(Component parent, String dialogTitle) {
        File chosen = null;

        JFileChooser chooser = null;

        if (lastDirectory != null) {
            // Both branches use OverwriteConfirmFileChooser rather than a plain JFileChooser, and
            // only the starting directory differs.
            chooser = new OverwriteConfirmFileChooser(lastDirectory);
        } else {
            chooser = new OverwriteConfirmFileChooser();
        }

        chooser.setDialogTitle(dialogTitle);

        int retVal = chooser.showSaveDialog(parent);

        if (retVal == JFileChooser.APPROVE_OPTION) {
            chosen = chooser.getSelectedFile();
            lastDirectory = chosen.getParentFile();
        }

        return chosen;
    }

    private File chooseSaveWithAwt(Frame parent, String dialogTitle) {
        File chosen = null;

        FileDialog dialog = new FileDialog(parent, dialogTitle, FileDialog.SAVE);
        dialog.setIconImages(parent.getIconImages());

        if (lastDirectory != null) {
            dialog.setDirectory(lastDirectory.getAbsolutePath());
        }

        dialog.setVisible(true);

        if (dialog.getFile() != null) {
            chosen = new File(dialog.getDirectory(), dialog.getFile());
            lastDirectory = chosen.getParentFile();
        }

        return chosen;
    }

    /**
     * An existing destination is deleted first. A failed delete or a failed rename throws
     * IOException with the same message, and in both cases the source is left in place.
     */
    public static void renameFile(String fromFile, String toFile)
            throws IOException {

        File source = new File(fromFile);
        boolean success = false;

        try {
            File destin = new File(toFile);

            if (destin.exists()) {
                if (!destin.delete()) {
                    throw new IOException(fromFile
                            + " was not successfully renamed to " + toFile);
                }
            }

            if (!source.renameTo(destin)) {
                throw new IOException(fromFile
                        + " was not successfully renamed to " + toFile);
            } else {
                success = true;
            }
        } finally {
            if (success) {
                source.delete();
            }
        }
    }
}
