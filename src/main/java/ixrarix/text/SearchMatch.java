package ixrarix.text;

/**
 * A match of a search, as the offsets of its first character and just past its last one.
 */
public class SearchMatch {

    private int start;
    private int end;

    public SearchMatch(int start, int end) {
        this.start = start;
        this.end = end;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }
}
