// Stand-in for LitePal's entry point (not served).
package org.litepal;

import android.content.Context;

/**
 * Stand-in for LitePal's entry point (not served; App calls {@code LitePal.initialize(this)}).
 * LitePal maps LitePalSupport classes to SQLite tables; the app stores no such object, so there is
 * no database to open and nothing to set up.
 */
public final class LitePal {

    private LitePal() {
    }

    /** Prepares LitePal for the application: nothing to do in this stand-in. */
    public static void initialize(Context context) {
    }
}
