/*
 * Pairs a piece of text with an int offset. After the no-argument constructor the text is null and
 * the offset zero until set.
 */
package ixrarix.text;

public class TextSegment {

  private String text;
  private int offset;

  public TextSegment() {
  }

  public TextSegment(String text, int offset) {
    this.text = text;
    this.offset = offset;
  }

  public int getOffset() {
    return offset;
  }

  public void setOffset(int offset) {
    this.offset = offset;
  }

  public String getText() {
    return text;
  }

  public void setText(String text) {
    this.text = text;
  }
}
