/*
 * Menu action that shows the About dialog, centred on the main window, and then runs the license
 * check. The check is made after setVisible returns, passing true and the main window.
 */
package ixrarix.actions;

import ixrarix.ui.AboutDialog;
import ixrarix.ui.LicenseChecker;
import ixrarix.ui.MainWindow;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;

/**
 * Shows "About" dialog. Checks license afterwards as well.
 */
public class AboutAction extends AbstractAction {

    private MainWindow mainWindow = null;

    public AboutAction(MainWindow mainWindow) {
        this.mainWindow = mainWindow;
        putValue(SHORT_DESCRIPTION, "About");
        putValue(LONG_DESCRIPTION, "About");
        putValue(NAME, "About");
        putValue(MNEMONIC_KEY, KeyEvent.VK_A);
    }

    /**
     * Show dialog and check the license
     *
     * @param e event
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        AboutDialog aboutDialog = new AboutDialog(mainWindow, true);
        aboutDialog.setLocationRelativeTo(mainWindow);
        aboutDialog.setVisible(true);
        LicenseChecker.getLicenseOrPrompt(true, mainWindow);
    }
}
