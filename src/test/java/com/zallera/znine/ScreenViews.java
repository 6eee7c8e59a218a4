package com.zallera.znine;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Finds what a screen, a dialog or a popup shows by its texts. */
final class ScreenViews {
    private ScreenViews() {
    }

    /** The texts of the text views under root. */
    static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        if (root instanceof TextView) {
            texts.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return texts;
    }

    /** The texts of the dialog shown last. */
    static List<String> latestDialogTexts() {
        // getLatestDialog gives null when no dialog was shown, so this then throws
        // NullPointerException.
        return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    /** The text view under root that shows text, or null. */
    static TextView withText(View root, String text) {
        // Exact, whole-text match. With duplicate texts, the first one found depth-first wins.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The first view of the type under root, or null. */
    static <T extends View> T first(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = first(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the view that shows text, or its nearest clickable parent. */
    static void tapText(View root, String text) {
        View view = withText(root, text);
        if (view == null) throw new AssertionError("no view shows " + text + " in " + texts(root));
        // A label inside a clickable row does not take the tap itself. The walk stops at the
        // tree's root, whose parent is no View, and clicks that root even if it is not clickable.
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        // Lets the work posted by the click run before the caller checks.
        TestSupport.idle(100);
    }
}
