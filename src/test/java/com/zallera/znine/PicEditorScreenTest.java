/*
 * Runs PicEditorActivity under Robolectric's native graphics on a generated red PNG and checks
 * what its tools do to the picture shown or saved. open writes a 320×240 red file to the cache
 * folder and launches the editor with that path and TYPE 0. tap and tapRow click views and then
 * idle briefly so the editor's work can finish. save clicks the top-bar button, waits for the
 * editor to finish and decodes the single file in the pictures folder, so the filter and text
 * tests check real pixels. Dialogs and toasts are read through Robolectric shadows.
 */
package com.zallera.znine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.zallera.znine.activty.PicEditorActivity;
import com.zallera.znine.adapter.GraffitiColorAdapter;
import com.zallera.znine.entity.MediaModel;
import com.zero.magicshow.core.widget.MagicImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The photo editor on a red picture, as the camera opens it after a shot. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PicEditorScreenTest {
    /**
     * Size of the source picture. The crop and replacement tests compare against it, and the tall
     * picture swaps the two values.
     */
    private static final int WIDTH = 320;
    private static final int HEIGHT = 240;
    /**
     * Set by open, or by a direct launch in the missing-picture test.
     */
    private PicEditorActivity editor;

    @Before
    public void setUp() {
        // Permissions are granted before any launch so the editor can read and write files.
        TestSupport.grantPermissions();
    }

    /** A red PNG of that size in the cache folder. */
    private static File redPng(String name, int width, int height) throws IOException {
        File source = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // ARGB_8888 filled by eraseColor gives a solid red picture, so any later colour change
        // comes from the editor.
        Bitmap red = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // PNG is lossless, so the file decodes back to exactly this red.
        red.compress(Bitmap.CompressFormat.PNG, 100, png);
        Files.write(source.toPath(), png.toByteArray());
        return source;
    }

    private void open() throws IOException {
        File source = redPng("red.png", WIDTH, HEIGHT);
        editor = TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), PicEditorActivity.class)
                .putExtra("PATH", source.getAbsolutePath()).putExtra("TYPE", 0));
        // Gives the editor 600 ms to load the picture before any tool is used.
        TestSupport.idle(600);
    }

    private void tap(int id) {
        editor.findViewById(id).performClick();
        TestSupport.idle(300);
    }

    private void tapRow(int list, int position) {
        RecyclerView recycler = editor.findViewById(list);
        // A row has a holder only after layout, so the wait guards the click.
        TestSupport.waitUntil("row " + position, () -> recycler.findViewHolderForAdapterPosition(position) != null);
        recycler.findViewHolderForAdapterPosition(position).itemView.performClick();
        TestSupport.idle(100);
    }

    /** Taps save and returns the picture written into the app's pictures folder. */
    private Bitmap save() {
        tap(R.id.topbar_right_btn);
        // The editor finishes once saving ends, so the toast and the file are read after that.
        TestSupport.waitUntil("the editor closed", () -> editor.isFinishing());
        assertEquals("图片已保存！", ShadowToast.getTextOfLatestToast());
        File[] saved = new File(App.getContext().getPicturesPath()).listFiles();
        // The save is expected to be the only file in that folder.
        assertEquals(1, saved.length);
        return BitmapFactory.decodeFile(saved[0].getAbsolutePath());
    }

    private void addText(String text) {
        tap(R.id.atv_add_text);
        // The text dialog is the latest one shown. Its EditText and its 确定 button are found inside
        // its decor view.
        android.view.View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ScreenViews.first(dialog, EditText.class).setText(text);
        ScreenViews.tapText(dialog, "确定");
    }

    @Test
    public void aChosenFilterChangesTheSavedPicture() throws IOException {
        open();
        tap(R.id.atv_filter);
        tapRow(R.id.recycler_filter, 1);
        Bitmap saved = save();
        // Reads the centre pixel at (160, 120). The untouched picture has red 255 and green 0
        // there, so either condition holding shows the filter changed it.
        int pixel = saved.getPixel(WIDTH / 2, HEIGHT / 2);
        assertTrue(Integer.toHexString(pixel), Color.red(pixel) < 128 || Color.green(pixel) > 128);
    }

    @Test
    public void backWithAChosenFilterAsksWhetherToApplyIt() throws IOException {
        open();
        tap(R.id.atv_filter);
        tapRow(R.id.recycler_filter, 1);
        // Back with a filter chosen but not applied should show the question dialog and keep the
        // editor open.
        editor.onBackPressed();
        TestSupport.idle(100);
        assertTrue(ScreenViews.latestDialogTexts().contains("是否应用滤镜?"));
        assertFalse(editor.isFinishing());
    }

    @Test
    public void cropReplacesThePictureWithTheCroppedPart() throws IOException {
        open();
        tap(R.id.atv_crop);
        // Confirms the crop without moving the frame. The shown bitmap must come out smaller than
        // 320×240 on both sides.
        tap(R.id.ib_crop_confirm);
        Bitmap shown = ((MagicImageView) editor.findViewById(R.id.magic_image_view)).getBitmap();
        assertTrue(shown.getWidth() + "x" + shown.getHeight(), shown.getWidth() < WIDTH && shown.getHeight() < HEIGHT);
    }

    @Test
    public void aReplacementPictureGetsAPreviewOfItsOwnShape() throws IOException {
        open();
        // 240 wide by 320 tall: the source size turned on its side.
        File tall = redPng("tall.png", HEIGHT, WIDTH);
        tap(R.id.atv_pick_picture);
        // The pick button starts the picker for a result. Its Intent is passed back so the reply
        // matches that request.
        Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
        ArrayList<MediaModel> chosen = new ArrayList<>(Arrays.asList(new MediaModel(tall.getAbsolutePath(), 0, "")));
        // Result code 1000 with the list under PickerMediaOptions, the form in which the picker
        // returns a choice.
        shadowOf(editor).receiveResult(pick, 1000, new Intent().putParcelableArrayListExtra("PickerMediaOptions", chosen));
        TestSupport.idle(100);
        android.view.ViewGroup.LayoutParams preview = editor.findViewById(R.id.ll_image_doing).getLayoutParams();
        // A preview taller than it is wide shows the layout was sized from the new picture, not
        // from the 320×240 source.
        assertTrue(preview.width + "x" + preview.height, preview.width > 0 && preview.height > preview.width);
    }

    @Test
    public void anEmptyTextIsRefused() throws IOException {
        open();
        tap(R.id.atv_stickers);
        // An empty string should be refused with a toast while the dialog stays open.
        addText("");
        assertEquals("请输入文字", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aTextInTheChosenColourEndsUpInTheSavedPicture() throws IOException {
        open();
        tap(R.id.atv_stickers);
        tapRow(R.id.recycler_text, 5); // #673ab7
        addText("WWWW");
        Bitmap saved = save();
        // Counts purple-like pixels: blue above 140, red below 150 and green below 110. The red
        // background (255, 0, 0) never meets these limits.
        int purple = 0;
        for (int x = 0; x < saved.getWidth(); x++) {
            for (int y = 0; y < saved.getHeight(); y++) {
                int p = saved.getPixel(x, y);
                if (Color.blue(p) > 140 && Color.red(p) < 150 && Color.green(p) < 110) purple++;
            }
        }
        // More than 20 such pixels shows the text was drawn into the saved file in that colour.
        assertTrue("purple pixels: " + purple, purple > 20);
    }

    @Test
    public void aMissingPictureClosesTheEditor() {
        // The file at this path does not exist, and no TYPE extra is passed.
        editor = TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), PicEditorActivity.class)
                .putExtra("PATH", "/sdcard/none.png"));
        // The editor should show a toast and finish at once when the picture cannot be read.
        assertEquals("图片有误！", ShadowToast.getTextOfLatestToast());
        assertTrue(editor.isFinishing());
    }

    @Test
    public void theTextColourListMovesItsMarkerOnlyForANewValidRow() throws IOException {
        open();
        tap(R.id.atv_stickers);
        RecyclerView colours = editor.findViewById(R.id.recycler_text);
        GraffitiColorAdapter adapter = (GraffitiColorAdapter) colours.getAdapter();
        // Row 0 is already selected, and getItemCount() is one past the last row. Both calls
        // return false and leave the marker where it is.
        assertFalse(adapter.setSelectedPosition(0));
        assertFalse(adapter.setSelectedPosition(adapter.getItemCount()));
        assertTrue(marked(colours, 0));
        // Tapping a different row moves the marker off row 0 and onto row 3.
        tapRow(R.id.recycler_text, 3);
        assertFalse(marked(colours, 0));
        assertTrue(marked(colours, 3));
    }

    /**
     * A row counts as marked when its riv_item1 view is visible. The row must be laid out, or its
     * holder is null.
     */
    private static boolean marked(RecyclerView list, int row) {
        return list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.riv_item1).getVisibility() == android.view.View.VISIBLE;
    }
}
