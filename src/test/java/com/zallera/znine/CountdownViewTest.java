/*
 * Robolectric tests for CountdownView hosted alone in a plain Activity, with native graphics so
 * that drawing can be checked pixel by pixel. setUp records every text the view takes into shown
 * and counts the listener's calls in finished. drawsSomething renders the view into a bitmap and
 * reports whether any pixel is non-zero. The tests cover a full run from 3, a restart during a
 * step, and startCountdownIfNotRecent dropping a start within its interval.
 */
package com.zallera.znine;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.Editable;
import android.text.TextWatcher;

import com.zallera.znine.view.CountdownView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The camera's countdown: one number per step, then the shot. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CountdownViewTest {
    private CountdownView countdown;
    private final List<String> shown = new ArrayList<>();
    private int finished;

    @Before
    public void setUp() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        countdown = new CountdownView(host);
        countdown.setTextSize(40);
        host.setContentView(countdown);
        countdown.setListener(() -> finished++);
        // afterTextChanged fires on each text change, so shown lists every value displayed, in
        // order.
        countdown.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                shown.add(s.toString());
            }
        });
        TestSupport.idle(100);
    }

    /** Whether drawing the view paints anything. */
    private boolean drawsSomething() {
        // Uses the laid-out size from setUp's idling, since createBitmap throws on a zero width or
        // height.
        Bitmap bitmap = Bitmap.createBitmap(countdown.getWidth(), countdown.getHeight(), Bitmap.Config.ARGB_8888);
        countdown.draw(new Canvas(bitmap));
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // Any non-zero ARGB value counts, so a single painted pixel makes the result true.
        return Arrays.stream(pixels).anyMatch(p -> p != 0);
    }

    @Test
    public void countsThreeTwoOneZeroThenFinishesOnceAndHides() {
        // Here startCountdown(3, 0, 200) shows 3, 2, 1 and then 0, well within the 3000 ms idled
        // below.
        countdown.startCountdown(3, 0, 200);
        TestSupport.idle(3000);
        assertEquals(Arrays.asList("3", "2", "1", "0"), shown);
        assertEquals(1, finished);
        // The view draws nothing after the run, yet it draws again once setSecond gives it a
        // number.
        assertFalse(drawsSomething());
        countdown.setSecond("5");
        assertTrue(drawsSomething());
    }

    @Test
    public void aRestartDuringAStepRunsOneCountdownOnly() {
        // Frames come with the clock only, so the step's animation is still running at the restart.
        ShadowChoreographer.setPaused(true);
        // Both starts use 1, and the second comes 500 ms into the first step while frames are
        // paused.
        countdown.startCountdown(1, 0, 1000);
        TestSupport.idle(500);
        countdown.startCountdown(1, 0, 1000);
        TestSupport.idle(100);
        // The step cut short sends no tick of its own: "0" is not shown yet.
        assertEquals(Arrays.asList("1", "1"), shown);
        ShadowChoreographer.setPaused(false);
        TestSupport.idle(3000);
        // Once frames resume, only the second run goes on, giving one "0" and one finish.
        assertEquals(Arrays.asList("1", "1", "0"), shown);
        assertEquals(1, finished);
    }

    @Test
    public void aRestartWithinTheIntervalIsSkipped() throws InterruptedException {
        countdown.startCountdownIfNotRecent(1);
        TestSupport.idle(500);
        // Only 500 ms after the first start, so this call is dropped and a single "1" appears.
        countdown.startCountdownIfNotRecent(1);
        TestSupport.idle(3000);
        assertEquals(Arrays.asList("1", "0"), shown);
        assertEquals(1, finished);
        // Past the interval (of the wall clock) a new start runs again.
        Thread.sleep(1100);
        countdown.startCountdownIfNotRecent(1);
        TestSupport.idle(3000);
        assertEquals(Arrays.asList("1", "0", "1", "0"), shown);
        assertEquals(2, finished);
    }
}
