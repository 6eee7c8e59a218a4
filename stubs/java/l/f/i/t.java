// Stand-in for the request library's base request (not served), on okhttp and Gson.
package l.f.i;

import com.google.gson.Gson;
import com.rxjava.rxlife.f_2;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

/**
 * Stand-in for the request library's base request (not served), on okhttp and Gson.
 * {@link #init(String)} sets the base URL that relative paths resolve against;
 * {@link #b(Class)} runs the request and parses its JSON reply into the given class.
 */
public abstract class t {

    static final OkHttpClient CLIENT = new OkHttpClient();

    private static final Gson GSON = new Gson();

    private static HttpUrl baseUrl;

    /** Sets the base URL for relative paths, e.g. "http://127.0.0.1:8080/m/". */
    public static void init(String url) {
        // A base without a trailing slash would lose its last segment when a path is resolved.
        baseUrl = HttpUrl.get(url.endsWith("/") ? url : url + "/");
    }

    /** An absolute http(s) URL as it is; anything else relative to the base URL. */
    static HttpUrl resolve(String path) {
        if (path.startsWith("http://") || path.startsWith("https://")) {
            return HttpUrl.get(path);
        }
        if (baseUrl == null) {
            throw new IllegalStateException("t.init(baseUrl) has not been called");
        }
        HttpUrl url = baseUrl.resolve(path.startsWith("/") ? path.substring(1) : path);
        if (url == null) {
            throw new IllegalArgumentException("bad path: " + path);
        }
        return url;
    }

    /** The okhttp request this object stands for. */
    protected abstract Request build();

    /** Runs the request and parses the JSON reply into {@code type}. */
    public <T> f_2<T> b(final Class<T> type) {
        return new f_2<T>(CLIENT.newCall(build()), response -> {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " for " + response.request().url());
            }
            ResponseBody body = response.body();
            T value = body == null ? null : GSON.fromJson(body.charStream(), type);
            if (value == null) {
                throw new IOException("empty reply from " + response.request().url());
            }
            return value;
        });
    }
}
