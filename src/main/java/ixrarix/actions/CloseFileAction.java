/*
 * Closes the open file. If a load is running, it first asks whether to cancel that load. On OK the
 * reader is told to stop, the action waits until it is no longer busy, and then the window closes
 * the file. On Cancel nothing changes.
 */
package ixrarix.actions;

import ixrarix.BusyUtil;
import ixrarix.file.LineReader;
import ixrarix.ui.MainWindow;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

public class CloseFileAction extends AbstractAction {

    private static final Logger logger = Logger.getLogger("ixrarix");
    private static final String label = "Close File";
    private MainWindow mainWindow;

    public CloseFileAction(final MainWindow frame) {
        this.mainWindow = frame;
        putValue(Action.SHORT_DESCRIPTION, label);
        putValue(Action.LONG_DESCRIPTION, label);
        putValue(Action.NAME, label);
        putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_W, KeyEvent.CTRL_MASK));
        putValue(Action.MNEMONIC_KEY, KeyEvent.VK_C);
    }

    @Override
    public void actionPerformed(ActionEvent ae) {
        int reply = JOptionPane.OK_OPTION;
        // Stays true when nothing is loading, so an idle window closes at once without a prompt.
        boolean close = true;
        LineReader reader = mainWindow.getTextFile();
        // if loading thread is busy, stop it
        if (BusyUtil.isBusyAndWarn(mainWindow, false)) {
            reply = JOptionPane.showConfirmDialog(mainWindow,
                    "The application is loading text from file.\nDo you want to cancel this operation and close the file?",
                    "Application busy",
                    JOptionPane.OK_CANCEL_OPTION);
            if (reply == JOptionPane.OK_OPTION) {
                // and wait for the thread to finish
                reader.stop();
                // Waiting before closeFile means the file is closed only after the reader has left
                // its busy state.
                BusyUtil.waitUntilNotBusy(reader);
            } else {
                close = false; // don't close the file
            }
        }

        if (close) {
            mainWindow.closeFile();
        }
    }
}
