// Stand-in for the download library's stream copier (not served).
package net.http.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Stand-in for the download library's stream copier (not served; net.galletro.ProgressStreams calls it):
 * copies everything from one stream to the other, telling the listener the running byte count after
 * each chunk. Neither stream is closed.
 */
public final class StreamCopier {

    private StreamCopier() {
    }

    /** Copies {@code in} to {@code out}; returns the number of bytes copied. */
    public static long copy(InputStream in, OutputStream out, Function1<Long, Unit> onCopied) throws IOException {
        byte[] buffer = new byte[8192];
        long copied = 0;
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
            copied += read;
            onCopied.invoke(copied);
        }
        out.flush();
        return copied;
    }
}
