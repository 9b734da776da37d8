package ixrarix.actions;

import ixrarix.file.LineReader;
import ixrarix.text.TextLine;
import ixrarix.ui.MainWindow;

import javax.swing.AbstractAction;

/**
 * Base for actions that move the view to a bookmarked line.
 */
public abstract class LineJumpAction extends AbstractAction {

  protected MainWindow frame;
  
  public LineJumpAction(MainWindow frame) {
    this.frame = frame;
  }
  
   /**
   * Jumps to the specified line and reloads the view from there.
   * @param line line to jump to
   */
  public void jumpToLine(TextLine line) {
    LineReader reader = frame.getTextFile();
    // Pending line and range must both be set before loadFile, which reloads the view from that
    // range.
    frame.setPendingLine(line.getLineNumber());
    reader.setRange(line);
    frame.loadFile(true);
  }
}
