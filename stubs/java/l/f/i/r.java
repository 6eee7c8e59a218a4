// Stand-in for the request library's parameter request (not served), on okhttp.
package l.f.i;

import com.rxjava.rxlife.f_2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import net.galletro.ProgressStreams;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.ResponseBody;

/**
 * Stand-in for the request library's parameter request (not served), on okhttp.
 * {@link #q(String)} is a form POST, {@link #m(String)} a GET; {@link #g(String, Object)} adds a field
 * (a form field of a POST, a query parameter of a GET); {@link #c(String)} downloads the reply to a file.
 */
public class r extends t {

    private final boolean post;

    private final String path;

    private final List<String[]> fields = new ArrayList<>();

    private r(boolean post, String path) {
        this.post = post;
        this.path = path;
    }

    /** A form POST to {@code path}. */
    public static r q(String path) {
        return new r(true, path);
    }

    /** A GET of {@code url}. */
    public static r m(String url) {
        return new r(false, url);
    }

    /** Adds the field {@code key=value}; a null value is left out. */
    public r g(String key, Object value) {
        if (value != null) {
            fields.add(new String[]{key, String.valueOf(value)});
        }
        return this;
    }

    @Override
    protected Request build() {
        HttpUrl url = resolve(path);
        if (post) {
            FormBody.Builder form = new FormBody.Builder();
            for (String[] field : fields) {
                form.add(field[0], field[1]);
            }
            return new Request.Builder().url(url).post(form.build()).build();
        }
        HttpUrl.Builder withQuery = url.newBuilder();
        for (String[] field : fields) {
            withQuery.addQueryParameter(field[0], field[1]);
        }
        return new Request.Builder().url(withQuery.build()).get().build();
    }

    /**
     * Downloads the reply to {@code destPath} (parent folders are made) and gives that path.
     * An HTTP error or a failed write is an error, and a partly written file is deleted.
     */
    public f_2<String> c(final String destPath) {
        return new f_2<String>(CLIENT.newCall(build()), response -> {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " for " + response.request().url());
            }
            ResponseBody body = response.body();
            if (body == null) {
                throw new IOException("no body from " + response.request().url());
            }
            File dest = new File(destPath);
            File parent = dest.getParentFile();
            if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
                throw new IOException("cannot make folder " + parent);
            }
            try (OutputStream out = new FileOutputStream(dest)) {
                ProgressStreams.copyWithProgress(response, body, out, event -> {
                });
            } catch (IOException | RuntimeException e) {
                dest.delete();
                throw e;
            }
            return destPath;
        });
    }
}
