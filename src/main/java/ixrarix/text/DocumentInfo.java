/*
 * Holds what is known about one text file: its length, charset, line separator and byte-order-mark
 * format. The charset starts null. setCharset also marks the charset as chosen, and that flag
 * stays set even when null is passed.
 */
package ixrarix.text;

import ixrarix.file.BomType;

import java.nio.charset.Charset;

/**
 * Holds information about a text file.
 */
public class DocumentInfo {

  //End-of-line strings
  public static final String CRLF = "\r\n";
  public static final String LF = "\n";
  public static final String CR = "\r";
  private Charset charset;
  /**
   * This is set only by setCharset and never cleared.
   */
  private boolean charsetChosen = false;
  private long length;
  private String lineSeparator;
  private BomType format;

  public DocumentInfo(long length) {
    charset = null;

    this.length = length;
  }

  public Charset getCharset() {
    return charset;
  }

  public void setCharset(Charset charset) {
    this.charset = charset;
    charsetChosen = true;
  }

  public boolean isCharsetChosen() {
    return charsetChosen;
  }

  public long getLength() {
    return length;
  }

  public void setLength(long length) {
    this.length = length;
  }

  public String getLineSeparator() {
    return lineSeparator;
  }

  public void setLineSeparator(String lineSeparator) {
    this.lineSeparator = lineSeparator;
  }

  /**
   * Returns the type of EOL characters in text complete names
   */
  public String getLineSeparatorName() {

    // Compares the separator with the three known ones; null or any other string gives Unknown.
    String result = "";
    if (LF.equals(lineSeparator)) {
      result = "Unix/Linux";
    } else if (CRLF.equals(lineSeparator)) {
      result = "DOS/Windows";
    } else if (CR.equals(lineSeparator)) {
      result = "MacOS";
    } else {
      result = "Unknown";
    }

    return result;
  }

  public BomType getFormat() {
    return format;
  }

  public void setFormat(BomType format) {
    this.format = format;
  }
}
