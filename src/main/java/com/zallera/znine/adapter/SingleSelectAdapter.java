/*
 * Base for adapters that track one selected row index, which subclasses read in convert to mark
 * that row.
 */
package com.zallera.znine.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * 单选适配器基类
 *
 */
public abstract class SingleSelectAdapter<T, VH extends BaseViewHolder> extends com.chad.library.adapter.base.BaseQuickAdapter<T, VH> {
    //存储选中的位置
    protected int selectedPosition;

    public SingleSelectAdapter(int layoutId, List<T> data) {
        super(layoutId, data);
    }

    /**
     * Returns false and redraws nothing when the index is unchanged or past the last row.
     * Otherwise it redraws both rows; for example, moving from 0 to 3 refreshes rows 0 and 3.
     */
    public boolean setSelectedPosition(int selectedPosition) {
        if (this.selectedPosition == selectedPosition) {
            return false;
        }
        if (selectedPosition > getItemCount() - 1) {
            return false;
        }

        int previousPosition = this.selectedPosition;
        this.selectedPosition = selectedPosition;
        notifyItemChanged(previousPosition);
        notifyItemChanged(this.selectedPosition);
        return true;
    }
}
