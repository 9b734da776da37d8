/*
 * Locates a line within the block the reader holds now. It tells whether the line's first byte
 * lies inside the block's range, and which entry in the block's line offsets that byte is.
 */
package ixrarix.text;

import ixrarix.file.LineReader;

import java.util.ArrayList;

public class LineSearch {

  public static boolean isInRange(TextLine line, LineReader doc) {
    TextLine range = doc.getRange();
    // Both bounds count as inside.
    return (line.getPosition() >= range.getStart())
        && (line.getPosition() <= range.getEnd());
  }

  public static int indexOfLine(LineReader doc, TextLine line) {

    int result = -1;

    ArrayList<Long> lines = doc.getLineOffsets();
    final int size = lines.size();
    // Stops at the first exact match; the result is -1 when the position is not a line start in
    // this block.
    for (int i = 0; (i < size) && (result < 0); i++) {
      if (line.getPosition() == lines.get(i)) {
        result = i;
      }
    }
    return result;
  }
}
