package ixrarix.actions;

import ixrarix.LoadListener;
import ixrarix.RangeListener;
import ixrarix.file.LineReader;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Thread to perform a plain text search, optionally case sensitive
 *
 */
public class SimpleFindThread extends Thread implements RangeListener {

    private static final Logger logger = Logger.getLogger("ixrarix");
    private String searchText = null;
    private LineReader document;
    private LoadListener listener = null;
    private boolean caseSensitive;
    private boolean forward;
    private String text = null;
    private boolean found = false;
    private volatile boolean cancelled = false;
    /**
     * Index within the current chunk text where the search starts, and then where the hit was
     * found.
     */
    private int position = 0;

    public SimpleFindThread(
            final LineReader document,
            final LoadListener listener,
            final boolean caseSensitive,
            final boolean forward,
            final String text,
            final int position) {
        this.document = document;
        this.listener = listener;
        this.caseSensitive = caseSensitive;
        this.forward = forward;
        this.text = text;
        this.position = position;
    }

    /**
     * Execute the thread (overrides the method run in Thread)
     */
    @Override
    public void run() {
        logger.log(Level.INFO, "Begin find text:{0}", searchText);

        try {
            // Initial read
            if (text == null || "".equals(text)) {
                // If text was passed in, that text is searched from the given position before any
                // further chunks are read.
                text = document.readCurrent();
            }

            while (!isSearchExhausted() && !found && !cancelled) {
                if (text == null || "".equals(text)) { // last search did not found anything
                    // On a new chunk, position moves to 0 or to its length, so indexOf and
                    // lastIndexOf cover the whole chunk.
                    text = document.readLines(this, forward);
                    if (forward) {
                        position = 0;
                    } else {
                        position = text.length();
                    }
                }

                if (caseSensitive) {
                    if (forward) {
                        // A match starting exactly at position is found again, so repeating a
                        // search needs a position past the previous hit.
                        position = text.indexOf(searchText, position);
                    } else {
                        // lastIndexOf finds matches that start at or before position.
                        position = text.lastIndexOf(searchText, position);
                    }
                } else {
                    position = indexIgnoringCase(position);
                }

                if (position >= 0) {
                    found = true;
                    // Go to the position
                    if (listener != null) {
                        // The hit is reported as the range from position to position plus the
                        // search text length.
                        listener.onFound(position, position + searchText.length());
                    }
                } else { // nothing found yet, continue searching
                    // Clearing text makes the next pass read another chunk, or lets the loop end
                    // at the document edge.
                    text = null;
                }
            }
            // Cancelled calls onCancelled, nothing found calls onNotFound, and a hit only calls
            // onFound.
            if (cancelled) {
                listener.onCancelled();
            } else if (!found) {
                listener.onNotFound();
            }
        } catch (Throwable ex) {
            // Errors are logged, and the listener ends the search as on a cancel.
            logger.log(Level.SEVERE, "Error cercant el text", ex);
            listener.onCancelled();
        }
    }

    /**
     * Finds the search text in the chunk ignoring case letter by letter, from the position as
     * indexOf (forward) or lastIndexOf (backward) do, so the index is one into the chunk itself
     * (upper-casing the whole chunk would turn "ß" into "SS").
     */
    private int indexIgnoringCase(int from) {
        int last = text.length() - searchText.length();
        int step = forward ? 1 : -1;
        for (int i = forward ? Math.max(from, 0) : Math.min(from, last); i >= 0 && i <= last; i += step) {
            if (text.regionMatches(true, i, searchText, 0, searchText.length())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Set the search string
     *
     * @param searchText Text to search
     */
    public void setSearchText(final String searchText) {
        this.searchText = searchText;
    }

    /**
     * Get the text read in the last search
     *
     * @return the text read or NULL if no text read or ran out
     */
    public String getText() {
        return text;
    }

    /**
     * True only when no text is pending and the reader is already at the edge in the search
     * direction.
     */
    private boolean isSearchExhausted() {
        // exhausted when no text is pending and the document is
        // already at the end (forward) or at the start (backward)
        boolean exhausted = false;
        if ((forward && (text == null || text.isEmpty()) && document.isAtEnd())
                || (!forward && (text == null || text.isEmpty()) && document.isAtStart())) {
            exhausted = true; // exhausted
        }
        return exhausted;
    }

    /**
     * Cancel the thread execution
     */
    public void cancel() {
        // The flag is checked once per loop pass, so a readLines call already in progress finishes
        // first.
        cancelled = true;
    }

    @Override
    public void onSpan(long startOffset, long endOffset, long lineCount, long fileLength) {
        listener.onSpan(startOffset, endOffset, lineCount, fileLength);
    }

    @Override
    public void onChunk(long startOffset, long endOffset, int linesToLoad, long lineNumber) {
        listener.onChunk(startOffset, endOffset, linesToLoad, lineNumber);
    }

}
