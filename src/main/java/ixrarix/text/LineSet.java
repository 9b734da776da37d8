package ixrarix.text;

import java.util.Iterator;
import java.util.TreeSet;

/**
 * A collection and operations of lines
 *
 */
public class LineSet {

  /**
   * Sorted by TextLine position through compareTo, so two lines at the same position count as one
   * entry.
   */
  public TreeSet lines = new TreeSet();

  /**
   * Adds the line if no line at that position is present, otherwise removes it. Returns true when
   * the line ends up in the set.
   */
  public boolean toggle(TextLine l) {

    boolean result;

    if (lines.contains(l)) {
      lines.remove(l);
      result = false;
    } else {
      lines.add(l);
      result = true;
    }

    return result;
  }

  /**
   * Finds a line after the given position in the document, wrapping to the
   * first one
   */
  public TextLine findNextAfter(long position) {

    TextLine next = null;

    Iterator i = lines.iterator();
    while (i.hasNext() && (next == null)) {
      TextLine slider = (TextLine) i.next();
      if (slider.getPosition() > position) {
        next = slider;
      }
    }
    if (next == null) {
      // Wraps to the first line. On an empty set, first() throws NoSuchElementException.
      next = (TextLine) lines.first();
    }

    return next;
  }

  /**
   * Finds a line before the given position in the document, wrapping to the
   * last one
   */
  public TextLine findPreviousBefore(long position) {

    TextLine prev = null;

    Iterator i = lines.descendingIterator();

    while (i.hasNext() && (prev == null)) {

      TextLine slider = (TextLine) i.next();

      if (slider.getPosition() < position) {
        prev = slider;
      }
    }

    if (prev == null) {
      // Wraps to the last line. On an empty set, last() throws NoSuchElementException.
      prev = (TextLine) lines.last();
    }

    return prev;
  }

  /**
   * Indicates if the collection of lines is empty
   */
  public boolean isEmpty() {

    boolean empty = true;
    
    // The field is public and may be set to null, which counts as empty.
    if (lines != null) {
      empty = lines.isEmpty();
    }
    
    return empty;
  }
}
