// Part of the stand-in for XXPermissions (not served): the headless fragment that asks.
package g.c.a;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the XXPermissions stand-in ({@link j_2}, not served): a headless fragment that asks for
 * permissions on behalf of a FragmentActivity. It asks for the runtime permissions with
 * requestPermissions, then, for all-files access on API 30+, opens the system screen for this package
 * and checks again when it returns; then it reports to the callback and removes itself.
 */
public class PermissionFragment extends Fragment {

    private static final String TAG = "g.c.a.PermissionFragment";

    private static final int RUNTIME_REQUEST = 1026;

    private static final int MANAGE_REQUEST = 1027;

    private List<String> permissions;

    private d_2 callback;

    /** Set when a denied permission may not be asked for again. */
    private boolean never;

    static void start(FragmentActivity activity, List<String> permissions, d_2 callback) {
        PermissionFragment fragment = new PermissionFragment();
        fragment.permissions = new ArrayList<>(permissions);
        fragment.callback = callback;
        activity.getSupportFragmentManager().beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (callback == null) {
            // Re-made by the system after the activity was re-created: nobody waits for this answer.
            remove();
            return;
        }
        askRuntime();
    }

    private void askRuntime() {
        List<String> ask = new ArrayList<>();
        for (String perm : permissions) {
            String name = j_2.runtimeName(perm);
            if (name != null && !ask.contains(name) && !j_2.isGranted(requireContext(), perm)) {
                ask.add(name);
            }
        }
        if (ask.isEmpty()) {
            askManage();
        } else {
            requestPermissions(ask.toArray(new String[0]), RUNTIME_REQUEST);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] perms, int[] results) {
        super.onRequestPermissionsResult(requestCode, perms, results);
        if (requestCode != RUNTIME_REQUEST) {
            return;
        }
        for (int i = 0; i < perms.length && i < results.length; i++) {
            if (results[i] != PackageManager.PERMISSION_GRANTED && !shouldShowRequestPermissionRationale(perms[i])) {
                never = true;
            }
        }
        askManage();
    }

    private void askManage() {
        if (Build.VERSION.SDK_INT >= 30 && permissions.contains(j_2.MANAGE_EXTERNAL_STORAGE)
                && !j_2.isGranted(requireContext(), j_2.MANAGE_EXTERNAL_STORAGE)) {
            try {
                startActivityForResult(j_2.manageStorageIntent(requireContext()), MANAGE_REQUEST);
                return;
            } catch (ActivityNotFoundException e) {
                // No screen grants it on this device: report it as denied.
            }
        }
        finishRequest();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != MANAGE_REQUEST) {
            return;
        }
        // All-files access is only ever granted on the settings screen, never by a dialog.
        if (!j_2.isGranted(requireContext(), j_2.MANAGE_EXTERNAL_STORAGE)) {
            never = true;
        }
        finishRequest();
    }

    private void finishRequest() {
        Activity activity = requireActivity();
        d_2 cb = callback;
        callback = null;
        remove();
        j_2.report(activity, permissions, cb, never);
    }

    private void remove() {
        getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }
}
