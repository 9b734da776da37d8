/*
 * A find string paired with its replacement, both changeable; toString gives only the find string.
 */
package ixrarix.text;

public class Replacement {

  private String find;
  private String replace;

  public Replacement(String find, String replace) {
    this.find = find;
    this.replace = replace;
  }

  public String getReplace() {
    return replace;
  }

  public void setReplace(String replace) {
    this.replace = replace;
  }

  public String getFind() {
    return find;
  }

  public void setFind(String find) {
    this.find = find;
  }

  @Override
  public String toString() {
    return find;
  }
}
