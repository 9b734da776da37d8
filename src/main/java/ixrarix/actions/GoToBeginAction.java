/*
 * Moves the view to the start of the open file. It resets the reader's position and asks the
 * window to load from there, passing true; GoToEndAction pairs seekToEnd with false. Any failure
 * is logged and shown to the user.
 */
package ixrarix.actions;

import ixrarix.BusyUtil;
import ixrarix.ui.MainWindow;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

public class GoToBeginAction extends AbstractAction {

    private static final Logger logger = Logger.getLogger("ixrarix");
    private static final String label = "Go to Begin of File";
    private MainWindow mainWindow;

    public GoToBeginAction(final MainWindow frame) {
        this.mainWindow = frame;
        putValue(Action.SHORT_DESCRIPTION, label);
        putValue(Action.LONG_DESCRIPTION, label);
        putValue(Action.NAME, label);
        putValue(Action.MNEMONIC_KEY, KeyEvent.VK_B);
        putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_HOME, KeyEvent.ALT_MASK));
    }

    @Override
    public void actionPerformed(ActionEvent ae) {
        if (!BusyUtil.isBusy(mainWindow)) {
            // Throwable is caught, so any error from the reset or the reload becomes a dialog
            // rather than an uncaught exception. A null message shows as "null".
            try {
                // The reset must come before loadFile, which reads from wherever the reader now
                // stands.
                mainWindow.getTextFile().resetPosition();
                mainWindow.loadFile(true);
            } catch (Throwable ex) {
                logger.severe("Error going to BOF of file: " + ex.getMessage());
                JOptionPane.showMessageDialog(mainWindow, "Error going to BOF of file: " + ex.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
            }
        }
    }
}
