package ixrarix.actions;

import ixrarix.RangeListener;
import ixrarix.file.LineReader;
import ixrarix.text.DocumentInfo;
import ixrarix.ui.MainWindow;

import java.awt.event.ActionEvent;
import java.util.logging.Logger;

import javax.swing.AbstractAction;

public class LoadTextAction extends AbstractAction implements RangeListener {

  static Logger logger = Logger.getLogger("ixrarix");
  LineReader document;
  MainWindow frame;
  boolean forward;

  public LoadTextAction(MainWindow frame, LineReader document, boolean forward) {
    this.frame = frame;
    this.document = document;
    this.forward = forward;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    logger.info("load text Action");
    // Reading runs on its own thread, with this action serving as the progress listener.
    new LoadTextThread(this, this).start();
    return;
  }

  /**
   * Shows the loading progress in the status bar.
   */
  @Override
  public void onSpan(long startOffset, long endOffset, long lineCount, long fileLength) {
    // Example: a file length of 512 and a line count of 2048 give 25. The cap covers a file length
    // above the line count; a line count of 0 yields 0 for 0/0 (NaN) and 100 otherwise.
    int percent = (int) (((double) fileLength / lineCount) * 100);
    if (percent > 100) {
      percent = 100;
    }
    frame.getStatusBar().setMessage("Loading contents of file: " + percent + "% loaded");
    // The charset is chosen when the block is decoded, after its chunks, so it is shown here, with
    // the block's figures once LineReader has corrected them.
    frame.getStatusBar().setCharsetName(document.getFileInfo().getCharset().displayName());
    frame.getStatusBar().onSpan(startOffset, endOffset, lineCount, fileLength);
  }

  /**
   * update status bar when loading file data
   */
  @Override
  public void onChunk(long startOffset, long endOffset, int linesToLoad, long lineNumber) {
    frame.getStatusBar().onChunk(startOffset, endOffset, linesToLoad, lineNumber);

    // The separator is read again from the document info on every chunk.
    DocumentInfo info = document.getFileInfo();
    frame.getStatusBar().setLineSeparatorName(info.getLineSeparatorName());

  }
}
