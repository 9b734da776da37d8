/*
 * Opens the find dialog on the current file, reusing one dialog across uses.
 */
package ixrarix.actions;

import ixrarix.BusyUtil;
import ixrarix.ui.FindDialog;
import ixrarix.ui.MainWindow;

import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.KeyStroke;

public class FindAction extends AbstractAction {

    private static final String label = "Find...";
    private MainWindow mainWindow;
    /**
     * Static, so every FindAction shares a single dialog, owned by the window of whichever
     * instance created it first.
     */
    private static FindDialog findDialog;

    public FindAction(final MainWindow frame) {
        this.mainWindow = frame;
        putValue(Action.SHORT_DESCRIPTION, label);
        putValue(Action.LONG_DESCRIPTION, label);
        putValue(Action.NAME, label);
        putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_F, KeyEvent.CTRL_MASK));
        putValue(Action.MNEMONIC_KEY, KeyEvent.VK_F);
        putValue(Action.SMALL_ICON, new ImageIcon(getClass().getResource("/ixrarix/resources/icon16x16/edit-find.png")));
        putValue(Action.LARGE_ICON_KEY, new ImageIcon(getClass().getResource("/ixrarix/resources/icon16x16/edit-find.png")));
    }

    @Override
    public void actionPerformed(ActionEvent ae) {
        if (!BusyUtil.isBusy(mainWindow)) {
            if (findDialog == null) {
                // Document-modal: the dialog blocks input to its owner window while shown.
                findDialog = new FindDialog(mainWindow, Dialog.ModalityType.DOCUMENT_MODAL);
            } else {
                // Only a dialog that is being reused gets selectTerm; the first use skips it.
                findDialog.selectTerm();
            }
            // The reader is passed on each opening, so a reused dialog searches the file that is
            // open now, not the one from its first use.
            findDialog.open(mainWindow.getTextFile());
            findDialog.setVisible(true);
        }
    }
}
