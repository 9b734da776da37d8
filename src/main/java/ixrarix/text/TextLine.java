/*
 * A line located by the offset of its first byte, with a start and end offset, its line number and
 * its text. Equality, hash code and ordering go by that position alone. Lines from different reads
 * at the same offset therefore count as one in sets and sorted collections.
 */
package ixrarix.text;

import java.util.logging.Logger;

/**
 * A line of text contains a set of chars between two range positions.
 *
 *
 */
public class TextLine implements Comparable {

 private static final Logger LOG = Logger.getLogger("ixrarix");
  private long start = 0;
  private long end = 0;
  private int lineNumber;
  private long position;
  private String text = "";

  /**
   * Gives line number 0, position 0 and empty text, so every line built this way equals every
   * other.
   */
  public TextLine(long start, long end) {
    this(start, end, 0, 0, "");
  }

  public TextLine(long start, long end, int lineNumber,
      long firstByteOfLine, String text) {
    this.end = end;
    this.start = start;
    this.lineNumber = lineNumber;
    this.text = text;
    this.position = firstByteOfLine;
  }

  public long getEnd() {
    return end;
  }

  public long getStart() {
    return start;
  }

  public int getLineNumber() {
    return lineNumber;
  }

  public long getPosition() {
    return position;
  }

  @Override
  public String toString() {
    String line;
    line = "[Initial byte of line: " + position + "]";
    // Text is added only when it is not null and not empty.
    if ((text != null) && (!text.isEmpty())) {
      line = line + ": " + text;
    }
    return line;
  }

  @Override
  public boolean equals(Object obj) {
    boolean result = false;

    if (obj == null) {
      result = false;
    } else if (obj instanceof TextLine) {
      // Equality goes by the position, so start, end, line number and text play no part.
      result = (position == ((TextLine) obj).position);
    }
    return result;
  }

  @Override
  public int hashCode() {

    // Hashes the position's decimal text, which keeps it in step with equals.
    return String.valueOf(position).hashCode();
  }

  public int comparePosition(TextLine o) {
    int result = 0;

    // Comparing rather than subtracting keeps far-apart longs from overflowing into the wrong
    // sign.
    if (this.position == o.position) {
      result = 0;
    } else {
      if (this.position > o.position) {
        result = 1;
      } else {
        result = -1;
      }
    }

    return result;
  }

  @Override
  public int compareTo(Object o) {
    // An argument that is not a TextLine throws ClassCastException.
    return comparePosition((TextLine) o);
  }
}
