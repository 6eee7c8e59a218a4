/*
 * Copies a response body to a stream while reporting download progress as a percentage of the
 * whole file, counting bytes already held from an earlier partial download. A local
 * ProgressReporter, handed to StreamCopier.copy, turns each byte count into a ProgressEvent for
 * the listener.
 */
package net.galletro;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

import java.io.IOException;
import java.io.OutputStream;

import okhttp3.Response;
import okhttp3.ResponseBody;

import net.http.ResponseHelper;
import net.http.callback.ProgressListener;
import net.http.entity.ResponseBodyInfo;
import net.http.entity.ProgressEvent;
import net.http.utils.StreamCopier;

public final class ProgressStreams {
    public static final void copyWithProgress(Response response, ResponseBody body, OutputStream out, final ProgressListener listener) throws IOException {
        copyWithProgressInternal(response, body, out, listener);
    }

    private static final void copyWithProgressInternal(Response response, ResponseBody body, OutputStream out, final ProgressListener progressListener) throws IOException {
        ResponseBodyInfo downloadInfo = ResponseHelper.getDownloadInfo(response);
        // Offset is where a resumed download starts, so a fresh one counts from 0 and the total
        // adds the bytes already held.
        long offset = downloadInfo != null ? downloadInfo.getOffset() : 0L;
        long total = ResponseHelper.getContentLength(response) + offset;
        // A mutable holder lets the local class update the last reported percent.
        final Ref.IntRef lastProgressPercentUpdate = new Ref.IntRef();
        lastProgressPercentUpdate.element = 0;
        // Reports progress only when the whole percentage grows
        final class ProgressReporter extends Lambda<Unit> implements Function1<Long, Unit> {
            ProgressReporter() {
                super(1);
            }

            public final void reportProgress(long bytesRead) {
                long loadedBytes = offset + bytesRead;
                long allBytes = total;
                // Integer division floors: offset 500, content length 1500 and 499 bytes read give
                // 999*100/2000 = 49; a total of 0 throws ArithmeticException.
                int progressInPercent = (int) ((loadedBytes * 100) / allBytes);
                // Only a rise is reported; starting from 0, 0% is never sent and each later whole
                // percent at most once.
                if (progressInPercent > lastProgressPercentUpdate.element) {
                    lastProgressPercentUpdate.element = progressInPercent;
                    progressListener.onProgress(new ProgressEvent(progressInPercent, loadedBytes, allBytes));
                }
            }

            @Override
            public Unit invoke(Long bytesRead) {
                reportProgress(bytesRead.longValue());
                return Unit.INSTANCE;
            }
        }

        StreamCopier.copy(body.byteStream(), out, new ProgressReporter());
    }
}
