// Stand-in for the QMUI arch library's initialiser (not served).
package com.qmuiteam.qmui.arch;

import android.app.Application;

/**
 * Stand-in for the QMUI arch library's initialiser (not served; App calls {@code e_2.d(this)} in onCreate).
 * The arch library's init sets up its swipe-back tracking of activities; this stand-in offers no
 * swipe-back, so there is nothing to set up.
 */
public final class e_2 {

    private e_2() {
    }

    /** Initialises the arch library for the application: nothing to do in this stand-in. */
    public static void d(Application app) {
    }
}
