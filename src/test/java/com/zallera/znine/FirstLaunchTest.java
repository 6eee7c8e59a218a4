/*
 * Robolectric tests of StartActivity's first-launch consent flow, which turns on the "first" flag
 * in the LuckyPrivacy preferences. With no flag stored, firstLaunchDialog builds the activity and
 * checks that a PrivacyDialog is showing and that nothing has been started. The agree and disagree
 * tests then click the dialog's buttons and check the flag, the next started activity and
 * finishing. With "first" stored as false, the activity skips the dialog, starts LauncherActivity
 * and finishes.
 */
package com.zallera.znine;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.zallera.znine.activty.LauncherActivity;
import com.zallera.znine.activty.StartActivity;
import com.zallera.znine.view.PrivacyDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** StartActivity with the privacy dialog on a first launch, and without it later. */
@RunWith(RobolectricTestRunner.class)
public class FirstLaunchTest {

    /**
     * The preferences file the consent flag lives in, read directly to check it or to seed it.
     */
    private static SharedPreferences consent() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("LuckyPrivacy", Context.MODE_PRIVATE);
    }

    /** Starts StartActivity as the launcher icon does and returns the privacy dialog it shows. */
    private static Dialog firstLaunchDialog(StartActivity[] start) {
        // The array slot carries the activity back to the caller, because the method's return
        // value is the dialog.
        start[0] = Robolectric.buildActivity(StartActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PrivacyDialog);
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(start[0]).getNextStartedActivity());
        return dialog;
    }

    @Test
    public void agreeStoresConsentAndOpensLauncher() {
        StartActivity[] start = new StartActivity[1];
        Dialog dialog = firstLaunchDialog(start);
        assertTrue(((TextView) dialog.findViewById(R.id.message)).getText().toString().contains("《隐私政策》"));

        dialog.findViewById(R.id.positive).performClick();

        // The default is true, so this passes only if agreeing stored false, not if the key is
        // missing.
        assertFalse(consent().getBoolean("first", true));
        assertEquals(LauncherActivity.class.getName(),
                shadowOf(start[0]).getNextStartedActivity().getComponent().getClassName());
        assertTrue(start[0].isFinishing());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void disagreeClosesWithoutOpeningAnything() {
        StartActivity[] start = new StartActivity[1];
        Dialog dialog = firstLaunchDialog(start);

        dialog.findViewById(R.id.negtive).performClick();

        assertTrue(start[0].isFinishing());
        assertNull(shadowOf(start[0]).getNextStartedActivity());
        // The test checks contains rather than the value: declining must leave the key absent, and
        // with no key the next launch shows the dialog again.
        assertFalse(consent().contains("first"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void laterLaunchSkipsTheDialog() {
        // commit writes synchronously, so the flag is in place before the activity reads it.
        consent().edit().putBoolean("first", false).commit();

        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();

        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(LauncherActivity.class.getName(),
                shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        assertTrue(start.isFinishing());
    }
}
