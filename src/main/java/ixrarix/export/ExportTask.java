package ixrarix.export;

import ixrarix.RangeListener;
import ixrarix.file.LineReader;
import ixrarix.file.LineWriter;
import ixrarix.text.DocumentInfo;
import ixrarix.text.TextLine;
import ixrarix.ui.MainWindow;

import java.io.File;
import java.nio.charset.Charset;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;
import javax.swing.SwingWorker;

/**
 * Base for background exports. It reads the open document chunk by chunk, passes each chunk
 * through transform and writes it to the target file, reporting progress through the RangeListener
 * callbacks.
 */
public abstract class ExportTask extends SwingWorker
    implements RangeListener {

  private static final Logger LOG = Logger.getLogger("ixrarix");
  private File file;
  private Charset charset;
  private MainWindow app;
  protected LineReader document;
  protected boolean cancelled = false;

  public ExportTask(MainWindow app, File file) {
    this(app, file, null);
  }

  public ExportTask(MainWindow app, File file, Charset charset) {
    this.file = file;
    this.app = app;
    this.document = app.getTextFile();
    if (charset != null) {
      this.charset = charset;
    } else {
      // Without an explicit charset the export keeps the charset of the open document.
      this.charset = app.getTextFile().getFileInfo().getCharset();
    }
  }

  protected Boolean exportFile() {
    LineWriter writer = null;
    LineReader document = app.getTextFile();
    DocumentInfo info = document.getFileInfo();

    // The current range is saved here and restored in finally, because positionReader may move it
    // and reading advances it.
    TextLine tmpRange = document.getRange();
    try {

      writer = new LineWriter(file, lineSeparator(document), info, charset);
      // Positions the reader before the first read. Subclasses either rewind to the file start or
      // jump to a start line.
      positionReader(document);

      String l;
      LOG.log(Level.INFO, "Begin to export to: {0}", file);
      while (!document.isAtEnd() && !cancelled) {
        l = document.readLines(this, true);
        // A block that stops on the line count, before the file's end, has lost its last line
        // feed, which the writer only adds back when the text does not end with one, as it does
        // after an empty last line.
        if (document.getRange().getEnd() < info.getLength() && l.endsWith("\n")) {
          l += "\n";
        }
        writer.writeLine(transform(document, l));
        // The flag is sticky. A subclass may set it in transform, and a SwingWorker cancel is
        // picked up only after the current chunk is written.
        cancelled = cancelled || isCancelled();
      }
      LOG.log(Level.INFO, "End to export to: {0}", file);
      
      return Boolean.TRUE;
    } catch (Throwable ex) {
      LOG.log(Level.SEVERE, "Error doing export ", ex);
      JOptionPane.showMessageDialog(app, "Error saving the file: " + ex.getMessage(), "Error saving file", JOptionPane.ERROR_MESSAGE);
      return Boolean.FALSE;
    } finally {
      if (writer != null) {
        writer.close();
      }
      // Reads the shown block again, so the reader's range, text and line offsets are its own.
      document.readBlock(tmpRange, null);
    }
  }

  @Override
  public void onSpan(long startOffset, long endOffset, long lineCount, long fileLength) {
  }

  @Override
  public void onChunk(long startOffset, long endOffset, int linesToLoad, long lineNumber) {
    long delta = minProgress();
    
    // Percentage of the way from minProgress to maxProgress, rounded up. Example: min 1000, max
    // 5000 and end offset 2000 give ceil(25.0) = 25.
    int p = (int) Math.ceil(((double)(endOffset-delta) / (maxProgress()-delta))*100);
    // Capped because SwingWorker.setProgress rejects values outside 0 to 100. A range export
    // starts reading at the start of its first line's block, before minProgress.
    if (p > 100) {
      p = 100;
    } else if (p < 0) {
      p = 0;
    }
    setProgress(p);
  }

  protected String lineSeparator(LineReader doc) {
    return doc.getFileInfo().getLineSeparator();
  }

  abstract protected void positionReader(LineReader doc);

  protected String transform(LineReader doc, String line) {
    return line;
  }

  protected long minProgress() {
    return 0L;
  }

  protected long maxProgress() {
    return document.getFileInfo().getLength();
  }

  @Override
  protected Object doInBackground() {
      return exportFile();
  }
}
