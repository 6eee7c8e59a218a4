// Stand-in for XXPermissions (not served), on ContextCompat and an androidx Fragment.
package g.c.a;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for XXPermissions (not served): {@code j_2.o(activity).g(perms..).h(callback)} asks for
 * permissions, {@code j_2.d(ctx, perms..)} tells whether they are all granted, {@code j_2.l(activity, perm)}
 * opens the screen that grants one. "android.permission.MANAGE_EXTERNAL_STORAGE" is the all-files
 * access of API 30+ (granted iff Environment.isExternalStorageManager()); below API 30 it stands for
 * WRITE_EXTERNAL_STORAGE. Asking is done by {@link PermissionFragment}.
 */
public final class j_2 {

    static final String MANAGE_EXTERNAL_STORAGE = "android.permission.MANAGE_EXTERNAL_STORAGE";

    /** The request code of {@link #l}: BaseActivity treats it as the return from the settings screen. */
    static final int SETTINGS_REQUEST = 1025;

    private final Activity activity;

    private final List<String> permissions = new ArrayList<>();

    private j_2(Activity activity) {
        this.activity = activity;
    }

    public static j_2 o(Activity activity) {
        return new j_2(activity);
    }

    /** Adds permissions to ask for. */
    public j_2 g(String... perms) {
        for (String perm : perms) {
            if (!permissions.contains(perm)) {
                permissions.add(perm);
            }
        }
        return this;
    }

    /** Asks for the added permissions; the callback hears at once when all are already granted. */
    public void h(d_2 callback) {
        if (d(activity, permissions.toArray(new String[0]))) {
            callback.a(new ArrayList<>(permissions), true);
            return;
        }
        // Only a FragmentActivity is asked here; any other Activity gets its result with no
        // dialog. XXPermissions asks from any Activity.
        if (activity instanceof FragmentActivity) {
            PermissionFragment.start((FragmentActivity) activity, permissions, callback);
        } else {
            // Asking needs a FragmentActivity to host the request; report what stands.
            report(activity, permissions, callback, false);
        }
    }

    /** True when every one of the permissions is granted. */
    public static boolean d(Context context, String... perms) {
        for (String perm : perms) {
            if (!isGranted(context, perm)) {
                return false;
            }
        }
        return true;
    }

    /** Opens the screen that grants {@code permission} with startActivityForResult(intent, 1025). */
    public static void l(Activity activity, String permission) {
        Intent intent;
        if (MANAGE_EXTERNAL_STORAGE.equals(permission) && Build.VERSION.SDK_INT >= 30) {
            intent = manageStorageIntent(activity);
        } else {
            intent = appDetailsIntent(activity);
        }
        try {
            activity.startActivityForResult(intent, SETTINGS_REQUEST);
        } catch (ActivityNotFoundException e) {
            activity.startActivityForResult(appDetailsIntent(activity), SETTINGS_REQUEST);
        }
    }

    static boolean isGranted(Context context, String permission) {
        if (MANAGE_EXTERNAL_STORAGE.equals(permission)) {
            if (Build.VERSION.SDK_INT >= 30) {
                return Environment.isExternalStorageManager();
            }
            // Below API 30 this stub checks and asks for WRITE_EXTERNAL_STORAGE alone, where
            // XXPermissions takes both READ_EXTERNAL_STORAGE and WRITE_EXTERNAL_STORAGE.
            permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        }
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** The runtime permission that asking for {@code permission} needs, or null for all-files access. */
    static String runtimeName(String permission) {
        if (MANAGE_EXTERNAL_STORAGE.equals(permission)) {
            return Build.VERSION.SDK_INT >= 30 ? null : Manifest.permission.WRITE_EXTERNAL_STORAGE;
        }
        return permission;
    }

    static Intent manageStorageIntent(Context context) {
        return new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                Uri.parse("package:" + context.getPackageName()));
    }

    private static Intent appDetailsIntent(Context context) {
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + context.getPackageName()));
    }

    /**
     * Tells the callback which permissions are granted ({@code a}) and which are denied ({@code b}).
     * {@code never} is what the asker found: a denied one that may not be asked for again.
     */
    static void report(Context context, List<String> perms, d_2 callback, boolean never) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (String perm : perms) {
            if (isGranted(context, perm)) {
                granted.add(perm);
            } else {
                denied.add(perm);
            }
        }
        if (!granted.isEmpty()) {
            callback.a(granted, denied.isEmpty());
        }
        if (!denied.isEmpty()) {
            callback.b(denied, never);
        }
    }
}
