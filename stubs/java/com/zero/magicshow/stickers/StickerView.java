// Stand-in for the image library's sticker layer (not served).
package com.zero.magicshow.stickers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the image library's sticker layer (not served): draws its stickers over the picture.
 * While not locked, a touch selects the sticker under the finger and a drag moves it; the current
 * sticker has a frame around it. The last added sticker is the current one.
 */
public class StickerView extends View {

    private final List<Sticker> stickers = new ArrayList<>();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Sticker current;
    private boolean locked;
    private boolean dragging;
    private float lastX;
    private float lastY;

    public StickerView(Context context) {
        super(context);
        init();
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
        dragging = false;
        invalidate();
    }

    public Sticker getCurrentSticker() {
        return current;
    }

    /**
     * Adds a sticker on top of the others and makes it the current one.
     */
    public void add(Sticker sticker) {
        stickers.add(sticker);
        current = sticker;
        invalidate();
    }

    /**
     * The stickers drawn on a transparent bitmap of the view's size (no frame).
     */
    public Bitmap k() {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (Sticker sticker : stickers) {
            sticker.draw(canvas);
        }
        return bitmap;
    }

    /**
     * True when the view holds no sticker.
     */
    public boolean s() {
        return stickers.isEmpty();
    }

    /**
     * Removes every sticker.
     */
    public void u() {
        stickers.clear();
        current = null;
        dragging = false;
        invalidate();
    }

    /**
     * Redraws after a sticker of this view has changed.
     */
    public void w(Sticker sticker) {
        if (stickers.contains(sticker)) {
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Sticker sticker : stickers) {
            sticker.draw(canvas);
        }
        if (!locked && current != null) {
            RectF frame = current.getBounds();
            float pad = 4 * getResources().getDisplayMetrics().density;
            frame.inset(-pad, -pad);
            canvas.drawRect(frame, framePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                Sticker hit = null;
                for (int i = stickers.size() - 1; i >= 0; i--) {
                    if (stickers.get(i).contains(x, y)) {
                        hit = stickers.get(i);
                        break;
                    }
                }
                if (hit != null) {
                    current = hit;
                }
                dragging = hit != null;
                lastX = x;
                lastY = y;
                invalidate();
                return dragging;
            case MotionEvent.ACTION_MOVE:
                if (dragging && current != null) {
                    current.moveBy(x - lastX, y - lastY);
                    lastX = x;
                    lastY = y;
                    invalidate();
                }
                return dragging;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean was = dragging;
                dragging = false;
                return was;
            default:
                return dragging;
        }
    }
}
