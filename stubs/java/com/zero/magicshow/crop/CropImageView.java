// Stand-in for the image library's crop view (not served).
package com.zero.magicshow.crop;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for the image library's crop view (not served): the served cropper does the work;
 * u(x, y) is its aspect ratio.
 */
public class CropImageView extends com.edmodo.cropper.CropImageView {

    public CropImageView(Context context) {
        super(context);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void u(int x, int y) {
        setAspectRatio(x, y);
    }
}
