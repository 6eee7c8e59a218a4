package com.zallera.znine.activty;


import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zallera.znine.App;
import com.zallera.znine.R;
import com.zallera.znine.ad.AdBaseActivity;
import com.zallera.znine.adapter.MediaAdapter;
import com.zallera.znine.util.MediaPicker;
import com.zallera.znine.util.PermissionHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import g.c.a.j_2;

/**
 * Picture grid: the "type" extra 1 lists the app's pictures folder (我的作品), 2 all pictures on
 * the device (相册). A tap opens ImageDetailsActivity on the same list at that position.
 */
public class WdspActivity extends AdBaseActivity {

    private static final String STORAGE = "android.permission.MANAGE_EXTERNAL_STORAGE";

    private MediaAdapter adapter;
    private int type;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wdsp;
    }

    @Override
    protected void initViews() {
        // A missing extra gives 1, and loadList() treats every value other than 2 as the app's
        // pictures folder.
        type = getIntent().getIntExtra("type", 1);

        QMUITopBarLayout topbar = findViewById(R.id.topbar);
        topbar.setTitle(getIntent().getStringExtra("title"));
        topbar.addLeftBackImageButton().setOnClickListener(v -> finish());

        adapter = new MediaAdapter();
        // Only the tapped position and the type are passed on, not the list itself.
        adapter.setOnItemClickListener((a, view, position) ->
                ImageDetailsActivity.Companion.start(activity, position, type));
        RecyclerView recycler = findViewById(R.id.recycler);
        recycler.setLayoutManager(new GridLayoutManager(this, 3));
        recycler.setAdapter(adapter);

        // showBanner() skips null containers, so a layout without one of the two banner views
        // still works.
        showBanner(findViewById(R.id.bannerView), findViewById(R.id.bannerView2));
    }

    @Override
    protected void initData() {
        PermissionHelper.request(this, this::loadList, STORAGE);
    }

    /**
     * Back on screen: lists again so new works show up, without asking for the permission again.
     */
    @Override
    protected void reload() {
        if (j_2.d(this, STORAGE)) {
            loadList();
        }
    }

    /**
     * Both queries answer on the main thread and are dropped when this screen is finishing or
     * destroyed. The folder list comes back empty when the folder is missing or unreadable.
     */
    private void loadList() {
        if (type == 2) {
            MediaPicker.queryAllMedia(activity, mediaList -> adapter.setList(mediaList));
        } else {
            MediaPicker.queryMedia(activity, App.getContext().getPicturesPath(), false,
                    mediaList -> adapter.setList(mediaList));
        }
    }
}
