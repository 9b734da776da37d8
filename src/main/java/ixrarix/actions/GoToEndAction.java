/*
 * Moves the view to the end of the open file. It seeks the reader to the end and asks the window
 * to load with false, the counterpart of GoToBeginAction's reset with true. Failures are logged
 * and shown in a dialog.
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

public class GoToEndAction extends AbstractAction {

    private static final Logger logger = Logger.getLogger("ixrarix");
    private static final String label = "Go to End of File";
    private MainWindow mainWindow;

    public GoToEndAction(final MainWindow frame) {
        this.mainWindow = frame;
        putValue(Action.SHORT_DESCRIPTION, label);
        putValue(Action.LONG_DESCRIPTION, label);
        putValue(Action.NAME, label);
        putValue(Action.MNEMONIC_KEY, KeyEvent.VK_E);
        putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_END, KeyEvent.ALT_MASK));
    }

    @Override
    public void actionPerformed(ActionEvent ae) {
        if (!BusyUtil.isBusy(mainWindow)) {
            try {
                // The seek comes first, because the load reads from the reader's current position.
                mainWindow.getTextFile().seekToEnd();
                mainWindow.loadFile(false);
            } catch (Throwable ex) {
                logger.severe("Error going to EOF of file: " + ex.getMessage());
                JOptionPane.showMessageDialog(mainWindow, "Error going to EOF of file: " + ex.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
            }
        }
    }
}
