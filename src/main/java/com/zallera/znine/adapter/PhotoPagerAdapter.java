/*
 * Shows full-size images in PhotoView pages, drawn either from the adapter's own MediaModel list
 * or from a Scmodel list the caller sets. getItemCount and onItemClick use the media list whenever
 * it is non-empty and fall back to scModels otherwise, while onBindViewHolder chooses by the type
 * field, where 1 means media. A tap passes the chosen item's path or image to an optional
 * listener.
 */
package com.zallera.znine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cc.shinichi.library.view.photoview.PhotoView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zallera.znine.R;
import com.zallera.znine.entity.MediaModel;
import com.zallera.znine.entity.Scmodel;

import java.util.ArrayList;
import java.util.List;

public class PhotoPagerAdapter extends com.zallera.znine.view.wallpaper.ClickableAdapter<PhotoPagerAdapter.PhotoViewHolder> {

    private final Context context;
    private OnImageClickListener listener;
    private final List<MediaModel> mediaList;
    private List<Scmodel> scModels;
    /**
     * Holds the last tapped media item and is only set when the media list is non-empty.
     */
    private MediaModel currentMedia;

    /**
     * Binding reads the list this selects, while the count comes from whichever list is non-empty,
     * so the two must agree for every position to exist.
     */
    private int type=1;

    @Override
    public void onItemClick(int position, View view) {
        String imgPath;
        if (mediaList == null || mediaList.size() == 0) {
            imgPath = scModels.get(position).getImg();
        } else {
            currentMedia = mediaList.get(position);
            imgPath = currentMedia.getPath();
        }
        if (listener != null) {
            listener.onImageClick(imgPath);
        }
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder holder, int position) {
        // 图片请求参数
        com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.DATA);
        com.bumptech.glide.RequestBuilder requestBuilder;
        if (type == 1) {
            requestBuilder = com.bumptech.glide.Glide.with(context)
                    .load(mediaList.get(position).getPath())
                    .error(R.mipmap.quesheng);
        } else {
            requestBuilder = com.bumptech.glide.Glide.with(context)
                    .load(scModels.get(position).getImg())
                    .error(R.mipmap.quesheng);

        }

        requestBuilder.apply(options).into(holder.photoView);
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_image_details, parent, false);
        return new PhotoViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // When the media list is empty the count comes from scModels, which stays null until
        // setScModels is called.
        return mediaList != null && mediaList.size() != 0 ? mediaList.size() : scModels.size();
    }

    public static class PhotoViewHolder extends RecyclerView.ViewHolder {

        public PhotoView photoView;

        PhotoViewHolder(View view) {
            super(view);
            photoView = view.findViewById(R.id.photo_view);
        }
    }

    public PhotoPagerAdapter(Context context) {
        this.context = context;
        // The media list is created once and refilled in place by setMediaList, so it is never
        // null.
        mediaList = new ArrayList<>();
    }

    public int getType() {
        return type;
    }

    public void setMediaList(List<MediaModel> mediaList) {
        // Replaces the contents and notifies the pager. setScModels, by contrast, stores the
        // caller's list and does not notify.
        this.mediaList.clear();
        this.mediaList.addAll(mediaList);
        notifyDataSetChanged();
    }

    public void setItemClickListener(OnImageClickListener listener) {
        this.listener = listener;
    }

    public void setType(int type) {

        this.type = type;
    }

    public void setScModels(List<Scmodel> scModels) {
        this.scModels = scModels;
    }

    public interface OnImageClickListener {
        void onImageClick(String imgPath);
    }
}
