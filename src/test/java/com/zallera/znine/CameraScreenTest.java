/*
 * Robolectric tests for CameraActivity with a single back camera, id "0", with sensor orientation
 * 90. The camera is registered with the shadow CameraManager before launch, after TestSupport
 * grants permissions. tap clicks a view and idles. chooseRatio opens the ratio popup, taps a ratio
 * by its text and reads the preview container's dimension ratio. runningCameraView waits for a
 * MagicCameraView2 in fl_camera whose engine reports that orientation. The tests cover the preview
 * start and restart, the countdown cycle, the ratio menu, the flash, mask and filter toggles, and
 * the album button.
 */
package com.zallera.znine;

import android.content.Intent;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zallera.znine.activty.CameraActivity;
import com.zallera.znine.activty.WdspActivity;
import com.zero.magicshow.core.widget.MagicCameraView2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The camera screen on a back camera that Robolectric offers. */
@RunWith(RobolectricTestRunner.class)
public class CameraScreenTest {
    private CameraActivity camera;

    @Before
    public void setUp() {
        TestSupport.grantPermissions();
        CameraCharacteristics back = ShadowCameraCharacteristics.newCameraCharacteristics();
        // Only facing and sensor orientation are set, and runningCameraView takes the orientation
        // 90 as the sign that the engine has read this camera.
        shadowOf(back).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
        shadowOf(back).set(CameraCharacteristics.SENSOR_ORIENTATION, 90);
        // The camera is added before the launch on the next line, so it is already listed when the
        // activity starts.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(CameraManager.class)).addCamera("0", back);
        camera = TestSupport.launch(CameraActivity.class);
    }

    private void tap(int id) {
        camera.findViewById(id).performClick();
        TestSupport.idle(100);
    }

    /** Picks a ratio from the ratio menu; the preview container's dimension ratio after it. */
    private String chooseRatio(String ratio) {
        tap(R.id.ib_ratio);
        // The menu is the latest PopupWindow recorded by the application shadow, and tapText
        // clicks the entry showing ratio.
        ScreenViews.tapText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), ratio);
        // The value is read from the container's ConstraintLayout params, for example "9:16" after
        // choosing 16:9.
        return ((ConstraintLayout.LayoutParams) camera.findViewById(R.id.fl_main_container).getLayoutParams()).dimensionRatio;
    }

    /** The camera view in fl_camera, once its engine has found the back camera and read its sensor orientation. */
    private MagicCameraView2 runningCameraView() {
        FrameLayout holder = camera.findViewById(R.id.fl_camera);
        // The camera view is added after launch, so the test polls until fl_camera holds exactly
        // one child and that child is a MagicCameraView2.
        TestSupport.waitUntil("the camera view in fl_camera", () -> holder.getChildCount() == 1
                && holder.getChildAt(0) instanceof MagicCameraView2);
        MagicCameraView2 view = (MagicCameraView2) holder.getChildAt(0);
        // The 90 matches the orientation given to camera 0 in setUp.
        TestSupport.waitUntil("the engine on camera 0", () -> view.cameraEngine2.getCameraInfo().orientation == 90);
        return view;
    }

    @Test
    public void thePreviewStartsOnTheBackCamera() {
        runningCameraView();
    }

    @Test
    public void thePreviewRestartsAfterItsThreadWasStopped() throws InterruptedException {
        // After the engine's background thread is stopped and 200 ms have passed, the ratio change
        // below must still reach the engine.
        runningCameraView().cameraEngine2.stopBackgroundThread();
        Thread.sleep(200);
        // A new ratio restarts the engine on the running view.
        assertEquals("1:1", chooseRatio("1:1"));
    }

    @Test
    public void theCountdownButtonCyclesThroughOneTwoThreeAndOff() {
        TextView countdown = camera.findViewById(R.id.tv_countdown);
        // The first three taps show 1, 2 and 3 in turn. The fourth tap, below, hides the
        // countdown.
        for (String second : new String[]{"1", "2", "3"}) {
            tap(R.id.ib_countdown);
            assertEquals(View.VISIBLE, countdown.getVisibility());
            assertEquals(second, countdown.getText().toString());
        }
        tap(R.id.ib_countdown);
        assertEquals(View.GONE, countdown.getVisibility());
    }

    @Test
    public void theRatioMenuShapesThePreview() {
        // 16:9 first: the preview starts at 4:3.
        String[][] choices = {{"16:9", "9:16"}, {"4:3", "3:4"}, {"1:1", "1:1"}};
        // Each pair is a menu label and the container ratio expected after it, with width and
        // height swapped: 16:9 gives "9:16" and 4:3 gives "3:4", while 1:1 stays the same.
        for (String[] choice : choices) {
            assertEquals(choice[1], chooseRatio(choice[0]));
        }
    }

    @Test
    public void flashMaskAndFilterButtonsToggle() {
        // Waits only for a child in fl_camera, not for the engine, before tapping the flash.
        TestSupport.waitUntil("the camera view", () -> ((FrameLayout) camera.findViewById(R.id.fl_camera)).getChildCount() == 1);
        ImageButton flash = camera.findViewById(R.id.ib_flashing);
        tap(R.id.ib_flashing);
        // The stand-in camera gives no preview session, so the engine cannot light the flash.
        assertFalse(flash.isSelected());
        // The drawable stays the one made from R.mipmap.sgdg, so the tap changes neither the state
        // nor the icon.
        assertEquals(R.mipmap.sgdg, shadowOf(flash.getDrawable()).getCreatedFromResId());

        View mask = camera.findViewById(R.id.ivMask);
        View filters = camera.findViewById(R.id.recycler_filter);
        // Each of mask and filter toggles on every tap: the first tap shows them, and the second
        // sets them GONE.
        tap(R.id.ib_mask);
        tap(R.id.ib_filter);
        assertEquals(View.VISIBLE, mask.getVisibility());
        assertEquals(View.VISIBLE, filters.getVisibility());
        assertTrue(((androidx.recyclerview.widget.RecyclerView) filters).getAdapter().getItemCount() > 1);
        tap(R.id.ib_mask);
        tap(R.id.ib_filter);
        assertEquals(View.GONE, mask.getVisibility());
        assertEquals(View.GONE, filters.getVisibility());
    }

    @Test
    public void theAlbumButtonOpensTheAlbum() {
        tap(R.id.ib_album);
        Intent next = shadowOf(camera).getNextStartedActivity();
        assertEquals(WdspActivity.class.getName(), next.getComponent().getClassName());
        // The album opens WdspActivity with type 2 and title 相册, while the home tab's works button
        // uses type 1.
        assertEquals(2, next.getIntExtra("type", 0));
        assertEquals("相册", next.getStringExtra("title"));
    }
}
