/*
 * Exits the application through the main window, unless a load is in progress.
 */
package ixrarix.actions;

import ixrarix.BusyUtil;
import ixrarix.ui.MainWindow;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

/**
 * Action to exit the application unless it is busy
 *
 */
public class ExitAction extends AbstractAction {

    private static final String label = "Exit";
    private MainWindow mainWindow;

    public ExitAction(final MainWindow frame) {
        this.mainWindow = frame;
        putValue(Action.SHORT_DESCRIPTION, label);
        putValue(Action.LONG_DESCRIPTION, label);
        putValue(Action.NAME, label);
        putValue(Action.MNEMONIC_KEY, KeyEvent.VK_E);
    }

    @Override
    public void actionPerformed(ActionEvent ae) {
        // A busy window drops the request. The user has to choose Exit again after loading ends.
        if (!BusyUtil.isBusy(mainWindow)) {
            mainWindow.exitApp();
        }
    }
}
