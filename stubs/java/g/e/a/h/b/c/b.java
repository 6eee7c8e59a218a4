// Stand-in for the image library's filter type (not served).
package g.e.a.h.b.c;

import android.graphics.Bitmap;
import android.graphics.ColorMatrix;

/**
 * Stand-in for the image library's filter type (not served). Each filter is a colour transform
 * given by a ColorMatrix; apply() makes a filtered copy of a bitmap.
 */
public enum b {
    NONE,
    GRAY,
    SEPIA,
    WARM,
    COOL,
    INVERT,
    BRIGHT,
    VIVID;

    /**
     * A new ColorMatrix for this filter (NONE is the identity).
     */
    public ColorMatrix getColorMatrix() {
        ColorMatrix m = new ColorMatrix();
        switch (this) {
            case GRAY:
                m.setSaturation(0f);
                break;
            case SEPIA:
                m.set(new float[] {
                        0.393f, 0.769f, 0.189f, 0, 0,
                        0.349f, 0.686f, 0.168f, 0, 0,
                        0.272f, 0.534f, 0.131f, 0, 0,
                        0, 0, 0, 1, 0});
                break;
            case WARM:
                m.set(new float[] {
                        1.1f, 0, 0, 0, 12,
                        0, 1.0f, 0, 0, 4,
                        0, 0, 0.85f, 0, 0,
                        0, 0, 0, 1, 0});
                break;
            case COOL:
                m.set(new float[] {
                        0.85f, 0, 0, 0, 0,
                        0, 1.0f, 0, 0, 4,
                        0, 0, 1.15f, 0, 12,
                        0, 0, 0, 1, 0});
                break;
            case INVERT:
                m.set(new float[] {
                        -1, 0, 0, 0, 255,
                        0, -1, 0, 0, 255,
                        0, 0, -1, 0, 255,
                        0, 0, 0, 1, 0});
                break;
            case BRIGHT:
                m.set(new float[] {
                        1.1f, 0, 0, 0, 30,
                        0, 1.1f, 0, 0, 30,
                        0, 0, 1.1f, 0, 30,
                        0, 0, 0, 1, 0});
                break;
            case VIVID:
                m.setSaturation(1.6f);
                break;
            default:
                break;
        }
        return m;
    }

    /**
     * A new bitmap with the filter applied to every pixel of src; NONE (or a null type) returns
     * src itself.
     */
    public static Bitmap apply(b type, Bitmap src) {
        if (src == null || type == null || type == NONE) {
            return src;
        }
        float[] m = type.getColorMatrix().getArray();
        int w = src.getWidth();
        int h = src.getHeight();
        int[] pixels = new int[w * h];
        src.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            int a = p >>> 24;
            int r = (p >> 16) & 0xff;
            int g = (p >> 8) & 0xff;
            int bl = p & 0xff;
            int nr = clamp(m[0] * r + m[1] * g + m[2] * bl + m[3] * a + m[4]);
            int ng = clamp(m[5] * r + m[6] * g + m[7] * bl + m[8] * a + m[9]);
            int nb = clamp(m[10] * r + m[11] * g + m[12] * bl + m[13] * a + m[14]);
            int na = clamp(m[15] * r + m[16] * g + m[17] * bl + m[18] * a + m[19]);
            pixels[i] = (na << 24) | (nr << 16) | (ng << 8) | nb;
        }
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }

    private static int clamp(float v) {
        if (v <= 0f) {
            return 0;
        }
        if (v >= 255f) {
            return 255;
        }
        return (int) (v + 0.5f);
    }
}
