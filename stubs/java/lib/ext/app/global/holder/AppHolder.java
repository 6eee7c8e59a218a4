// Stand-in for the maker's app library's application holder (not served).
package lib.ext.app.global.holder;

import android.app.Application;

/**
 * Stand-in for the maker's app library's holder of the application (not served): App sets
 * {@code AppHolder.app} in onCreate; magic/camera/CameraPreview reads it.
 */
public final class AppHolder {

    public static Application app;

    private AppHolder() {
    }
}
