/*
 * Backs a media picker that keeps its own list of chosen MediaModel items. The adapter registers
 * itself as the click listener, so each tap goes to onItemClick, which toggles the item in
 * selectedItems and redraws the affected rows. convert then reads selectedItems to set each
 * checkbox. With maxCount 1 a new tap replaces the old pick, and with a larger cap taps past the
 * cap change nothing and notify an optional listener.
 */
package com.zallera.znine.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zallera.znine.R;
import com.zallera.znine.entity.MediaModel;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;

import java.util.ArrayList;
import java.util.List;

/**
 * 多媒体选择适配器
 *
 */
public class MediaPickerAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<MediaModel, BaseViewHolder> implements com.chad.library.adapter.base.listener.OnItemClickListener {

    /**
     * contains and remove rely on MediaModel equality. getSelectedItems hands out this same list
     * rather than a copy.
     */
    private final ArrayList<MediaModel> selectedItems = new ArrayList<>();
    private final int maxCount;
    private OnMaxSelectedListener maxSelectedListener;

    public MediaPickerAdapter(List<MediaModel> data, int maxCount) {
        super(R.layout.item_picker_media, data);
        // Registers this adapter as its own item-click handler, so onItemClick() receives the taps.
        setOnItemClickListener(this);
        this.maxCount = maxCount;
    }

    /**
     * Copies the given items into the adapter's own list, so a later change to the caller's list
     * does not alter the selection.
     */
    public MediaPickerAdapter(List<MediaModel> data, int maxCount, ArrayList<MediaModel> selectedItems) {
        super(R.layout.item_picker_media, data);
        setOnItemClickListener(this);
        this.maxCount = maxCount;
        this.selectedItems.clear();
        this.selectedItems.addAll(selectedItems);
    }

    @Override
    protected void convert(BaseViewHolder helper, MediaModel item) {
        //加载图片
        QMUIRadiusImageView2 imageView = helper.getView(R.id.qiv2_item);
        // Flag 1 rows show a fixed audio icon scaled to fit. Every other flag loads the path as a
        // cropped image.
        if (item.getFlag() == 1) {
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imageView.setImageResource(R.drawable.icon_audio);
        } else {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            com.bumptech.glide.Glide.with(getContext()).load(item.getPath()).into(imageView);
        }

        //设置是否选中
        CheckBox checkBox = helper.getView(R.id.cb_item);
        checkBox.clearFocus();
        checkBox.setChecked(selectedItems.contains(item));

        //设置时间
        TextView duration = helper.getView(R.id.tv_item);
        // The duration label is hidden only for flag 0, and any other flag shows getDuration().
        if (item.getFlag() == 0) {
            duration.setVisibility(View.GONE);
        } else {
            duration.setVisibility(View.VISIBLE);
            duration.setText(item.getDuration());
        }
    }

    public ArrayList<MediaModel> getSelectedItems() {
        return selectedItems;
    }

    public void setMaxSelectedListener(OnMaxSelectedListener maxSelectedListener) {
        this.maxSelectedListener = maxSelectedListener;
    }

    @Override
    public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter<?, ?> adapter, View view, int position) {
        MediaModel clickedItem = getItem(position);
        //判断是否已经选中
        if (selectedItems.contains(clickedItem)) {
            //存在则取消
            selectedItems.remove(clickedItem);
        } else {
            //单选的情况，点了新的，就取消旧的
            if (maxCount == 1 && selectedItems.size() == maxCount) {
                //取消旧的
                int previousPosition = getItemPosition(selectedItems.get(0));
                selectedItems.clear();
                notifyItemChanged(previousPosition);
            } else if (selectedItems.size() == maxCount) {
                //不相等，先判断是否到达最大值了
                if (maxSelectedListener != null) {
                    maxSelectedListener.onMaxSelected();
                }
                return;
            }
            //不存在就添加
            selectedItems.add(clickedItem);
        }

        notifyItemChanged(position);
    }

    public interface OnMaxSelectedListener {
        void onMaxSelected();
    }
}
