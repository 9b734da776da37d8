/*
 * Lets the user pick another charset for the open file and reloads the file with it. The dialog
 * starts from the file's current charset. When a different one comes back, the status bar is
 * updated, the reader is given the new charset, and then the window reloads its contents.
 */
package ixrarix.actions;

import ixrarix.BusyUtil;
import ixrarix.ui.EncodingChooserDialog;
import ixrarix.ui.MainWindow;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.nio.charset.Charset;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class ChangeEncodingAction extends AbstractAction {

    private static final String label = "Change Current Encoding...";
    private MainWindow mainWindow;

    public ChangeEncodingAction(final MainWindow frame) {
        this.mainWindow = frame;
        putValue(Action.SHORT_DESCRIPTION, label);
        putValue(Action.LONG_DESCRIPTION, label);
        putValue(Action.NAME, label);
        putValue(Action.MNEMONIC_KEY, KeyEvent.VK_C);
    }

    @Override
    public void actionPerformed(final ActionEvent ae) {
        if (!BusyUtil.isBusy(mainWindow)) {
            Charset original = mainWindow.getTextFile().getFileInfo().getCharset();
            EncodingChooserDialog encDialog = new EncodingChooserDialog(mainWindow, true, original);
            encDialog.setLocationRelativeTo(mainWindow);
            encDialog.setVisible(true);
            Charset newCharset = encDialog.getSelectedCharset();
            // The comparison is by reference, so the reload happens only when the dialog returns
            // an object other than the one it was given.
            if (newCharset != original) { // Reload the document with a different encoding
                mainWindow.getStatusBar().setCharsetName(newCharset.displayName());
                if (mainWindow.getTextFile() != null) {
                    mainWindow.getTextFile().setCharset(newCharset);
                    mainWindow.reloadContents();
                }
            }
        }
    }

}
