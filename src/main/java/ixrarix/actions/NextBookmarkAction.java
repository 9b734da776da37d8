/*
 * Moves the view to the first bookmark after the caret's line on F2 by turning the caret line into
 * an offset and asking the bookmark set for the next line past it.
 */
package ixrarix.actions;

import ixrarix.BusyUtil;
import ixrarix.file.LineReader;
import ixrarix.text.LineSet;
import ixrarix.text.TextLine;
import ixrarix.ui.MainWindow;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.logging.Logger;

import javax.swing.KeyStroke;

public class NextBookmarkAction extends LineJumpAction {

  private static final Logger logger = Logger.getLogger("ixrarix");
  private static final String description = "Go to Next Bookmark";

  public NextBookmarkAction(MainWindow frame) {
    super(frame);
    putValue(SHORT_DESCRIPTION, description);
    putValue(LONG_DESCRIPTION, description);
    putValue(NAME, description);
    putValue(MNEMONIC_KEY, KeyEvent.VK_N);
    putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0));
  }
  
  @Override
  public void actionPerformed(ActionEvent ae) {
    // Nothing happens while BusyUtil reports the frame busy.
    if (!BusyUtil.isBusy(frame)) {
      LineReader reader = frame.getTextFile();
      LineSet lines = reader.getBookmarks();

      if (lines.isEmpty()) {
        return;
      }
  
      TextLine line;
      int current_line = frame.getCaretLine();
      // The caret line is an index into the list of line offsets; the offset found there is what
      // findNextAfter compares bookmarks against.
      long offset = reader.getLineOffsets().get(current_line);
      
      line = lines.findNextAfter(offset);
      // A null result means no bookmark lies after the caret, and the view stays where it is.
      if (line != null) {
        jumpToLine(line);
      }
    }
  }

}
