// Stand-in for the image library's photo-taken listener (not served).
package g.e.a.g.a;

import android.graphics.Bitmap;

/**
 * Stand-in for the image library's photo-taken listener (not served).
 */
public interface c {

    /**
     * Called on the main thread with the photo, the current filter already applied.
     */
    void a(Bitmap bitmap);
}
