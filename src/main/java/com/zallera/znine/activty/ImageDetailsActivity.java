/*
 * Shows a strip of images in a SlidingRecyclerView backed by a PhotoPagerAdapter, plus a larger
 * preview that is filled when an item is clicked. The "data" extra picks the source: 1 queries
 * media under the App pictures path, 2 queries all media, and 3 reads every saved Scmodel. The
 * first two wait for the storage permission callback before building the adapter. Once the list is
 * set, the strip scrolls to the "position" extra. A click passes the item path to loadDetailImage,
 * which decodes it with Glide, scales it on a worker thread and posts the result back to the UI
 * thread; views come from the getViewById cache, and the screen is opened through Companion.start.
 */
package com.zallera.znine.activty;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zallera.znine.App;
import com.zallera.znine.R;
import com.zallera.znine.ViewIds;
import com.zallera.znine.ad.AdBaseActivity;
import com.zallera.znine.adapter.PhotoPagerAdapter;
import com.zallera.znine.entity.MediaModel;
import com.zallera.znine.entity.Scmodel;
import com.zallera.znine.util.ImageUtils;
import com.zallera.znine.util.MediaPicker;
import com.zallera.znine.util.PermissionHelper;
import com.zallera.znine.view.wallpaper.SlidingRecyclerView;

import org.jetbrains.anko.internals.AnkoInternals;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.concurrent.ThreadsKt;
import kotlin.jvm.functions.Function0;

public final class ImageDetailsActivity extends AdBaseActivity {
    /**
     * Single launcher instance built in the static block; callers open this screen through
     * Companion.start instead of building the Intent themselves.
     */
    public static final IntentLauncher Companion;
    /**
     * Lazy id-to-View cache used by getViewById; it is created on the first lookup, not at
     * construction.
     */
    private HashMap viewCache;
    /**
     * Set anew by whichever init path runs. It stays null until that path builds it, which for
     * types 1 and 2 happens only after the media query returns.
     */
    private PhotoPagerAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image_details;
    }

    @Override
    protected void initViews() {
        getViewById(ViewIds.backButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                ImageDetailsActivity.this.finish();
            }
        });
        // A missing "data" extra defaults to 1, the pictures-path query. A value outside 1 to 3
        // matches no case, so no adapter is built and only the back button and banner are set up.
        int dataType = getIntent().getIntExtra("data", 1);
        switch (dataType) {
            case 1:
                initLocalMediaWithPermission();
                break;
            case 2:
                initMediaListWithPermission();
                break;
            case 3:
                initImageList();

                break;
        }
        //初始化广告
        FrameLayout fl_ad = (FrameLayout) getViewById(ViewIds.adContainer);
        ViewGroup bannerView2 = findViewById(R.id.bannerView2);
        // The banner is requested right away for every data type, without waiting for the
        // permission or media callbacks above.
        showBanner(fl_ad, bannerView2);
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        // Swipe-to-go-back is off for this screen, so the back button, which calls finish, is the
        // way out.
        return false;
    }
    private void initLocalMediaWithPermission() {
        // The list is only built inside onGranted, so if the permission is not granted the strip
        // stays empty.
        PermissionHelper.request(this, new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted() {
                MediaPicker.queryMedia(activity, App.getContext().getPicturesPath(), false, new MediaPicker.MediaCallback() {
                    @Override
                    public void onMediaLoaded(ArrayList<MediaModel> mediaList) {
                        // The position is read when the results arrive; with no extra it is 0, the
                        // first item.
                        int position = getIntent().getIntExtra("position", 0);
                        adapter = new PhotoPagerAdapter(ImageDetailsActivity.this);
                        ((SlidingRecyclerView) getViewById(ViewIds.recyclerView)).setAdapter(adapter);
                        adapter.setMediaList(mediaList);
                        // Each click starts its own load for the clicked item's path, and
                        // whichever load finishes sets the preview.
                        adapter.setItemClickListener(new PhotoPagerAdapter.OnImageClickListener() {
                            @Override
                            public final void onImageClick(String imgPath) {
                                loadDetailImage(imgPath); //顶部预览
                            }
                        });
                        ((SlidingRecyclerView) getViewById(ViewIds.recyclerView)).scrollToItem(position);
                    }
                });
            }
        }, "android.permission.MANAGE_EXTERNAL_STORAGE");
    }


    private void initMediaListWithPermission() {
        PermissionHelper.request(this, new PermissionHelper.PermissionCallback() {

            @Override
            public void onGranted() {
                // Same steps as the pictures-path version, but the query is queryAllMedia with no
                // folder argument.
                MediaPicker.queryAllMedia(activity, new MediaPicker.MediaCallback() {
                    @Override
                    public void onMediaLoaded(ArrayList<MediaModel> mediaList) {
                        int position = getIntent().getIntExtra("position", 0);
                        adapter = new PhotoPagerAdapter(ImageDetailsActivity.this);
                        ((SlidingRecyclerView) getViewById(ViewIds.recyclerView)).setAdapter(adapter);
                        adapter.setMediaList(mediaList);
                        adapter.setItemClickListener(new PhotoPagerAdapter.OnImageClickListener() {
                            @Override
                            public final void onImageClick(String imgPath) {
                                loadDetailImage(imgPath); //顶部预览
                            }
                        });
                        ((SlidingRecyclerView) getViewById(ViewIds.recyclerView)).scrollToItem(position);
                    }
                });
            }
        }, "android.permission.MANAGE_EXTERNAL_STORAGE");
    }

    /**
     * Needs no permission and runs synchronously: the adapter is switched to type 3 and fed the
     * full Scmodel.getAll() list instead of a MediaModel list.
     */
    private void initImageList() {
        int position = getIntent().getIntExtra("position", 0);
        adapter = new PhotoPagerAdapter(ImageDetailsActivity.this);
        ((SlidingRecyclerView) getViewById(ViewIds.recyclerView)).setAdapter(adapter);
        adapter.setType(3);
        adapter.setScModels(Scmodel.getAll());
        adapter.setItemClickListener(new PhotoPagerAdapter.OnImageClickListener() {
            @Override
            public final void onImageClick(String imgPath) {
                loadDetailImage(imgPath); //顶部预览
            }
        });
        adapter.setType(3);
        ((SlidingRecyclerView) getViewById(ViewIds.recyclerView)).scrollToItem(position);
    }

    private final void loadDetailImage(String path) {
        // Requests a Bitmap rather than a Drawable, so onResourceReady receives a Bitmap that
        // ImageUtils can scale.
        RequestBuilder<Bitmap> mBitmapRequestBuilder = Glide.with(this).asBitmap();// 指定加载的图片格式
        mBitmapRequestBuilder.load(path);// 要加载的图片路径
        mBitmapRequestBuilder.into(new CustomTarget<Bitmap>() {

            @Override
            public void onLoadCleared(Drawable placeholder) {
            }

            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                // 在后台线程处理图片，再回到主线程显示
                ThreadsKt.thread(true, false, null, null, -1, new Function0<Unit>() {

                    public final void display() {
                        // Scaling runs here, off the main thread, and uses the activity context to
                        // get the screen width.
                        final Bitmap bitmap = ImageUtils.scaleToScreenWidth(ImageDetailsActivity.this.context, resource);
                        // The ImageView may only be changed on the UI thread, so the scaled bitmap
                        // is posted back to it.
                        ImageDetailsActivity.this.runOnUiThread(new Runnable() {

                            @Override
                            public final void run() {
                                ((ImageView) ImageDetailsActivity.this.getViewById(ViewIds.previewImage)).setImageBitmap(bitmap);
                            }
                        });
                    }

                    @Override
                    public Unit invoke() {
                        display();
                        return Unit.INSTANCE;
                    }
                });
            }
        });
    }
    /**
     * Looks the id up in viewCache first and falls back to findViewById, storing what it finds. A
     * null from findViewById is stored too, but get then returns null again, so that id is looked
     * up anew on every call.
     */
    public View getViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }

    public static final class IntentLauncher {
        private IntentLauncher() {
        }

        /**
         * A null context does nothing. Otherwise the activity starts with "position" and "data"
         * Integer extras, which initViews and the init methods read back; dataType 1, 2 or 3 picks
         * a source.
         */
        public final void start(Context context, int position, int dataType) {
            if (context != null) {
                AnkoInternals.internalStartActivity(context, ImageDetailsActivity.class, new Pair[]{TuplesKt.to("position", Integer.valueOf(position)), TuplesKt.to("data", Integer.valueOf(dataType))});
            }
        }
    }

    static {
        // Runs once when the class loads, so Companion is set before any caller can reach it.
        Companion = new ImageDetailsActivity.IntentLauncher();
    }
}
