// Stand-in for the download library's partial-reply info (not served).
package net.http.entity;

/**
 * Stand-in for the download library's description of a partial reply (not served;
 * net.galletro.ProgressStreams reads the offset): where in the whole file the reply's bytes start.
 */
public class ResponseBodyInfo {

    private final long offset;

    public ResponseBodyInfo(long offset) {
        this.offset = offset;
    }

    /** The byte position in the whole file of the reply's first byte. */
    public long getOffset() {
        return offset;
    }
}
