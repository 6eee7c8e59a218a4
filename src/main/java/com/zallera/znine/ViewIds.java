/*
 * Copies fifty-two ids from R.id into public static final int fields, one field per id under the
 * identical name, so callers can reach them through ViewIds instead of R. Each value is read from
 * R when the class is initialized, so within one build a field always equals the R.id entry of the
 * same name. The class holds no other state and cannot be instantiated. A layout id is reachable
 * here only once a matching field is declared. Renaming or removing an id in a layout needs the
 * field renamed or removed too, or this class stops compiling.
 */
package com.zallera.znine;

/**
 * View ids read through this class by the screens written in Kotlin and by ImageDetailsActivity;
 * each one is the id of the same name in R.
 */
public final class ViewIds {
    /**
     * Fields are in ASCII order of their names, which puts upper-case letters and digits before
     * underscores (recyclerView before recycler_filter, tv5 before tv_countdown); a new field goes
     * where that order places it.
     */
    public static final int adContainer = R.id.adContainer;
    public static final int atv_add_text = R.id.atv_add_text;
    public static final int atv_crop = R.id.atv_crop;
    public static final int atv_filter = R.id.atv_filter;
    public static final int atv_pick_picture = R.id.atv_pick_picture;
    public static final int atv_stickers = R.id.atv_stickers;
    public static final int backButton = R.id.backButton;
    public static final int crop_image_view = R.id.crop_image_view;
    public static final int fl_banner = R.id.fl_banner;
    public static final int fl_camera = R.id.fl_camera;
    public static final int fl_image = R.id.fl_image;
    public static final int fl_main_container = R.id.fl_main_container;
    public static final int ib_album = R.id.ib_album;
    public static final int ib_back = R.id.ib_back;
    public static final int ib_countdown = R.id.ib_countdown;
    public static final int ib_crop_cancel = R.id.ib_crop_cancel;
    public static final int ib_crop_confirm = R.id.ib_crop_confirm;
    public static final int ib_filter = R.id.ib_filter;
    public static final int ib_filter_cancel = R.id.ib_filter_cancel;
    public static final int ib_filter_confirm = R.id.ib_filter_confirm;
    public static final int ib_flashing = R.id.ib_flashing;
    public static final int ib_mask = R.id.ib_mask;
    public static final int ib_ratio = R.id.ib_ratio;
    public static final int ib_sticker_cancel = R.id.ib_sticker_cancel;
    public static final int ib_sticker_confirm = R.id.ib_sticker_confirm;
    public static final int ib_switch_camera = R.id.ib_switch_camera;
    public static final int ib_take_photo = R.id.ib_take_photo;
    public static final int ivMask = R.id.ivMask;
    public static final int ll_crop = R.id.ll_crop;
    public static final int ll_filter = R.id.ll_filter;
    public static final int ll_image_doing = R.id.ll_image_doing;
    public static final int ll_pic_editor = R.id.ll_pic_editor;
    public static final int ll_sticker = R.id.ll_sticker;
    public static final int magic_image_view = R.id.magic_image_view;
    public static final int pickButton = R.id.pickButton;
    public static final int previewImage = R.id.previewImage;
    /**
     * recycler, recyclerView, recycler_filter and recycler_text are four separate ids, so each
     * screen must use the one its own layout declares.
     */
    public static final int recycler = R.id.recycler;
    public static final int recyclerView = R.id.recyclerView;
    public static final int recycler_filter = R.id.recycler_filter;
    public static final int recycler_text = R.id.recycler_text;
    public static final int rg_crop = R.id.rg_crop;
    public static final int scButton = R.id.scButton;
    public static final int sticker_view = R.id.sticker_view;
    public static final int tipImage = R.id.tipImage;
    public static final int topbar = R.id.topbar;
    public static final int tv1 = R.id.tv1;
    public static final int tv2 = R.id.tv2;
    public static final int tv3 = R.id.tv3;
    public static final int tv4 = R.id.tv4;
    public static final int tv5 = R.id.tv5;
    public static final int tv_countdown = R.id.tv_countdown;
    public static final int worksButton = R.id.worksButton;

    /**
     * Private and empty, so ViewIds is used only through its static fields.
     */
    private ViewIds() {
    }
}
