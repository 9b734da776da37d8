/*
 * Menu item that starts an update check for the main window, with false as the second argument. It
 * extends FileLoadAction to reuse its mainWindow field and never loads a file.
 */
package ixrarix.actions;

import ixrarix.ui.MainWindow;
import ixrarix.updater.UpdaterChecker;

import java.awt.event.ActionEvent;

import javax.swing.Action;

/**
 * Check for updates
 */
public class CheckUpdatesAction extends FileLoadAction {

    private static final String label = "Check for Updates...";

    public CheckUpdatesAction(final MainWindow mainWindow) {
        super(mainWindow);
        putValue(Action.SHORT_DESCRIPTION, label);
        putValue(Action.LONG_DESCRIPTION, label);
        putValue(Action.NAME, label);
    }

    @Override
    public void actionPerformed(ActionEvent ae) {
        UpdaterChecker.startCheck(mainWindow, false);
    }
}
