/*
 * Robolectric tests that launch AboutActivity and FeedbackActivity through TestSupport.launch.
 * submit types text into etContent, clicks btnSubmit and idles. The two feedback tests then read
 * the latest toast and whether the activity is finishing.
 */
package com.zallera.znine;

import android.widget.EditText;
import android.widget.TextView;

import com.zallera.znine.activty.AboutActivity;
import com.zallera.znine.activty.FeedbackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;

/** AboutActivity's version, and FeedbackActivity's submit button. */
@RunWith(RobolectricTestRunner.class)
public class AboutFeedbackTest {

    @Test
    public void aboutShowsTheVersion() {
        AboutActivity about = TestSupport.launch(AboutActivity.class);

        // The match is exact, so any change to the shown version text fails this test.
        assertEquals("V1.1", ((TextView) about.findViewById(R.id.version)).getText().toString());
    }

    private static FeedbackActivity submit(String text) {
        FeedbackActivity feedback = TestSupport.launch(FeedbackActivity.class);
        ((EditText) feedback.findViewById(R.id.etContent)).setText(text);
        feedback.findViewById(R.id.btnSubmit).performClick();
        TestSupport.idle(100); // lets ButterKnife take clicks again
        return feedback;
    }

    @Test
    public void blankFeedbackIsRefused() {
        // Three spaces rather than an empty string: the refusal shows that whitespace alone counts
        // as no input.
        FeedbackActivity feedback = submit("   ");

        assertEquals("未输入内容", ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());
    }

    @Test
    public void feedbackWithTextIsThankedAndCloses() {
        FeedbackActivity feedback = submit("滤镜很好看");

        assertEquals("谢谢您的反馈", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());
    }
}
