/*
 * Runs PickerMediaActivity through PickerMediaContract, with a ContentProvider under the media
 * authority that lists three image paths. open launches the picker with a PickerMediaParameter and
 * waits until all three rows are laid out. tap and checked work by row index, and confirm presses
 * the top-right icon. result passes the activity's result code and Intent back to the same
 * contract. Further tests check the tips shown when a choice breaks min or max, the detour for
 * storage access, and the parameter and the result on their own without any screen.
 */
package com.zallera.znine;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Parcel;
import android.provider.MediaStore;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.zallera.znine.activty.PickerMediaActivity;
import com.zallera.znine.entity.MediaModel;
import com.zallera.znine.entity.PickerMediaParameter;
import com.zallera.znine.entity.PickerMediaResutl;
import com.zallera.znine.view.PickerMediaContract;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The picture picker as PicEditorActivity opens it: MediaStore's pictures, a choice, 确定. */
@RunWith(RobolectricTestRunner.class)
public class PickerMediaScreenTest {
    /**
     * Rows, results and the preselection test all refer to pictures by their index in this array.
     */
    private static final String[] PATHS = {"/sdcard/DCIM/a.jpg", "/sdcard/DCIM/b.jpg", "/sdcard/DCIM/c.jpg"};

    /** MediaStore's image table with the three pictures. */
    public static class MediaStoreImages extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Only the DATA column is offered, so the picker has to read each picture's path from
            // it.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA});
            // Image queries get the three paths. Any other URI gets an empty cursor.
            if (uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)) {
                for (String path : PATHS) cursor.addRow(new Object[]{path});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * Writes are not served: insert returns null, and delete and update report 0 rows.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * One contract per test builds the launch Intent and also parses the result, so parseResult
     * sees the request code from createIntent.
     */
    private final PickerMediaContract contract = new PickerMediaContract();
    private Activity picker;
    private RecyclerView list;

    @Before
    public void setUp() {
        TestSupport.grantPermissions();
        // Registers the provider under "media", the authority of MediaStore URIs, so the picker's
        // queries reach it.
        Robolectric.setupContentProvider(MediaStoreImages.class, "media");
    }

    private void open(PickerMediaParameter parameter) {
        picker = TestSupport.launch(contract.createIntent(RuntimeEnvironment.getApplication(), parameter));
        list = picker.findViewById(R.id.recycler_picker_media);
        // Waits for both the row count and the last row's holder, since tap and checked need rows
        // that are laid out.
        TestSupport.waitUntil("the pictures listed", () -> list.getAdapter().getItemCount() == PATHS.length
                && list.findViewHolderForAdapterPosition(PATHS.length - 1) != null);
    }

    private void tap(int position) {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        TestSupport.idle(100);
    }

    private boolean checked(int position) {
        return ((CheckBox) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.cb_item)).isChecked();
    }

    private void confirm() {
        // The confirm button is the view with id qmui_dialog_edit_right_icon.
        picker.findViewById(R.id.qmui_dialog_edit_right_icon).performClick();
        TestSupport.idle(100);
    }

    private PickerMediaResutl result() {
        // A result is only available once the picker has finished.
        assertTrue(picker.isFinishing());
        return contract.parseResult(shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    private void assertTip(String tip) {
        assertTrue(ScreenViews.latestDialogTexts().toString(), ScreenViews.latestDialogTexts().contains(tip));
        // A tip is expected to keep the picker open.
        assertFalse(picker.isFinishing());
    }

    @Test
    public void withoutStorageAccessItShowsTheGrantButtonAndListsOnReturn() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        android.app.AppOpsManager appOps = app.getSystemService(android.app.AppOpsManager.class);
        String storage = "android:manage_external_storage";
        // Errored mode for manage_external_storage makes the picker see storage as not granted.
        shadowOf(appOps).setMode(storage, android.os.Process.myUid(), app.getPackageName(), android.app.AppOpsManager.MODE_ERRORED);
        picker = TestSupport.launch(contract.createIntent(app, new PickerMediaParameter().picture()));
        // The request made on launch is answered with RESULT_CANCELED, so the empty view shows its
        // message.
        Intent asked = shadowOf(picker).getNextStartedActivityForResult().intent;
        shadowOf(picker).receiveResult(asked, Activity.RESULT_CANCELED, null);
        TestSupport.idle(100);
        android.view.View empty = picker.findViewById(R.id.mQmuiEmptyView);
        assertTrue(ScreenViews.texts(empty).contains("未授予访问存储权限，无法访问本地图片！"));

        // 去授权 should start the all-files-access settings screen for a result.
        ScreenViews.tapText(empty, "去授权");
        Intent settings = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(android.provider.Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, settings.getAction());
        // Access is allowed before the settings result arrives, so the picker lists the pictures
        // on return.
        shadowOf(appOps).setMode(storage, android.os.Process.myUid(), app.getPackageName(), android.app.AppOpsManager.MODE_ALLOWED);
        shadowOf(picker).receiveResult(settings, Activity.RESULT_OK, null);
        list = picker.findViewById(R.id.recycler_picker_media);
        TestSupport.waitUntil("the pictures listed", () -> list.getAdapter().getItemCount() == PATHS.length);
    }

    @Test
    public void theTappedPictureComesBackToTheCaller() {
        open(new PickerMediaParameter().picture().requestCode(1));
        // The list should be visible once access is granted and the rows have loaded.
        assertEquals(android.view.View.VISIBLE, list.getVisibility());
        tap(1);
        assertTrue(checked(1));
        confirm();

        // 1000 is the result code that the contract treats as a choice.
        assertEquals(1000, shadowOf(picker).getResultCode());
        PickerMediaResutl result = result();
        assertTrue(result.isPicker());
        // The request code given in the parameter comes back in the result.
        assertEquals(1, result.getRequestCode());
        assertEquals(PATHS[1], result.getResultData().get(0).getPath());
        assertEquals(1, result.getResultData().size());
    }

    @Test
    public void confirmWithTooFewPicturesShowsATip() {
        // With min 2 and max 2, confirming with nothing chosen gives 请选择图片, and confirming with
        // one gives 最少2张图片.
        open(new PickerMediaParameter().picture().min(2).max(2));
        confirm();
        assertTip("请选择图片");
        tap(0);
        confirm();
        assertTip("最少2张图片");
    }

    @Test
    public void withMaxOneANewTapReplacesTheChoice() {
        // Without max the picker takes one picture, so tapping row 2 unchecks row 0.
        open(new PickerMediaParameter().picture());
        tap(0);
        tap(2);
        assertFalse(checked(0));
        assertTrue(checked(2));
        confirm();
        assertEquals(PATHS[2], result().getResultData().get(0).getPath());
        // result() is called twice, and both calls parse the same finished result.
        assertEquals(1, result().getResultData().size());
    }

    @Test
    public void withMaxTwoAThirdTapShowsTheMaximumTip() {
        open(new PickerMediaParameter().picture().max(2));
        tap(0);
        tap(1);
        // The third tap goes past max 2: a tip shows and row 2 stays unchecked, so two paths come
        // back.
        tap(2);
        assertTip("最多2张图片");
        assertFalse(checked(2));
        confirm();
        assertEquals(2, result().getResultData().size());
    }

    @Test
    public void aPreselectedPictureMatchesByPathAndASecondTapUnselectsIt() {
        // The preselected picture is matched by path, so row 1 starts checked.
        open(new PickerMediaParameter().picture().pickerData(Arrays.asList(new MediaModel(PATHS[1], 5, "00:07"))));
        assertTrue(checked(1));
        assertFalse(checked(0));
        tap(1);
        // Tapping the preselected row unchecks it, which leaves nothing to confirm.
        assertFalse(checked(1));
        confirm();
        assertTip("请选择图片");
    }

    @Test
    public void theParameterKeepsItsRequestCodeAndChoiceThroughAParcel() {
        Parcel parcel = Parcel.obtain();
        new PickerMediaParameter().picture().requestCode(7)
                .pickerData(Arrays.asList(new MediaModel(PATHS[1], 5, "00:07"))).writeToParcel(parcel, 0);
        // Rewinds the Parcel so CREATOR reads from the start what writeToParcel wrote.
        parcel.setDataPosition(0);
        PickerMediaParameter received = PickerMediaParameter.CREATOR.createFromParcel(parcel);
        assertEquals(7, received.getRequestCode());
        // The preselection survives the round trip as an equal list.
        assertEquals(Arrays.asList(new MediaModel(PATHS[1], 5, "00:07")), received.getPickerData());
    }

    @Test
    public void theResultCarriesTheLastRequestCodeAndOnlyCode1000BringsPictures() {
        PickerMediaContract fresh = new PickerMediaContract();
        // A contract that has built no Intent yet reports request code 1001.
        assertEquals(1001, fresh.parseResult(1000, null).getRequestCode());
        fresh.createIntent(RuntimeEnvironment.getApplication(), new PickerMediaParameter().requestCode(3));
        // Of two launches in a row, the later request code, 7, is the one parseResult reports.
        fresh.createIntent(RuntimeEnvironment.getApplication(), new PickerMediaParameter().requestCode(7));
        ArrayList<MediaModel> chosen = new ArrayList<>(Arrays.asList(new MediaModel(PATHS[0], 0, "")));
        // RESULT_OK is not 1000, so the pictures in the Intent are ignored: isPicker is false and
        // the data list is empty.
        PickerMediaResutl cancelled = fresh.parseResult(Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("PickerMediaOptions", chosen));
        assertEquals(7, cancelled.getRequestCode());
        assertFalse(cancelled.isPicker());
        assertTrue(cancelled.getResultData().isEmpty());
    }
}
