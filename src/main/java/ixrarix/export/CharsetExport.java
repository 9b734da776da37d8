/*
 * Writes the open document from its start into a file in a chosen charset. The base task gives its
 * writer that charset, and transform also passes each block through it once.
 */
package ixrarix.export;

import ixrarix.file.LineReader;
import ixrarix.ui.MainWindow;

import java.io.File;
import java.nio.charset.Charset;

public class CharsetExport extends ExportTask {

  private Charset sourceCharset;

  public CharsetExport(MainWindow app, File file, Charset charset) {
    super(app, file, charset);
    sourceCharset = app.getTextFile().getFileInfo().getCharset();
    targetCharset = charset;
  }

  @Override
  protected String transform(LineReader doc, String line) {
    // Encoding then decoding with the target charset turns characters it cannot hold into its
    // replacement, so the writer only gets text that charset can encode.
    return new String(line.getBytes(targetCharset), targetCharset);
  }

  @Override
  protected void positionReader(LineReader doc) {
    doc.resetPosition();
  }
  private Charset targetCharset;
}
