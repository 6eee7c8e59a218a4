// Stand-in for the rxlife library's lifecycle scope (not served).
package com.rxjava.rxlife;

import androidx.lifecycle.LifecycleOwner;

/**
 * Stand-in for the rxlife library's lifecycle scope (not served): {@code h_2.c(owner)} ties a request
 * ({@link f_2#g(h_2)}) to an Activity's or Fragment's life, so nothing is delivered once it is destroyed.
 */
public final class h_2 {

    final LifecycleOwner owner;

    private h_2(LifecycleOwner owner) {
        this.owner = owner;
    }

    public static h_2 c(LifecycleOwner owner) {
        return new h_2(owner);
    }
}
