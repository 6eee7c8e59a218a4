// Stand-in for the download library's reply helper (not served).
package net.http;

import net.http.entity.ResponseBodyInfo;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Stand-in for the download library's reply helper (not served; net.galletro.ProgressStreams calls it):
 * the offset of a partial reply and the length of a reply's body.
 */
public final class ResponseHelper {

    private ResponseHelper() {
    }

    /**
     * For a 206 reply with a "Content-Range: bytes START-END/SIZE" header, the info with offset START;
     * null for any other reply.
     */
    public static ResponseBodyInfo getDownloadInfo(Response response) {
        String range = response.header("Content-Range");
        if (response.code() != 206 || range == null) {
            return null;
        }
        String spec = range.trim();
        if (spec.startsWith("bytes")) {
            spec = spec.substring("bytes".length()).trim();
        }
        int dash = spec.indexOf('-');
        if (dash <= 0) {
            return null;
        }
        try {
            return new ResponseBodyInfo(Long.parseLong(spec.substring(0, dash).trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The body's length in bytes, or -1 when the reply does not say. */
    public static long getContentLength(Response response) {
        ResponseBody body = response.body();
        return body != null ? body.contentLength() : -1;
    }
}
