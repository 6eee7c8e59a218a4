/*
 * Computes per-cell insets for a grid whose items fill the columns in order, taking the column as
 * the adapter position modulo spanCount and giving each side of a cell a share of
 * horizontalSpacing.
 */
package com.zallera.znine.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps between the cells of a grid: horizontalSpacing between columns and verticalSpacing
 * between rows, none at the outer edges.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    private final int spanCount;
    private final int horizontalSpacing;
    private final int verticalSpacing;

    public GridSpacingDecoration(int spanCount, int horizontalSpacing, int verticalSpacing) {
        this.spanCount = spanCount;
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Views with no adapter position, for example while being removed, keep the rect as
        // passed.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int column = position % spanCount;
        // With spanCount 3 and horizontalSpacing 30, column 0 gets left 0 and right 20, column 1
        // gets 10 and 10, and column 2 gets 20 and 0, so each gap is 30 and every cell gives up
        // 20.
        outRect.left = column * horizontalSpacing / spanCount;
        outRect.right = horizontalSpacing - (column + 1) * horizontalSpacing / spanCount;
        // Only positions below spanCount get no top gap, which holds while every item spans one
        // column; no bottom offset is ever set.
        outRect.top = position >= spanCount ? verticalSpacing : 0;
    }
}
