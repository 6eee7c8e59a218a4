/*
 * Drives ImageDetailsActivity under Robolectric, and also tests PhotoPagerAdapter by itself. The
 * activity tests start the screen through open with "data" and "position" extras, then read the
 * RecyclerView that pager returns. With data 3 the page count must match Scmodel.getAll(). With
 * data 1 the pages follow the PNGs written into the pictures folder, and tapping a page fills
 * previewImage with a bitmap as wide as the screen. The adapter tests use tapLast on a bare host
 * Activity and record each clicked path in tapped, which starts empty because JUnit builds a new
 * instance for every test.
 */
package com.zallera.znine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.zallera.znine.activty.ImageDetailsActivity;
import com.zallera.znine.adapter.PhotoPagerAdapter;
import com.zallera.znine.entity.MediaModel;
import com.zallera.znine.entity.Scmodel;
import com.zallera.znine.view.wallpaper.SlidingRecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The picture pager with its preview, and the pager adapter's choice of list. */
@RunWith(RobolectricTestRunner.class)
public class ImageDetailsTest {
    /**
     * Before each test this gives a new Glide and grants permissions, so the pictures can be read
     * and decoded.
     */
    @Rule
    public final LocalFiles localFiles = new LocalFiles();
    /**
     * The adapter's click listener fills this in tapLast. tapLast reads only the first entry: the
     * path of the one page tapped.
     */
    private final List<String> tapped = new ArrayList<>();

    @Test
    public void wallpaperPagerHoldsEveryWallpaper() {
        // With data 3 the test expects one page for each entry of Scmodel.getAll().
        ImageDetailsActivity details = open(3, 0);
        assertEquals(Scmodel.getAll().size(), pager(details).getAdapter().getItemCount());
    }

    @Test
    public void tappedWorkShowsItsPreview() throws Exception {
        // b.png is written one minute after a.png, so the listing has a known size and a known
        // order.
        LocalFiles.pictures("a.png", "b.png");
        // With data 1 the pager is expected to list the two pictures just written. Position 1 is
        // passed as the start page.
        ImageDetailsActivity details = open(1, 1);
        RecyclerView pager = pager(details);
        // The test waits instead of asserting at once, because the adapter may get its data after
        // launch.
        TestSupport.waitUntil("2 works", () -> pager.getAdapter() != null && pager.getAdapter().getItemCount() == 2);
        ImageView preview = details.findViewById(R.id.previewImage);
        // No preview is shown until a page is tapped.
        assertNull(preview.getDrawable());

        // A page has a view holder only after the RecyclerView has laid it out, so the click must
        // wait for it.
        TestSupport.waitUntil("work 2 shown", () -> pager.findViewHolderForAdapterPosition(1) != null);
        pager.findViewHolderForAdapterPosition(1).itemView.performClick();

        // The preview loads asynchronously, so the test polls until a BitmapDrawable appears. Its
        // bitmap is then expected to be scaled to the display width.
        TestSupport.waitUntil("a preview", () -> preview.getDrawable() instanceof BitmapDrawable);
        assertEquals(details.getResources().getDisplayMetrics().widthPixels,
                ((BitmapDrawable) preview.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void mediaListTakesPriorityOverWallpapers() {
        // Three media with type 1 win over the five wallpapers that tapLast adds. So there are 3
        // pages, and the last one is /works/2.png.
        List<MediaModel> media = Arrays.asList(new MediaModel("/works/0.png", 0, ""),
                new MediaModel("/works/1.png", 0, ""), new MediaModel("/works/2.png", 0, ""));
        assertEquals(Arrays.asList(3, "/works/2.png"), tapLast(media, 1));
    }

    @Test
    public void emptyMediaListFallsBackToWallpapers() {
        // With no media, the five wallpapers are paged even with type 3. The count is 5, and the
        // last page, index 4, is /walls/4.jpg.
        assertEquals(Arrays.asList(5, "/walls/4.jpg"), tapLast(Collections.emptyList(), 3));
    }

    /**
     * Starts ImageDetailsActivity through TestSupport.launch with "data" and "position" int
     * extras.
     */
    private ImageDetailsActivity open(int data, int position) {
        return TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), ImageDetailsActivity.class)
                .putExtra("data", data).putExtra("position", position));
    }

    /**
     * The activity's pager is the view with id recyclerView.
     */
    private static RecyclerView pager(Activity a) {
        return a.findViewById(R.id.recyclerView);
    }

    /** Five wallpapers and the given media in a pager; taps its last page: [page count, tapped path]. */
    private List<Object> tapLast(List<MediaModel> media, int type) {
        // A plain Activity, taken through setup, hosts the pager so the adapter can be tested
        // without ImageDetailsActivity.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SlidingRecyclerView pager = new SlidingRecyclerView(host);
        host.setContentView(pager);
        PhotoPagerAdapter adapter = new PhotoPagerAdapter(host);
        adapter.setType(type);
        List<Scmodel> walls = new ArrayList<>();
        for (int i = 0; i < 5; i++) walls.add(new Scmodel("/walls/" + i + ".jpg", ""));
        adapter.setScModels(walls);
        // Both lists are set. Which one the adapter pages is what the caller asserts through the
        // count and the tapped path.
        adapter.setMediaList(media);
        // Each click hands the page's path string to tapped.
        adapter.setItemClickListener(tapped::add);
        pager.setAdapter(adapter);
        // The last index is read after both lists are set, so it follows whichever list the
        // adapter chose.
        int last = adapter.getItemCount() - 1;
        // The pager scrolls first, because a page off screen has no view holder to click.
        pager.scrollToItem(last);
        TestSupport.waitUntil("last page shown", () -> pager.findViewHolderForAdapterPosition(last) != null);
        pager.findViewHolderForAdapterPosition(last).itemView.performClick();
        // Read after the click. tapped.get(0) throws if the listener was never called.
        return Arrays.asList(adapter.getItemCount(), tapped.get(0));
    }
}
