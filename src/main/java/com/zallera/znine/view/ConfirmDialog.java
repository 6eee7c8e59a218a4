/*
 * Shows a non-cancelable dialog with a title and two buttons, and passes each button tap to a
 * listener along with the dialog itself. setTitle and setListener return the dialog so calls can
 * be chained. The title is copied into its view only once, when the dialog is created on first
 * show. The listener is read at tap time, so it may be set or replaced later. Neither button
 * closes the dialog, so listener code must dismiss it.
 */
package com.zallera.znine.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zallera.znine.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;

/**
 * 确认对话框
 */
public class ConfirmDialog extends Dialog {

    /**
     * Null means taps on either button are ignored.
     */
    public ConfirmDialogListener listener;

    private String title = "";

    public ConfirmDialog(@NonNull Context context) {
        super(context, R.style.CustomDialog);
    }

    /**
     * Must run after setContentView, because the views it looks up come from that layout; a
     * setTitle call made after this has run is not displayed.
     */
    private void bindViews() {
        TextView titleView = findViewById(R.id.title);
        titleView.setText(title);

        QMUIAlphaTextView cancelView = findViewById(R.id.atv_false);
        QMUIAlphaTextView confirmView = findViewById(R.id.atv_true);

        confirmView.setOnClickListener(this::onConfirmClicked);
        cancelView.setOnClickListener(this::onCancelClicked);
    }

    private void onConfirmClicked(View view) {
        if (listener != null) {
            listener.onConfirm(this);
        }
    }

    private void onCancelClicked(View view) {
        if (listener != null) {
            listener.onCancel(this);
        }
    }

    public ConfirmDialog setListener(ConfirmDialogListener listener) {
        this.listener = listener;
        return this;
    }

    public ConfirmDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pic_editor);
        // With back presses and outside taps both disabled, the listener's dismiss is the only way
        // this dialog closes.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        bindViews();
    }

    @Override
    public void show() {
        super.show();
    }

    public interface ConfirmDialogListener {
        void onConfirm(Dialog dialog);
        void onCancel(Dialog dialog);
    }
}
