/*
 * A RecyclerView that configures itself in its three-argument constructor, which the other two
 * reach through this(...). It gets a horizontal LinearLayoutManager and a PagerSnapHelper, so a
 * fling settles with one item aligned.
 */
package com.zallera.znine.view.wallpaper;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Horizontal list that pages one item at a time.
 */
public class SlidingRecyclerView extends RecyclerView {

    public SlidingRecyclerView(Context context) {
        this(context, null);
    }

    public SlidingRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // reverseLayout is false, so position 0 sits at the start edge.
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        new PagerSnapHelper().attachToRecyclerView(this);
    }

    /**
     * Jumps to the page at position without animation.
     */
    public void scrollToItem(int position) {
        scrollToPosition(position);
    }
}
