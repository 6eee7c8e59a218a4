// Stand-in for the image library's sticker helper (not served).
package com.zero.magicshow.stickers;

/**
 * Stand-in for the image library's sticker helper (not served): adds a text sticker.
 */
public class d_2 {

    /**
     * Adds a text sticker in the given colour at the centre of the view; it becomes the current one.
     */
    public static void a(StickerView view, String text, int color) {
        TextSticker sticker = new TextSticker(view.getContext(), text);
        sticker.C(color);
        sticker.setPosition(view.getWidth() / 2f, view.getHeight() / 2f);
        view.add(sticker);
    }
}
