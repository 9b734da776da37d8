/*
 * Lets the user choose one of the open file's bookmarks and jumps to it. It extends
 * LineJumpAction, which supplies the frame field and jumpToLine. The chooser is built from the
 * reader's bookmarks, and its selection is read once setVisible returns.
 */
package ixrarix.actions;

import ixrarix.BusyUtil;
import ixrarix.file.LineReader;
import ixrarix.text.TextLine;
import ixrarix.ui.BookmarkChooserDialog;
import ixrarix.ui.MainWindow;

import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.logging.Logger;

import javax.swing.Action;

public class GoToBookmarkAction extends LineJumpAction {

    private static final Logger logger = Logger.getLogger("ixrarix");
    private static final String label = "Go to Bookmark...";

    public GoToBookmarkAction(final MainWindow frame) {
        super(frame);
        putValue(Action.SHORT_DESCRIPTION, label);
        putValue(Action.LONG_DESCRIPTION, label);
        putValue(Action.NAME, label);
        putValue(Action.MNEMONIC_KEY, KeyEvent.VK_G);
    }

    @Override
    public void actionPerformed(ActionEvent ae) {
        if (!BusyUtil.isBusy(frame)) {
            LineReader reader = frame.getTextFile();
            BookmarkChooserDialog dialog = new BookmarkChooserDialog(frame,
                    Dialog.ModalityType.DOCUMENT_MODAL, reader.getBookmarks());
            dialog.setLocationRelativeTo(frame);
            dialog.setVisible(true);
            TextLine line = dialog.getSelectedBookmark();
            // A null selection means no bookmark was chosen, so the view stays where it is.
            if (line != null) {
                jumpToLine(line);
            }
        }
    }
}
