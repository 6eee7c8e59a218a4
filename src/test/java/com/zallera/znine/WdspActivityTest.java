/*
 * Robolectric test of WdspActivity opened with the title 我的作品 and type 1. It puts two pictures
 * into a folder through LocalFiles, then waits until the MediaAdapter lists both. It checks their
 * order, taps the second one, and checks the intent for ImageDetailsActivity with its extras.
 */
package com.zallera.znine;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.zallera.znine.activty.ImageDetailsActivity;
import com.zallera.znine.activty.WdspActivity;
import com.zallera.znine.adapter.MediaAdapter;
import com.zallera.znine.entity.MediaModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;

/** 我的作品: the pictures folder as a grid. */
@RunWith(RobolectricTestRunner.class)
public class WdspActivityTest {
    @Rule
    public final LocalFiles localFiles = new LocalFiles();

    @Test
    public void myWorksListsThePicturesFolderAndOpensTheTappedOne() throws Exception {
        // dir is the folder holding the two files; the expected paths below are built from it.
        File dir = LocalFiles.pictures("older.png", "newer.jpg");

        WdspActivity works = TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), WdspActivity.class)
                .putExtra("title", "我的作品").putExtra("type", 1));
        RecyclerView grid = works.findViewById(R.id.recycler);
        MediaAdapter adapter = (MediaAdapter) grid.getAdapter();
        // The list fills in after launch, so the test runs the looper until both items are there
        // instead of reading it at once.
        TestSupport.waitUntil("two works listed", () -> adapter.getData().size() == 2);
        // newer.jpg is expected at position 0 and older.png at 1, so the tap below hits older.png.
        assertEquals(Arrays.asList(dir + "/newer.jpg", dir + "/older.png"),
                adapter.getData().stream().map(MediaModel::getPath).collect(Collectors.toList()));

        // The second item's view holder exists only once the grid has laid it out.
        TestSupport.waitUntil("the second work shown", () -> grid.findViewHolderForAdapterPosition(1) != null);
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();

        Intent details = TestSupport.nextStarted(works);
        assertEquals(ImageDetailsActivity.class.getName(), details.getComponent().getClassName());
        // Both extras carry the tapped position 1; the default -1 makes a missing extra fail the
        // check.
        assertEquals(1, details.getIntExtra("data", -1));
        assertEquals(1, details.getIntExtra("position", -1));
    }
}
