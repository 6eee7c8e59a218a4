package com.zallera.znine;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the tests share: permissions, waiting for work on other threads, following started activities. */
public final class TestSupport {
    private TestSupport() {
    }

    public static void grantPermissions() {
        // Environment.isExternalStorageManager() reads the first external storage volume.
        ShadowEnvironment.addExternalDir("sdcard");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.MANAGE_EXTERNAL_STORAGE);
    }

    /** Runs the main looper for the given time of its clock. */
    public static void idle(long millis) {
        // Advances the paused looper's clock and runs the tasks due within it; no real time
        // passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper, letting other threads work, until the condition holds (10 s at most). */
    public static void waitUntil(String what, BooleanSupplier condition) {
        // Each of up to 400 rounds runs 50 ms of looper time and sleeps 25 ms. That is at most 20
        // s of looper time and about 10 s of real sleep.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            idle(50);
            try {
                // Idling the looper does not move other threads, so the real sleep gives them time
                // to finish.
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        // Checked again so that a condition met in the last round still passes.
        assertTrue(what, condition.getAsBoolean());
    }

    /** The next activity that the given one started, waiting for it. */
    public static Intent nextStarted(Activity from) {
        waitUntil("an activity started from " + from.getClass().getSimpleName(),
                () -> shadowOf(from).peekNextStartedActivity() != null);
        // Unlike peek, this removes the intent, so each call returns the next activity started.
        Intent next = shadowOf(from).getNextStartedActivity();
        // launch() loads the class from the component name, so an intent without one cannot be
        // followed.
        assertNotNull(next.getComponent());
        return next;
    }

    /** Creates, starts and resumes the activity that the intent names. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T launch(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            T activity = Robolectric.buildActivity(type, intent).setup().get();
            // Runs what the activity posted while starting.
            idle(100);
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static <T extends Activity> T launch(Class<T> type) {
        return launch(new Intent(RuntimeEnvironment.getApplication(), type));
    }
}
