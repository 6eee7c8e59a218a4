/*
 * Walks through the app's first start as a Robolectric test with native graphics. An ApiServer
 * stub runs on a free local port, and its URL is set as the api.baseUrl system property. The test
 * accepts the privacy dialog on StartActivity, then follows each started activity through next
 * until it reaches MainActivity. It passes each screen to show, which prints the screen's visible
 * texts and draws it into a numbered PNG under target/screens. startServer and stopServer run once
 * for the class; stopServer restores the property's earlier value.
 */
package com.zallera.znine;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zallera.znine.activty.StartActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import stubs.api.ApiServer;

import static org.junit.Assert.assertEquals;

/**
 * The README's start command: the app as a new user starts it, with the API server replacement on
 * 127.0.0.1. Prints each screen's activity and texts and writes its screenshot into target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTour {
    private static ApiServer server;
    /**
     * setProperty returns the earlier value, so this holds the api.baseUrl from before the class
     * ran, or null if it was unset.
     */
    private static String baseUrl;
    /**
     * Numbers the screenshots in the order taken, from 1, so their file names sort in that order.
     */
    private int shot;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the stub take a free port, which getPort reads back.
        server = ApiServer.start(0);
        baseUrl = System.setProperty("api.baseUrl", "http://127.0.0.1:" + server.getPort() + "/m/");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        // System.setProperty rejects a null value, so a property that was unset before is cleared
        // instead.
        if (baseUrl == null) System.clearProperty("api.baseUrl");
        else System.setProperty("api.baseUrl", baseUrl);
    }

    @Test
    public void newUserReachesTheHomeTab() throws Exception {
        // setup creates, starts and resumes the activity, and the dialog shown last afterwards is
        // taken as the privacy dialog.
        Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        Dialog privacy = ShadowDialog.getLatestDialog();
        show("StartActivity + privacy dialog", privacy.getWindow().getDecorView());
        // Accepting the dialog must make StartActivity start another screen; next waits for that
        // and fails otherwise.
        privacy.findViewById(R.id.positive).performClick();

        // The screen between StartActivity and MainActivity is named from its class at run time,
        // not fixed in the test.
        Activity launcher = next(start);
        show(launcher.getClass().getSimpleName(), launcher.getWindow().getDecorView());
        Activity main = next(launcher);
        assertEquals(MainActivity.class, main.getClass());
        show(main.getClass().getSimpleName(), main.getWindow().getDecorView());
    }

    private Activity next(Activity from) {
        // Waits for the intent started by from, launches its activity, then runs the main looper
        // one more second of its clock so delayed work on the new screen runs.
        Activity activity = TestSupport.launch(TestSupport.nextStarted(from));
        TestSupport.idle(1000);
        return activity;
    }

    private void show(String title, View root) throws Exception {
        System.out.println("== " + title);
        printTexts(root);
        // A screen fills 1080 x 1920; a dialog takes the size it needs.
        int mode = root.getLayoutParams() != null && root.getLayoutParams().width
                == ViewGroup.LayoutParams.MATCH_PARENT ? View.MeasureSpec.EXACTLY : View.MeasureSpec.AT_MOST;
        // A decor view whose width is MATCH_PARENT is measured at exactly 1080 x 1920; any other,
        // such as a dialog's, may take up to that size and keeps what it measures.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, mode), View.MeasureSpec.makeMeasureSpec(1920, mode));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        // The bitmap takes the laid-out size, so a dialog's shot is only as big as the dialog.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // Each run of non-letters becomes one underscore; e.g. the first shot, StartActivity +
        // privacy dialog, becomes 01-StartActivity_privacy_dialog.png.
        File file = new File(dir, String.format("%02d-%s.png", ++shot, title.replaceAll("[^A-Za-z]+", "_")));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   screenshot: " + file);
    }

    private static void printTexts(View view) {
        // A hidden or gone view is skipped together with everything under it, so only what the
        // screen shows is printed.
        if (view.getVisibility() != View.VISIBLE) return;
        // Empty texts are left out so the printout lists only visible words.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
