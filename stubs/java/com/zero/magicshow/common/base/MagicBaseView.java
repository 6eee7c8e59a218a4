// Stand-in for the image library's base picture view (not served).
package com.zero.magicshow.common.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the image library's base picture view (not served). The library draws with GL;
 * this stand-in is a plain View that keeps the scale type its subclasses draw with.
 */
public class MagicBaseView extends View {

    /**
     * How the picture fills the view.
     */
    public enum d_2 {
        FIT_XY,
        CENTER_CROP,
        CENTER_INSIDE
    }

    protected d_2 scaleType = d_2.FIT_XY;

    public MagicBaseView(Context context) {
        super(context);
    }

    public MagicBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGLScaleType(d_2 type) {
        scaleType = type == null ? d_2.FIT_XY : type;
        invalidate();
    }

    /**
     * Kept for callers; a plain View has no surface of its own to put on top.
     */
    public void setZOrderOnTop(boolean onTop) {
    }
}
