/*
 * Exports the whole open document from its start, giving the writer CR LF as line separator
 * instead of the document's own.
 */
package ixrarix.export;

import ixrarix.file.LineReader;
import ixrarix.ui.MainWindow;

import java.io.File;

public class CrlfExport extends ExportTask {

  public CrlfExport(MainWindow app, File file) {
    super(app, file);
  }

  @Override
  protected String lineSeparator(LineReader doc) {
    return "\r\n";
  }

  @Override
  protected void positionReader(LineReader doc) {
    doc.resetPosition();
  }
}
