/*
 * Adds a ProgressView as a child of the WebView and drives it from a WebChromeClient set in the
 * constructor. Both constructors build the bar in the two-argument one, coloured with colorPrimary
 * and as wide as the view. Each progress report below 100 shows the bar with that value, and 100
 * or more sets it GONE.
 */
package com.zallera.znine.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.core.content.ContextCompat;

import com.zallera.znine.R;

/**
 * A WebView with a loading bar along its top edge; the bar follows the page's progress and is
 * hidden once the page has loaded.
 */
public class ProgressWebView extends WebView {

    private final ProgressView progressView;

    public ProgressWebView(Context context) {
        this(context, null);
    }

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressView = new ProgressView(context);
        progressView.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
        // Three density-independent pixels: at density 2.75 that is 8.25, rounded to 8 px.
        int barHeight = Math.round(3 * context.getResources().getDisplayMetrics().density);
        addView(progressView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, barHeight));
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress >= 100) {
                    progressView.setVisibility(View.GONE);
                } else {
                    progressView.setVisibility(View.VISIBLE);
                    progressView.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
    }
}
