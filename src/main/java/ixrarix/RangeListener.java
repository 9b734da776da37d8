package ixrarix;

/**
 * Receives the progress of a LineReader read.
 */
public interface RangeListener {

    /**
     * Called once a block has been read, with its byte range, its line count and the file length.
     */
    void onSpan(long startOffset, long endOffset, long lineCount, long fileLength);

    /**
     * Called at every line end, with the byte range read so far, the lines to load per block and
     * the line number reached.
     */
    void onChunk(long startOffset, long endOffset, int linesToLoad, long lineNumber);
}
