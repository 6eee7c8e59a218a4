/*
 * Runs a permission request through j_2 for an Activity, or for a Fragment through its activity,
 * and maps the reply onto PermissionCallback. The anonymous d_2 handed to h calls onGranted from a
 * only when its all flag is true and a callback was given. Its b is empty, so a refusal calls
 * nothing.
 */
package com.zallera.znine.util;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import java.util.List;

import g.c.a.d_2;
import g.c.a.j_2;

/**
 * Asks for permissions and runs the callback only when every one of them is granted.
 */
public class PermissionHelper {

    public interface PermissionCallback {
        void onGranted();
    }

    public static void request(Activity activity, PermissionCallback callback, String... permissions) {
        j_2 request = j_2.o(activity);
        request.g(permissions);
        request.h(new d_2() {
            @Override
            public void a(List<String> granted, boolean all) {
                if (all && callback != null) {
                    callback.onGranted();
                }
            }

            @Override
            public void b(List<String> denied, boolean never) {
            }
        });
    }

    public static void request(Fragment fragment, PermissionCallback callback, String... permissions) {
        request(fragment.requireActivity(), callback, permissions);
    }
}
