/*
 * Counts down from a start number to an end number, showing each number while it shrinks and
 * fades, then hides its text and notifies a listener. startCountdown stores the range and step
 * length and posts one message to a main-thread handler. Each handled message shows the current
 * number, starts an animation lasting one step and decrements the count; the animation's end posts
 * the next message. A new startCountdown call resets the shared counts, even mid-run.
 */
package com.zallera.znine.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class CountdownView extends AppCompatTextView {

    /**
     * Number shown on the next tick; it falls below endSeconds - 1 after the finish tick, which
     * stops the chain.
     */
    private int remainingSeconds;
    private int endSeconds;
    private long durationMillis;

    private long lastStartTime;

    private boolean visible = true;

    private CountdownListener listener = null;

    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @SuppressLint("SetTextI18n")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages are handled only while remainingSeconds >= endSeconds - 1. Once the
            // finish step decrements below that, later messages are ignored until startCountdown
            // is called again.
            if (msg.what == 1 && remainingSeconds >= (endSeconds - 1)) {
                visible = true;
                // Example with startCountdown(3, 0, 1000): the ticks show 3, 2, 1 and 0 about one
                // second apart, then the tick at -1 notifies the listener and hides the text,
                // leaving the count at -2.
                if (remainingSeconds >= endSeconds) {
                    setText(remainingSeconds + "");
                    playDismissAnimation();
                } else if (remainingSeconds == endSeconds - 1) {
                    if (listener != null) {
                        listener.onCountdownFinished();
                    }
                    // onDraw skips hidden text; setSecond or the first tick of a new countdown
                    // makes it visible again.
                    visible = false;

                    invalidate();
                }
                remainingSeconds--;
            }
        }
    };

    public CountdownView(@NonNull Context context) {
        this(context, null);
    }

    public CountdownView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountdownView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupView();
    }

    private void setupView() {
        this.setGravity(Gravity.CENTER);
    }

    /**
     * Scales to half size about the centre and fades to 30% opacity over durationMillis, speeding
     * up as it goes. Because its end callback triggers the next tick, durationMillis is also the
     * time between numbers.
     */
    private void playDismissAnimation() {
        AnimationSet set = new AnimationSet(true);
        ScaleAnimation scaleAnim = new ScaleAnimation(1.0f, 0.5f, 1.0f, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnim.setDuration(durationMillis);
        AlphaAnimation alphaAnim = new AlphaAnimation(1.0f, 0.3f);
        alphaAnim.setDuration(durationMillis);
        set.addAnimation(scaleAnim);
        set.addAnimation(alphaAnim);
        set.setInterpolator(new AccelerateInterpolator());
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // Clears any running animation first, without its listener, so its end callback cannot
        // send an extra tick.
        if (this.getAnimation() != null) {
            this.getAnimation().setAnimationListener(null);
        }
        this.clearAnimation();
        this.startAnimation(set);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!visible) return;
        super.onDraw(canvas);
    }

    /**
     * Counts down from minIntervalSeconds to 0 at one second per step, unless the last start was
     * under that many seconds ago. Example with 3: a call 2 s after the previous start returns at
     * once, while a call 3.5 s after it starts again. A lastStartTime of 0 means no earlier start,
     * so the first call always runs.
     */
    public void startCountdownIfNotRecent(int minIntervalSeconds) {
        if (lastStartTime > 0 && System.currentTimeMillis() - lastStartTime < minIntervalSeconds * 1000) return;
        startCountdown(minIntervalSeconds, 0, 1000L);
    }

    public void startCountdown(int remainingSeconds, int endSeconds, long durationMillis) {
        this.remainingSeconds = remainingSeconds;
        this.endSeconds = endSeconds;
        this.durationMillis = durationMillis;
        this.lastStartTime = System.currentTimeMillis();
        handler.sendEmptyMessage(1);
    }

    public void setListener(CountdownListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the text at once but does not stop a running countdown, whose next tick replaces it.
     */
    public void setSecond(String second) {
        visible = true;
        setText(second);
    }

    public interface CountdownListener {
        void onCountdownFinished();
    }
}
