/*
 * Shows a consent dialog on first launch whose message links to the user agreement and privacy
 * policy screens, and records agreement so the dialog does not return. showIfFirstLaunch reads a
 * flag from the "LuckyPrivacy" preferences, defaulting to true, and shows the dialog only while
 * the flag is true. Agreeing writes false; disagreeing leaves the flag set, so the next call shows
 * the dialog again. onCreate runs initViews first because the text and click setup use the views
 * it finds, and show rebuilds the message text on every display.
 */
package com.zallera.znine.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zallera.znine.R;
import com.zallera.znine.activty.PrivacyActivity;

public class PrivacyDialog extends Dialog {

    public PrivacyDialogListener listener;

    private ImageView negativeView;
    private ImageView positiveView;
    private TextView messageView;
    private TextView userAgreementView;
    private TextView privacyPolicyView;

    /**
     * Both button handlers call the listener without a null check, so it must be non-null.
     */
    public PrivacyDialog(Context context, PrivacyDialogListener listener) {
        super(context, R.style.CustomDialog);
        this.listener = listener;
    }

    private void bindClickListeners() {
        positiveView.setOnClickListener(this::onAgreeClicked);
        negativeView.setOnClickListener(this::onDisagreeClicked);
    }

    private void initViews() {
        negativeView = findViewById(R.id.negtive);
        positiveView = findViewById(R.id.positive);
        messageView = findViewById(R.id.message);
        userAgreementView = findViewById(R.id.tv2);
        privacyPolicyView = findViewById(R.id.tv4);

        SpannableStringBuilder sp = new SpannableStringBuilder();
        sp.append("请您先阅读并了解《用户协议》和《隐私政策》我们将严格按照上述协议为您提供服务，保护您的信息安全，点击“同意”即表示您已阅读并同意全部条款，可以继续使用我们的产品和服务。");
        ClickableSpan userAgreement = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // PrivacyActivity is started with 1 for the user agreement and 0 for the privacy
                // policy, the same values the two separate text views use.
                PrivacyActivity.start(getContext(), 1);
            }
        };

        ClickableSpan privacyPolicy = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                PrivacyActivity.start(getContext(), 0);
            }
        };

        userAgreementView.setOnClickListener(this::openUserAgreement);
        privacyPolicyView.setOnClickListener(this::openPrivacyPolicy);

        // Offsets 9 to 13 cover the four characters inside the first pair of title brackets and 16
        // to 20 those inside the second, with the brackets themselves excluded. Any change to the
        // message text needs these offsets updated here and in initSpannableText.
        sp.setSpan(userAgreement, 9, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //设置点击

        sp.setSpan(privacyPolicy, 16, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //设置点击

        messageView.setText(sp);

        ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(Color.parseColor("#7A46FF"));

        sp.setSpan(new ForegroundColorSpan(Color.parseColor("#7A46FF")), 9, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        sp.setSpan(colorSpan1, 16, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Without LinkMovementMethod, taps on the text would not reach the ClickableSpans.
        messageView.setMovementMethod(LinkMovementMethod.getInstance());

        messageView.setText(sp);
    }

    private void onAgreeClicked(View view) {
        // apply updates the in-memory preferences at once and saves to disk in the background, so
        // a showIfFirstLaunch call made from the listener already sees false.
        getContext().getSharedPreferences("LuckyPrivacy", Context.MODE_PRIVATE).edit().putBoolean("first", false).apply();
        listener.onAgree();
        this.dismiss();
    }

    private void onDisagreeClicked(View view) {
        listener.onDisagree();
        this.dismiss();
    }

    private void openUserAgreement(View view) {
        PrivacyActivity.start(getContext(), 1);
    }

    private void openPrivacyPolicy(View view) {
        PrivacyActivity.start(getContext(), 0);
    }

    private void initSpannableText() {
        SpannableStringBuilder sp = new SpannableStringBuilder();
        sp.append("请您先阅读并了解《用户协议》和《隐私政策》我们将严格按照上述协议为您提供服务，保护您的信息安全，点击“同意”即表示您已阅读并同意全部条款，可以继续使用我们的产品和服务。");
        ClickableSpan userAgreement = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                PrivacyActivity.start(getContext(), 1);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Draws the link in the accent colour and removes the default underline and
                // shadow.
                ds.setColor(Color.parseColor("#7A46FF"));
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
            }
        };

        ClickableSpan privacyPolicy = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                PrivacyActivity.start(getContext(), 0);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.parseColor("#7A46FF"));
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
            }
        };

        sp.setSpan(userAgreement, 9, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //设置点击

        sp.setSpan(privacyPolicy, 16, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //设置点击

        messageView.setMovementMethod(LinkMovementMethod.getInstance());

        messageView.setText(sp);
    }

    /**
     * Returns true when the dialog was shown, meaning no agreement has been recorded yet.
     */
    public static boolean showIfFirstLaunch(Context context, PrivacyDialogListener listener) {
        boolean first = context.getSharedPreferences("LuckyPrivacy", Context.MODE_PRIVATE).getBoolean("first", true);
        if (first) {
            PrivacyDialog dialog = new PrivacyDialog(context, listener);
            dialog.show();
        }
        return first;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_privacy);
        // With both cancel paths turned off, only the agree and disagree buttons close the dialog.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        initViews();
        initSpannableText();
        bindClickListeners();
    }

    @Override
    public void show() {
        super.show();
        // Runs after super.show, so on the first display onCreate has already found messageView.
        initSpannableText();
    }

    public interface PrivacyDialogListener {
        void onAgree();

        void onDisagree();
    }
}
