/*
 * Copies the text selected in the main window, from the menu, a Ctrl+C binding or its toolbar
 * icon.
 */
package ixrarix.actions;

import ixrarix.ui.MainWindow;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.KeyStroke;

/**
 * Copy selected text to the clipboard
 *
 */
public class CopyAction extends AbstractAction {

    private static final String label = "Copy";
    private MainWindow mainWindow;

    public CopyAction(final MainWindow frame) {
        this.mainWindow = frame;
        putValue(Action.SHORT_DESCRIPTION, label);
        putValue(Action.LONG_DESCRIPTION, label);
        putValue(Action.NAME, label);
        putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_C, KeyEvent.CTRL_MASK));
        putValue(Action.MNEMONIC_KEY, KeyEvent.VK_C);
        // One PNG on the class path serves as both the small and the large icon. getResource
        // returns null if it is absent, and ImageIcon then fails in this constructor.
        putValue(Action.SMALL_ICON, new ImageIcon(getClass().getResource("/ixrarix/resources/icon16x16/edit-copy.png")));
        putValue(Action.LARGE_ICON_KEY, new ImageIcon(getClass().getResource("/ixrarix/resources/icon16x16/edit-copy.png")));
    }

    @Override
    public void actionPerformed(final ActionEvent ae) {
        // No busy check is made here, so copying also runs while a file is loading.
        mainWindow.copySelection();
    }
}
