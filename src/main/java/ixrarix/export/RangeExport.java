/*
 * Exports only the lines from a start line through an end line of the open document. Reading
 * begins at the start line's range, and transform cuts each block it reads. The block holding the
 * start line loses the lines before it. The block holding the end line loses the lines after it,
 * and the export then stops. Progress runs between the two lines' byte positions.
 */
package ixrarix.export;

import ixrarix.file.LineReader;
import ixrarix.text.LineSearch;
import ixrarix.text.TextLine;
import ixrarix.text.TextSegment;
import ixrarix.ui.MainWindow;

import java.io.File;

import javax.swing.JTextArea;
import javax.swing.text.BadLocationException;

public class RangeExport extends ExportTask {

  private TextLine start;
  private TextLine end;

  public RangeExport(MainWindow app, File file, TextLine start, TextLine end) {
    super(app, file);

    this.start = start;
    this.end = end;
  }

  @Override
  protected void positionReader(LineReader doc) {
    doc.setRange(start);
  }

  @Override
  protected String transform(LineReader doc, String line) {

    try {

      TextSegment seg = new TextSegment(line, 0);

      if (LineSearch.isInRange(start, doc)) {
        seg = extractLines(seg, doc, start, false);
      }
      if (LineSearch.isInRange(end, doc)) {
        seg = extractLines(seg, doc, end, true);
        // Stops the base loop once this block, the last one needed, is written.
        cancelled = true;
      }

      return seg.getText();
    } catch (Throwable t) {
      throw new RuntimeException(t);
    }
  }

  private TextSegment extractLines(TextSegment seg, LineReader doc, TextLine limit, boolean isEnd) throws BadLocationException {
    JTextArea area = new JTextArea(seg.getText());

    // This is -1 when the limit is not a line start in the block; the line offset calls then throw
    // BadLocationException, which transform wraps.
    int lineIndex = LineSearch.indexOfLine(doc, limit);

    int off;
    int length;
    if (isEnd) {
      off = 0;
      lineIndex = lineIndex - seg.getOffset();
      // The end offset includes the end line's own line feed, so that line is written whole.
      length = area.getLineEndOffset(lineIndex);
    } else {
      off = area.getLineStartOffset(lineIndex);
      // Runs from the limit line's start to the end of the text's last line.
      length = area.getLineEndOffset(area.getLineCount() - 1) - off;
    }

    return new TextSegment(area.getText(off, length), lineIndex);
  }

  @Override
  protected long minProgress() {
    return start.getPosition();
  }

  @Override
  protected long maxProgress() {
    return end.getPosition();
  }
}
