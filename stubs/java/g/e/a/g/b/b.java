// Stand-in for the image library's filter resources (not served).
package g.e.a.g.b;

import com.zero.magicshow.R;

/**
 * Stand-in for the image library's filter resources (not served): the name and the thumbnail
 * of each filter type, from stubs/res.
 */
public class b {

    /**
     * The string id of the filter's name.
     */
    public static int a(g.e.a.h.b.c.b type) {
        switch (type) {
            case GRAY:
                return R.string.magic_filter_gray;
            case SEPIA:
                return R.string.magic_filter_sepia;
            case WARM:
                return R.string.magic_filter_warm;
            case COOL:
                return R.string.magic_filter_cool;
            case INVERT:
                return R.string.magic_filter_invert;
            case BRIGHT:
                return R.string.magic_filter_bright;
            case VIVID:
                return R.string.magic_filter_vivid;
            default:
                return R.string.magic_filter_none;
        }
    }

    /**
     * The drawable id of the filter's thumbnail.
     */
    public static int b(g.e.a.h.b.c.b type) {
        switch (type) {
            case GRAY:
                return R.drawable.magic_thumb_gray;
            case SEPIA:
                return R.drawable.magic_thumb_sepia;
            case WARM:
                return R.drawable.magic_thumb_warm;
            case COOL:
                return R.drawable.magic_thumb_cool;
            case INVERT:
                return R.drawable.magic_thumb_invert;
            case BRIGHT:
                return R.drawable.magic_thumb_bright;
            case VIVID:
                return R.drawable.magic_thumb_vivid;
            default:
                return R.drawable.magic_thumb_none;
        }
    }
}
