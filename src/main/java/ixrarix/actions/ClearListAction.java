/*
 * Clears the recent files list after the user confirms in a warning dialog.
 */
package ixrarix.actions;

import ixrarix.ui.MainWindow;
import ixrarix.ui.RecentFiles;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JOptionPane;

/**
 * Clear the recent files list
 */
public class ClearListAction extends AbstractAction {

    private static final String label = "Clear list";
    private MainWindow mainWindow;

    public ClearListAction(final MainWindow frame) {
        this.mainWindow = frame;

        putValue(Action.SHORT_DESCRIPTION, label);
        putValue(Action.LONG_DESCRIPTION, label);
        putValue(Action.NAME, label);
        putValue(Action.MNEMONIC_KEY, KeyEvent.VK_C);
    }

    @Override
    public void actionPerformed(final ActionEvent ae) {
        int opt = JOptionPane.showConfirmDialog(mainWindow, "Are you sure to clear the recent files list?",
                "Clear list", JOptionPane.OK_CANCEL_OPTION,
                JOptionPane.WARNING_MESSAGE);
        // In JOptionPane, YES_OPTION and OK_OPTION are both 0, so either test accepts the OK
        // button. Cancel, or closing the dialog (CLOSED_OPTION, -1), leaves the list as it is.
        if (opt == JOptionPane.YES_OPTION || opt == JOptionPane.OK_OPTION) {
            RecentFiles.clear();
        }
    }

}
