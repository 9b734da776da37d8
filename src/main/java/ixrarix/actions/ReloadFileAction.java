/*
 * Reloads the open file from disk through FileLoadAction.loadFile, keeping its encoding and
 * format. That path builds a new reader, sets the window title, reloads the view, moves the file
 * to the recent list and records its directory as the last used one.
 */
package ixrarix.actions;

import ixrarix.BusyUtil;
import ixrarix.file.LineReader;
import ixrarix.text.DocumentInfo;
import ixrarix.ui.MainWindow;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.KeyStroke;

/**
 * Reload the current file
 */
public class ReloadFileAction extends FileLoadAction {

    private static final String label = "Reload File";

    public ReloadFileAction(final MainWindow mainWindow) {
        super(mainWindow);

        putValue(Action.SHORT_DESCRIPTION, label);
        putValue(Action.LONG_DESCRIPTION, label);
        putValue(Action.NAME, label);
        putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_R, KeyEvent.CTRL_MASK));
        putValue(Action.MNEMONIC_KEY, KeyEvent.VK_R);
        putValue(SMALL_ICON, new ImageIcon(getClass().getResource("/ixrarix/resources/icon16x16/arrow_refresh.png")));
        putValue(LARGE_ICON_KEY, new ImageIcon(getClass().getResource("/ixrarix/resources/icon16x16/arrow_refresh.png")));
    }

    @Override
    public void actionPerformed(final ActionEvent ae) {
        if (!BusyUtil.isBusy(mainWindow)) {
            LineReader reader = mainWindow.getTextFile();
            DocumentInfo fileInfo = mainWindow.getTextFile().getFileInfo();
            // Passing the current charset and BOM format keeps an encoding the user chose, instead
            // of letting the new reader decide again.
            super.loadFile(reader.getFile(), fileInfo.getCharset(), fileInfo.getFormat());
        }
    }
}
