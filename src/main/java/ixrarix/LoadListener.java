package ixrarix;

/**
 * Receives the outcome of a search thread.
 */
public interface LoadListener {

    /**
     * A hit, as offsets in the searched block (the thread's text).
     */
    void onFound(int start, int end);

    /**
     * Nothing was found.
     */
    void onNotFound();

    /**
     * The search was cancelled.
     */
    void onCancelled();

    /**
     * Progress of a block read, as LineReader reports it to a RangeListener.
     */
    void onChunk(long startOffset, long endOffset, int linesToLoad, long lineNumber);

    /**
     * A block read, as LineReader reports it to a RangeListener once the block is read.
     */
    void onSpan(long startOffset, long endOffset, long lineCount, long fileLength);
}
