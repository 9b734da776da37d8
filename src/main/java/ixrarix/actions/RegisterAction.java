/*
 * Shows the license registration dialog, centred on the main window.
 */
package ixrarix.actions;

import ixrarix.ui.LicenseDialog;
import ixrarix.ui.MainWindow;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.logging.Logger;

import javax.swing.AbstractAction;

/**
 * Show the register dialog
 */
public class RegisterAction extends AbstractAction {

    private static final Logger logger = Logger.getLogger("ixrarix");
    private static final String label = "Register";
    private MainWindow mainWindow;

    public RegisterAction(MainWindow frame) {
        this.mainWindow = frame;

        putValue(SHORT_DESCRIPTION, label);
        putValue(LONG_DESCRIPTION, label);
        putValue(NAME, label);
        putValue(MNEMONIC_KEY, KeyEvent.VK_R);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Unlike the About action, no license check follows when this dialog is closed.
        LicenseDialog licenseDialog = new LicenseDialog(mainWindow, true);
        licenseDialog.setLocationRelativeTo(mainWindow);
        licenseDialog.setVisible(true);
    }
}
