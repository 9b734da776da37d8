package ixrarix.actions;

import ixrarix.LoadListener;
import ixrarix.RangeListener;
import ixrarix.file.LineReader;
import ixrarix.text.SearchMatch;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JOptionPane;

/**
 * Thread to perform a regular expression search over the file
 */
public class FindAllThread extends Thread implements RangeListener {

    private static final Logger logger = Logger.getLogger("ixrarix");
    private String searchText = null;
    private LineReader document;
    private LoadListener listener = null;
    private boolean forward;
    private String text = null;
    private boolean found = false;
    private volatile boolean cancelled = false;
    private int position = 0;
    /**
     * These three fields are static, so they are shared by all instances. A new search continues
     * from the match list and index that the previous one left behind.
     */
    private static List matches;
    private static int currentIndex;
    private static boolean lastDirection;

    public FindAllThread(final LineReader document, final LoadListener listener,
            final boolean forward, final String text,
            final int position) {
        this.document = document;
        this.listener = listener;
        this.forward = forward;
        this.text = text;
        this.position = position;
        // adjust the match index if direction has changed
        if (matches != null && lastDirection != this.forward) {
            if (lastDirection) {
                // if going forward is now backward, go two previous
                currentIndex -= 2;
            } else {
                // if going backward is now forward, go two next
                currentIndex += 2;
            }
        }
        lastDirection = this.forward;
    }

    /**
     * Execute the thread (overrides the method run in Thread)
     */
    @Override
    public void run() {
        // searchText must be set with setSearchText before start(); a null or invalid pattern ends
        // up in the catch below.
        logger.log(Level.INFO, "Begin find text:{0}", searchText);

        try {
            // The view is line by line, so ^ and $ match at each line's start and end.
            Pattern pattern = Pattern.compile(searchText, Pattern.MULTILINE);
            // Initial read
            if (text == null || "".equals(text)) {
                text = document.readCurrent();
                collectMatches(pattern);
            }

            while (!isSearchExhausted() && !found && !cancelled) {
                if (text == null || "".equals(text)) { // last search did not found anything
                    // The next chunk is read in the search direction, and its progress is reported
                    // through onChunk. Position then moves to the chunk edge, so every match
                    // counts.
                    text = document.readLines(this, forward);
                    collectMatches(pattern);
                    if (forward) {
                        position = 0;
                    } else {
                        position = text.length();
                    }
                }

                // check if there are matches left in the current chunk
                if (forward) {
                    // Backward only needs index >= 0, because collectMatches starts it at size - 1
                    // and it counts down.
                    found = !matches.isEmpty()
                            && currentIndex >= 0
                            && currentIndex < matches.size();
                } else {
                    found = !matches.isEmpty()
                            && currentIndex >= 0;
                }

                if (found) {
                    SearchMatch match = nextMatch();
                    if (match != null) {
                        position = match.getStart();
                        int end = match.getEnd();

                        // Go to the position
                        if (listener != null) {
                            listener.onFound(position, end);
                        }
                    } else {
                        // All the remaining matches lie on the wrong side of position. On the next
                        // pass the exhausted index fails the check above, and a new chunk is read.
                        found = false;
                    }
                } else { // nothing found yet, continue searching
                    text = null;
                }
            }
            // Outcomes: cancelled calls onCancelled, nothing found calls onNotFound, and a hit only
            // calls onFound.
            if (cancelled) {
                listener.onCancelled();
            } else {
                if (!found) {
                    listener.onNotFound();
                }
            }
        } catch (Throwable ex) {
            // Errors are logged and shown in a dialog, and onNotFound is still called.
            logger.log(Level.SEVERE, "Error cercant el text", ex);
            JOptionPane.showMessageDialog(null, "Error finding text:\n("
                    + ex.getClass() + ") " + ex.getMessage(),
                    "Error finding text", JOptionPane.ERROR_MESSAGE);
            listener.onNotFound();
        }
    }

    /**
     * Replaces the shared match list with every match in text, in order. The index then starts at
     * the first match going forward or the last going backward.
     */
    private void collectMatches(final Pattern pattern) {
        Matcher matcher = pattern.matcher(text);
        matches = new ArrayList<>();
        while (matcher.find()) {
            matches.add(new SearchMatch(matcher.start(), matcher.end()));
        }
        // start from the first or the last match depending on direction
        if (forward) {
            currentIndex = 0;
        } else {
            currentIndex = matches.size() - 1;
        }
    }

    /**
     * Advances the index past each match it examines. Forward it skips matches that start before
     * position; backward it skips those that end after it. Returns null when none is left.
     */
    private SearchMatch nextMatch() {
        SearchMatch match = null;
        boolean ok = false;

        // find next proper match
        while (!ok
                && ((forward && currentIndex < matches.size())
                || (!forward && currentIndex >= 0))) {
            match = (SearchMatch) matches.get(currentIndex);
            if (forward) {
                currentIndex++;
            } else {
                currentIndex--;
            }

            if (forward) {
                ok = match.getStart() >= position;
            } else {
                ok = match.getEnd() <= position;
            }
            if (!ok) {
                match = null;
            }
        }

        return match;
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

    /**
     * Span notifications are not used by the search; they pass on to the listener.
     */
    @Override
    public void onSpan(long startOffset, long endOffset, long lineCount, long fileLength) {
        listener.onSpan(startOffset, endOffset, lineCount, fileLength);
    }

    @Override
    public void onChunk(long startOffset, long endOffset, int linesToLoad, long lineNumber) {
        listener.onChunk(startOffset, endOffset, linesToLoad, lineNumber);
    }

}
