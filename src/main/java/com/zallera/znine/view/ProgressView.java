/*
 * Draws a bar filled from the left edge in proportion to a 0 to 100 progress value, in red unless
 * setColor changes it. The view's size is cached in onSizeChanged, and setProgress triggers a
 * redraw with the new value.
 */
package com.zallera.znine.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class ProgressView extends View {

    private Paint paint;
    private int width;
    private int height;
    /**
     * 0~100
     */
    private int progress;

    public ProgressView(Context context) {
        this(context, null);
    }

    public ProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setDither(true);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(10);
        paint.setColor(Color.RED);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // Uses integer maths: for example, a width of 300 and progress 40 give a bar 120 px wide.
        // Progress is not clamped, and before layout the width is 0, so no bar is drawn.
        canvas.drawRect(0, 0, width * progress / 100, height, paint);
        super.onDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        width = w;
        height = h;
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * Does not invalidate, so the new colour appears only at the next redraw, such as the next
     * setProgress.
     */
    public void setColor(int color) {
        paint.setColor(color);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }
}
