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
  boolean reloadFlag;

  public LoadTextAction(MainWindow frame, LineReader document, boolean reloadFlag) {
    this.frame = frame;
    this.document = document;
    this.reloadFlag = reloadFlag;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    logger.info("load text Action");
    // Reading runs on its own thread, with this action serving as the progress listener.
    Thread thread = new LoadTextThread(this, this);
    thread.start();
    return;
  }

  /**
   * Shows the loading progress in the status bar.
   */
  @Override
  public void onSpan(long start, long end, long total, long loaded) {
    // Example: 512 loaded of 2048 gives 25. The cap covers loaded exceeding total; a total of 0
    // yields 0 for 0/0 (NaN) and 100 otherwise.
    int percent = (int) (((double) loaded / total) * 100);
    if (percent > 100) {
      percent = 100;
    }
    frame.getStatusBar().setMessage("Loading contents of file: " + percent + "% loaded");
    // The charset is chosen when the block is decoded, after its chunks, so it is shown here, with
    // the block's figures once LineReader has corrected them (it passes the block's line count as
    // total and the file length as loaded).
    frame.getStatusBar().setCharsetName(document.getFileInfo().getCharset().displayName());
    frame.getStatusBar().onSpan(start, end, total, loaded);
  }

  /**
   * update status bar when loading file data
   */
  @Override
  public void onChunk(long start, long end, int lines, long bytes) {
    frame.getStatusBar().onChunk(start, end, lines, bytes);

    // The separator is read again from the document info on every chunk.
    DocumentInfo info = document.getFileInfo();
    frame.getStatusBar().setLineSeparatorName(info.getLineSeparatorName());

  }
}
