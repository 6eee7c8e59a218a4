// Stand-in for the download library's progress listener (not served).
package net.http.callback;

import net.http.entity.ProgressEvent;

/**
 * Stand-in for the download library's progress listener (not served; net.galletro.ProgressStreams
 * reports to it).
 */
public interface ProgressListener {

    void onProgress(ProgressEvent event);
}
