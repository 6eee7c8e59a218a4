// Stand-in for the image library's sticker (not served).
package com.zero.magicshow.stickers;

import android.graphics.Canvas;
import android.graphics.RectF;

/**
 * Stand-in for the image library's sticker (not served): something of a given size drawn centred
 * on its position in a StickerView.
 */
public abstract class Sticker {

    protected float centerX;
    protected float centerY;

    public abstract int getWidth();

    public abstract int getHeight();

    /**
     * Draws the sticker centred on its position.
     */
    public abstract void draw(Canvas canvas);

    public void setPosition(float x, float y) {
        centerX = x;
        centerY = y;
    }

    public void moveBy(float dx, float dy) {
        centerX += dx;
        centerY += dy;
    }

    public RectF getBounds() {
        float halfW = getWidth() / 2f;
        float halfH = getHeight() / 2f;
        return new RectF(centerX - halfW, centerY - halfH, centerX + halfW, centerY + halfH);
    }

    public boolean contains(float x, float y) {
        return getBounds().contains(x, y);
    }
}
