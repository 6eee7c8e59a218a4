// Stand-in for the image library's filter resources (not served).
package g.e.a.g.b;

import com.zero.magicshow.R;

/**
 * Stand-in for the image library's filter resources (not served): the name and the thumbnail
 * of each filter type, from stubs/res.
 */
public class b {

    /** By filter type, in the order of the enum. */
    private static final int[] NAMES = {R.string.magic_filter_none, R.string.magic_filter_gray,
            R.string.magic_filter_sepia, R.string.magic_filter_warm, R.string.magic_filter_cool,
            R.string.magic_filter_invert, R.string.magic_filter_bright, R.string.magic_filter_vivid};

    private static final int[] THUMBNAILS = {R.drawable.magic_thumb_none, R.drawable.magic_thumb_gray,
            R.drawable.magic_thumb_sepia, R.drawable.magic_thumb_warm, R.drawable.magic_thumb_cool,
            R.drawable.magic_thumb_invert, R.drawable.magic_thumb_bright, R.drawable.magic_thumb_vivid};

    /**
     * The string id of the filter's name.
     */
    public static int a(g.e.a.h.b.c.b type) {
        return NAMES[type.ordinal()];
    }

    /**
     * The drawable id of the filter's thumbnail.
     */
    public static int b(g.e.a.h.b.c.b type) {
        return THUMBNAILS[type.ordinal()];
    }
}
