package ixrarix.actions;

import static org.junit.Assert.*;

import org.junit.Test;

/**
 * CollationSearcher.indexOf: the offset of the first match by collation elements, ignoring case
 * and accents, or -1; it always ends.
 */
public class CollationSearcherTest {

    private final CollationSearcher searcher = new CollationSearcher();

    @Test(timeout = 10000)
    public void findsTheFirstMatchIgnoringCaseAndAccents() {
        assertEquals(4, searcher.indexOf("the Café", "cafe"));
        assertEquals(4, searcher.indexOf("the cafe\u0301 CAFE", "CAFÉ"));
        // the pattern's accent, which the text need not hold, moves no window past a match
        assertEquals(0, searcher.indexOf("CAFE", "café"));
        assertEquals(4, searcher.indexOf("the CAFE", "café"));
    }

    @Test(timeout = 10000)
    public void aMismatchMovesTheWindowOn() {
        assertEquals(1, searcher.indexOf("xabc", "abc"));
        assertEquals(-1, searcher.indexOf("abc", "abd"));
    }

    @Test(timeout = 10000)
    public void aMismatchIsNotTakenForAMatch() {
        // on the pattern's first element
        assertEquals(1, searcher.indexOf("ab", "b"));
        // on a pattern element held while the text skipped an accent
        assertEquals(-1, searcher.indexOf("x\u0301bc", "abc"));
        // on a pattern element past the pattern's character count ("ß" collates as "ss")
        assertEquals(-1, searcher.indexOf("xsy", "ß"));
        assertEquals(1, searcher.indexOf("xssy", "ß"));
    }

    @Test(timeout = 10000)
    public void findsAMatchThatTakesMoreOrFewerCharsThanThePattern() {
        assertEquals(0, searcher.indexOf("ss", "ß"));
        assertEquals(0, searcher.indexOf("æ", "ae"));
    }
}
