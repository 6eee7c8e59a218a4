// Stand-in for the QMUI arch library's base activity (not served).
package com.qmuiteam.qmui.arch;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Stand-in for the QMUI arch library's base activity (not served; the app's BaseActivity extends it).
 * It is an AppCompatActivity; subclasses may turn swipe-back off through isSwipeBackEnabled().
 * The stand-in offers no swipe-back gesture, so the flag is only read by whoever asks for it.
 */
public class b extends AppCompatActivity {

    /**
     * Whether this screen may be closed by swiping from its edge. On by default;
     * ImageDetailsActivity turns it off.
     */
    protected boolean isSwipeBackEnabled() {
        return true;
    }
}
