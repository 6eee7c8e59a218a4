// Stand-in for the image library's text sticker (not served).
package com.zero.magicshow.stickers;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;

/**
 * Stand-in for the image library's text sticker (not served): one line of text drawn with a Paint.
 */
public class TextSticker extends Sticker {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final String text;

    public TextSticker(Context context, String text) {
        this.text = text == null ? "" : text;
        paint.setColor(Color.WHITE);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 28,
                context.getResources().getDisplayMetrics()));
    }

    /**
     * Sets the text colour.
     */
    public void C(int color) {
        paint.setColor(color);
    }

    @Override
    public int getWidth() {
        return (int) Math.ceil(paint.measureText(text));
    }

    @Override
    public int getHeight() {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return (int) Math.ceil(fm.descent - fm.ascent);
    }

    @Override
    public void draw(Canvas canvas) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        float left = centerX - paint.measureText(text) / 2f;
        float baseline = centerY - (fm.ascent + fm.descent) / 2f;
        canvas.drawText(text, left, baseline, paint);
    }
}
