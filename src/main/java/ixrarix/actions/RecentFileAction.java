/*
 * Menu entry that reopens one recent file through the shared FileLoadAction loading path.
 */
package ixrarix.actions;

import ixrarix.BusyUtil;
import ixrarix.ui.MainWindow;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;

/**
 * Load a recent file, asked from the menu or shortcut
 */
public class RecentFileAction extends FileLoadAction {

    private File file;

    public RecentFileAction(final MainWindow frame, final String path, final int itemNumber) {
        super(frame);
        file = new File(path);
        String title = file.getName();
        // VK_0 to VK_9 are consecutive codes, so item 3 gets mnemonic VK_3 and the title "3.
        // name". Item 0 or below gets neither a mnemonic nor a number prefix.
        if (itemNumber > 0) {
            putValue(MNEMONIC_KEY, KeyEvent.VK_0 + itemNumber);
            title = itemNumber + ". " + title;
        }
        putValue(SHORT_DESCRIPTION, title);
        putValue(LONG_DESCRIPTION, title);
        putValue(NAME, title);
    }

    @Override
    public void actionPerformed(final ActionEvent ae) {
        if (!BusyUtil.isBusy(mainWindow)) {
            super.loadFile(file);
        }
    }
}
