/*
 * Moves the view to the nearest bookmark before the caret's line on Shift+F2, mirroring
 * NextBookmarkAction: the caret line becomes an offset and the bookmark set is searched backwards
 * from it.
 */
package ixrarix.actions;

import ixrarix.BusyUtil;
import ixrarix.file.LineReader;
import ixrarix.text.LineSet;
import ixrarix.text.TextLine;
import ixrarix.ui.MainWindow;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.logging.Logger;

import javax.swing.KeyStroke;

public class PreviousBookmarkAction extends LineJumpAction {

  private static final Logger logger = Logger.getLogger("ixrarix");
  private static final String description = "Go to Previous Bookmark";

  public PreviousBookmarkAction(MainWindow frame) {
    super(frame);
    putValue(SHORT_DESCRIPTION, description);
    putValue(LONG_DESCRIPTION, description);
    putValue(NAME, description);
    putValue(MNEMONIC_KEY, KeyEvent.VK_P);
    putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_F2, InputEvent.SHIFT_MASK));
  }

  @Override
  public void actionPerformed(ActionEvent ae) {
    if (!BusyUtil.isBusy(frame)) {
      LineReader reader = frame.getTextFile();
      LineSet lines = reader.getBookmarks();
      // With no bookmarks the action returns before the caret offset is looked up.
      if (lines.isEmpty()) {
        return;
      }

      int current_line = frame.getCaretLine();
      long offset = reader.getLineOffsets().get(current_line);
      // findPreviousBefore compares against the caret line's offset; a null result means no
      // bookmark lies before it, and the view stays put.
      TextLine line = reader.getBookmarks().findPreviousBefore(offset);
      if (line != null) {
        // jumpToLine records the bookmark's line number as pending, sets the reader's range at
        // that line and reloads with the forward flag set.
        jumpToLine(line);
      }
    }
  }
}
