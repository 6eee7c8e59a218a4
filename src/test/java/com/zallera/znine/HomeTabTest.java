package com.zallera.znine;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Process;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zallera.znine.activty.PicEditorActivity;
import com.zallera.znine.activty.PickerMediaActivity;
import com.zallera.znine.activty.ScActivity;
import com.zallera.znine.activty.WdspActivity;
import com.zallera.znine.adapter.HomeAdapter;
import com.zallera.znine.entity.Scmodel;
import com.zallera.znine.fragment.HomeFrament;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.stream.Collectors;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The home tab of MainActivity: category lists, wallpaper taps and the action buttons. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {
    @Rule
    public final LocalFiles localFiles = new LocalFiles();
    /**
     * Filled only by downloadedWallpaperIsSavedWholeAndOpened, from Random(7), so the served body
     * is the same on every run.
     */
    private final byte[] image = new byte[50_000];
    /**
     * JUnit creates a new instance for each test, so each test gets its own server.
     */
    private final MockWebServer server = new MockWebServer();
    private MainActivity main;
    private HomeFrament home;

    @Before
    public void openHome() throws Exception {
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        main = TestSupport.launch(MainActivity.class);
        // If there are several HomeFrament instances the last one wins; with none, home stays null
        // and view() fails.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFrament) home = (HomeFrament) f;
        }
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    @Test
    public void eachCategoryTabShowsItsList() {
        int[] tabs = {R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4, R.id.tv5};
        List<List<Scmodel>> lists = Arrays.asList(Scmodel.getScenery(), Scmodel.getStars(), Scmodel.getCartoons(),
                Scmodel.getLatest(), Scmodel.getPopular());
        assertEquals(images(lists.get(0)), shownImages());
        // The first list is checked before any tap. Tabs 2 to 5 are then tapped in order, and tab
        // 1 last, to show that returning to it restores its list.
        for (int i : new int[]{1, 2, 3, 4, 0}) {
            view(tabs[i]).performClick();
            assertEquals("tab " + (i + 1), images(lists.get(i)), shownImages());
        }
    }

    @Test
    public void tappedDownloadedWallpaperOpensTheEditor() throws Exception {
        // The file is already saved and no reply is queued on the server, yet the tap opens the
        // editor on that path.
        String path = downloadedFirstWallpaper();
        tapFirstWallpaper();
        assertEditorOpens(path);
    }

    @Test
    public void aWallpaperTappedBeforeStorageAccessOpensOnceItIsGranted() throws Exception {
        String path = downloadedFirstWallpaper();
        Application app = RuntimeEnvironment.getApplication();
        AppOpsManager appOps = app.getSystemService(AppOpsManager.class);
        String storage = "android:manage_external_storage";
        // MODE_ERRORED on the all-files-access op denies storage access, so the tap starts an
        // activity for a result instead of opening the editor.
        shadowOf(appOps).setMode(storage, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        tapFirstWallpaper();
        TestSupport.idle(100);
        Intent asked = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(appOps).setMode(storage, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        // The result arrives after the op is set to MODE_ALLOWED, and the editor opens on the same
        // path without a second tap.
        shadowOf(main).receiveResult(asked, Activity.RESULT_OK, null);
        assertEditorOpens(path);
    }

    @Test
    public void failedDownloadShowsItsTip() throws Exception {
        useWallpaper(new MockResponse().setResponseCode(404));
        tapFirstWallpaper();
        TestSupport.waitUntil("the 下载失败！ tip", () -> {
            Dialog tip = ShadowDialog.getLatestDialog();
            return tip != null && tip.isShowing() && ScreenViews.withText(tip.getWindow().getDecorView(), "下载失败！") != null;
        });
        // Exactly one request was made, so the 404 is not retried.
        assertEquals(1, server.getRequestCount());
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void downloadedWallpaperIsSavedWholeAndOpened() throws Exception {
        new Random(7).nextBytes(image);
        String path = useWallpaper(new MockResponse().setBody(new Buffer().write(image)));
        tapFirstWallpaper();
        assertEditorOpens(path);
        // The saved file is compared byte for byte with the served body, so a truncated or altered
        // save fails.
        assertArrayEquals(image, Files.readAllBytes(new File(path).toPath()));
    }

    @Test
    public void actionButtonsOpenTheirScreens() {
        view(R.id.scButton).performClick();
        assertEquals(ScActivity.class.getName(), TestSupport.nextStarted(main).getComponent().getClassName());
        view(R.id.worksButton).performClick();
        Intent works = TestSupport.nextStarted(main);
        assertEquals(WdspActivity.class.getName(), works.getComponent().getClassName());
        // Works uses type 1 with 我的作品, while the camera's album button uses type 2 with 相册.
        assertEquals("我的作品", works.getStringExtra("title"));
        assertEquals(1, works.getIntExtra("type", -1));
        view(R.id.pickButton).performClick();
        assertEquals(PickerMediaActivity.class.getName(), TestSupport.nextStarted(main).getComponent().getClassName());
    }

    private View view(int id) {
        // requireView throws IllegalStateException if the fragment has no view.
        return home.requireView().findViewById(id);
    }

    private RecyclerView recycler() {
        return home.requireView().findViewById(R.id.recycler);
    }

    private List<String> shownImages() {
        return images(((HomeAdapter) recycler().getAdapter()).getData());
    }

    private static List<String> images(List<Scmodel> list) {
        return list.stream().map(Scmodel::getImg).collect(Collectors.toList());
    }

    /** The list read at the tap: one wallpaper on the local server, which gives the reply. Where it is saved. */
    private String useWallpaper(MockResponse reply) throws Exception {
        server.enqueue(reply);
        String url = "http://127.0.0.1:" + server.getPort() + "/wall.jpg";
        Field listData = HomeFrament.class.getDeclaredField("listData");
        listData.setAccessible(true);
        // Wrapped in an ArrayList because List.of returns an immutable list.
        listData.set(home, new ArrayList<>(List.of(new Scmodel(url, "test"))));
        return App.getContext().getDownloadPath() + url.substring(url.indexOf("/"));
    }

    /** The first wallpaper of the list, already downloaded. Where it is. */
    private static String downloadedFirstWallpaper() throws Exception {
        String img = Scmodel.getScenery().get(0).getImg();
        // Uses the same path rule as useWallpaper, so the tap finds the saved file where it looks.
        String path = App.getContext().getDownloadPath() + img.substring(img.indexOf("/"));
        LocalFiles.save(path);
        return path;
    }

    private void tapFirstWallpaper() {
        // findViewHolderForAdapterPosition returns null until position 0 is laid out, so the test
        // polls before clicking.
        TestSupport.waitUntil("a wallpaper shown", () -> recycler().findViewHolderForAdapterPosition(0) != null);
        recycler().findViewHolderForAdapterPosition(0).itemView.performClick();
    }

    private void assertEditorOpens(String path) {
        Intent editor = TestSupport.nextStarted(main);
        assertEquals(PicEditorActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(path, editor.getStringExtra("PATH"));
    }
}
