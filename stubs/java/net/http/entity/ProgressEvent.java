// Stand-in for the download library's progress event (not served).
package net.http.entity;

/**
 * Stand-in for the download library's progress event (not served; net.galletro.ProgressStreams makes
 * them): the whole percent done, the bytes done and the bytes in all.
 */
public class ProgressEvent {

    private final int progress;

    private final long currentBytes;

    private final long totalBytes;

    public ProgressEvent(int progress, long currentBytes, long totalBytes) {
        this.progress = progress;
        this.currentBytes = currentBytes;
        this.totalBytes = totalBytes;
    }

    /** Whole percent done, 0 to 100. */
    public int getProgress() {
        return progress;
    }

    public long getCurrentBytes() {
        return currentBytes;
    }

    public long getTotalBytes() {
        return totalBytes;
    }
}
