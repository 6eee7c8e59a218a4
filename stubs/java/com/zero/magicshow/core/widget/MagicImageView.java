// Stand-in for the image library's filtered picture view (not served).
package com.zero.magicshow.core.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.zero.magicshow.common.base.MagicBaseView;

import g.e.a.h.b.c.b;

/**
 * Stand-in for the image library's filtered picture view (not served): shows a bitmap through the
 * current filter, scaled to the view by its scale type, and hands out the filtered bitmap.
 */
public class MagicImageView extends MagicBaseView {

    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final RectF dest = new RectF();
    private Bitmap source;
    /** The source with the filter applied; null until asked for after a change. */
    private Bitmap filtered;
    private b filter = b.NONE;

    public MagicImageView(Context context) {
        super(context);
    }

    public MagicImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public synchronized void setImageBitmap(Bitmap bitmap) {
        source = bitmap;
        filtered = null;
        postInvalidate();
    }

    /**
     * The source bitmap with the current filter applied (the source itself for NONE).
     */
    public synchronized Bitmap getBitmap() {
        if (source == null) {
            return null;
        }
        if (filtered == null) {
            filtered = b.apply(filter, source);
        }
        return filtered;
    }

    public synchronized void setFilter(b type) {
        filter = type == null ? b.NONE : type;
        filtered = null;
        paint.setColorFilter(filter == b.NONE ? null : new ColorMatrixColorFilter(filter.getColorMatrix()));
        postInvalidate();
    }

    public synchronized b getFilterType() {
        return filter;
    }

    /**
     * Keeps the filter: the filtered bitmap becomes the source and the filter goes back to NONE.
     */
    public synchronized void h() {
        Bitmap kept = getBitmap();
        setFilter(b.NONE);
        source = kept;
    }

    /**
     * Drops the filter: the source is shown as it is.
     */
    public synchronized void j() {
        setFilter(b.NONE);
    }

    /**
     * Takes the bitmap last set as the one to filter: the filtered copy is made anew from it.
     */
    public synchronized void g() {
        filtered = null;
        postInvalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (source == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float vw = getWidth();
        float vh = getHeight();
        float bw = source.getWidth();
        float bh = source.getHeight();
        if (scaleType == d_2.FIT_XY) {
            dest.set(0, 0, vw, vh);
        } else {
            float scale = scaleType == d_2.CENTER_CROP
                    ? Math.max(vw / bw, vh / bh) : Math.min(vw / bw, vh / bh);
            float w = bw * scale;
            float h = bh * scale;
            dest.set((vw - w) / 2f, (vh - h) / 2f, (vw + w) / 2f, (vh + h) / 2f);
        }
        canvas.drawBitmap(source, null, dest, paint);
    }
}
