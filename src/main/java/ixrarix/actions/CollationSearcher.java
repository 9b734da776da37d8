package ixrarix.actions;

import java.text.CollationElementIterator;
import java.text.Collator;
import java.text.RuleBasedCollator;
import java.util.logging.Logger;

/**
 * Searches using the collator's elements instead of chars, with a Boyer-Moore style bad-character
 * shift table.
 */
public class CollationSearcher {

    private static final Logger logger = Logger.getLogger("ixrarix");
    private int length;
    private int[] elements;
    private int[] shifts;

    // Search strength:
    // 0 = base letters only ("a" = "A" = "å")
    // 1 = ignore case ("a" = "A", "a" != "å")
    // 2 = ignore nothing ("a" != "A" != "å")
    private int strength = 0;

    int primaryWeight(int elt) {
        // Only the low 8 bits of the primary order key the 256-slot table, so 0x0141 and 0x0041
        // share a slot; min() keeps the smaller shift.
        return CollationElementIterator.primaryOrder(elt) % 256;
    }

    /**
     * Masks keep the primary order (16 bits), then also the secondary (8 bits), then everything,
     * for strength 0, 1 and 2 and above.
     */
    static final int maskForStrength(int strength) {
        switch (strength) {
            case 0:
                return 0xFFFF0000;
            case 1:
                return 0xFFFFFF00;
            default:
                return 0xFFFFFFFF;
        }
    }

    /**
     * Counts the pattern's elements first, then fills them in. Each slot holds the number of
     * elements that the mask keeps after that weight's last occurrence: weights a,b,a give shifts
     * a=0, b=1, and 3 for the rest. Elements that mask to zero (an accent at strength 0) are not
     * counted, as the text need not hold them.
     */
    void buildTable(RuleBasedCollator collator, String pattern) {
        // Determine the length of the pattern
        length = 0;
        int kept = 0;
        final int mask = maskForStrength(strength);
        CollationElementIterator iter = collator.getCollationElementIterator(pattern);
        int elt;
        while ((elt = iter.next()) != CollationElementIterator.NULLORDER) {
            length++;
            if ((elt & mask) != 0) {
                kept++;
            }
        }

        // Extract the collation elements and prime weights from the pattern
        elements = new int[length];
        shifts = new int[256];
        for (int i = 0; i < 256; i++) {
            shifts[i] = kept;
        }
        iter.reset();
        for (int i = 0; i < length; i++) {
            elements[i] = iter.next();
            if ((elements[i] & mask) != 0) {
                int pw = primaryWeight(elements[i]);
                shifts[pw] = Math.min(shifts[pw], --kept);
            }
        }
    }

    public int indexOf(String text, String pattern) {
        // A fresh collator for the default locale is built on every call.
        RuleBasedCollator collator = (RuleBasedCollator) Collator.getInstance();

        // Create a collation element iterator for the text
        CollationElementIterator iter = collator.getCollationElementIterator(text);

        // Create the table of collation elements and shift amounts
        buildTable(collator, pattern);

        // Elements that become zero under this mask (completely ignorable or
        // insignificant at the currently selected strength) are ignored
        // during comparison.
        final int mask = maskForStrength(strength);

        // i is the end of the candidate window in the text; elements are compared backwards from
        // it. It starts at 0, as the pattern's char count is not the text's: "ß" matches "ss".
        search:
        for (int i = 0; i <= text.length(); ) {
            boolean readPattern = true;
            boolean readText = true;
            int textElement = 0, patternElement = 0;
            iter.setOffset(i);
            int j;
            // A pattern element read while the text side skipped an ignorable one (readPattern
            // false) is still to be compared, even once j is 0.
            for (j = length; j > 0 || !readPattern; ) {
                if (readText) {
                    textElement = iter.previous();
                    // The text ran out before the pattern, so only a window ending later can match.
                    if (textElement == CollationElementIterator.NULLORDER) {
                        i++;
                        continue search;
                    }
                    textElement &= mask;
                }

                if (readPattern) {
                    patternElement = elements[--j];
                    patternElement &= mask;
                }

                // Ignore completely ignorable and insignificant elements
                readPattern = readText = true;
                // An element that masks to zero is skipped on its own side, while the other side
                // keeps its current value.
                if (textElement == 0) {
                    readPattern = false;
                } else if (patternElement == 0) {
                    readText = false;
                } else if (textElement != patternElement) {
                    // On a mismatch the window end moves to where the pattern's last occurrence of
                    // the mismatched text element lines up with it, and always at least one on: the
                    // iterator steps past that element, then over as many text elements as the
                    // table counts. Text elements that mask to zero are stepped over too, so the
                    // window may move on less far, never past a match.
                    iter.next();
                    for (int k = shifts[primaryWeight(textElement)];
                            k > 0 && iter.next() != CollationElementIterator.NULLORDER; k--) {
                    }
                    i = Math.max(i + 1, iter.getOffset());
                    continue search;
                }
            }

            // Every pattern element matched, so the iterator now sits at the start of the match;
            // -1 means no match.
            if (j == 0) {
                return iter.getOffset();
            }
        }
        return -1;
    }


}
