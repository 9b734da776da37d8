/*
 * Exports the whole open document from its start, giving the writer a lone LF as line separator
 * instead of the document's own.
 */
package ixrarix.export;

import ixrarix.file.LineReader;
import ixrarix.ui.MainWindow;

import java.io.File;

public class LfExport extends ExportTask {

  public LfExport(MainWindow app, File file) {
    super(app, file);
  }

  @Override
  protected String lineSeparator(LineReader doc) {
    return "\n";
  }

  @Override
  protected void positionReader(LineReader doc) {

    doc.resetPosition();
  }
}
