/*
 * Robolectric tests of ScActivity's wallpaper grid; before each test the activity is launched and
 * its RecyclerView is found. One test checks that the adapter shows the images of Scmodel.getAll
 * in the same order. The other saves a file where the second wallpaper's download would go and
 * taps that item. It then expects PicEditorActivity to start with that file's path.
 */
package com.zallera.znine;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.zallera.znine.activty.PicEditorActivity;
import com.zallera.znine.activty.ScActivity;
import com.zallera.znine.adapter.SceneAdapter;
import com.zallera.znine.entity.Scmodel;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;

/** The wallpaper grid (素材). */
@RunWith(RobolectricTestRunner.class)
public class ScActivityTest {
    @Rule
    public final LocalFiles localFiles = new LocalFiles();
    private ScActivity sc;
    private RecyclerView list;

    @Before
    public void open() {
        sc = TestSupport.launch(ScActivity.class);
        list = sc.findViewById(R.id.list);
    }

    @Test
    public void gridHoldsEveryWallpaper() {
        List<String> shown = ((SceneAdapter) list.getAdapter()).getData().stream().map(Scmodel::getImg)
                .collect(Collectors.toList());
        assertEquals(Scmodel.getAll().stream().map(Scmodel::getImg).collect(Collectors.toList()), shown);
    }

    @Test
    public void tappedDownloadedWallpaperOpensTheEditor() throws Exception {
        String img = Scmodel.getAll().get(1).getImg();
        // The path is the download folder plus the image name from its first slash on; e.g. an img
        // of a/b.png gives the download path followed by /b.png.
        String path = App.getContext().getDownloadPath() + img.substring(img.indexOf("/"));
        LocalFiles.save(path);

        // A view holder exists only once the RecyclerView has laid out that item, so the test
        // waits for it before tapping.
        TestSupport.waitUntil("wallpaper 2 shown", () -> list.findViewHolderForAdapterPosition(1) != null);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();

        Intent editor = TestSupport.nextStarted(sc);
        assertEquals(PicEditorActivity.class.getName(), editor.getComponent().getClassName());
        // The editor must get the saved file's path in the PATH extra.
        assertEquals(path, editor.getStringExtra("PATH"));
    }
}
