/*
 * Shows a confirmation dialog with a message, an optional secondary info line and cancel and
 * confirm buttons, all built from the dialog_msg layout in the constructor. Callers set the texts
 * and optional listeners before or after showing it. The cancel button closes the dialog and then
 * notifies its listener, while the confirm button only notifies its listener, so closing on
 * confirm is left to that listener, for example by calling onCancel.
 */
package com.pelbetor.yhl.views;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.pelbetor.yhl.R;

public class MsgDialog extends Dialog implements View.OnClickListener {

    TextView hintView, cancelView, ensureView;
    Context context;
    private TextView hintInfoView;
    private boolean enabled = false;

    public MsgDialog(@NonNull Context context) {
        super(context, R.style.dialogNoBg);
        this.context = context;
        initViews();
    }

    private void initViews() {
        setContentView(R.layout.dialog_msg);
        hintView = (TextView) findViewById(R.id.tv_hint);
        cancelView = (TextView) findViewById(R.id.tv_cancel);
        ensureView = (TextView) findViewById(R.id.tv_ensure);
        hintInfoView = (TextView) findViewById(R.id.tv_hint_info);

        // 为两个按钮设置点击事件
        cancelView.setOnClickListener(this);
        ensureView.setOnClickListener(this);

        // Runs once, just before the message is first drawn, when its line count is known:
        // multi-line text is left-aligned and a single line is centered. The listener removes
        // itself so later redraws do not run it again, and returning false cancels that draw pass
        // so the new gravity is applied before anything appears.
        hintView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                hintView.getViewTreeObserver().removeOnPreDrawListener(this);
                int lineCount = hintView.getLineCount();
                if (lineCount > 1) {
                    hintView.setGravity(Gravity.LEFT);
                } else {
                    hintView.setGravity(Gravity.CENTER);
                }
                return false;
            }
        });
    }

    /**
     * 设置确定按钮的文字。
     */
    public void setEnsureText(String text) {
        ensureView.setText(text);
    }

    /**
     * 设置取消按钮的文字。
     */
    public void setCancelText(String text) {
        cancelView.setText(text);
    }

    /**
     * 设置内容文字。
     */
    public void setHintText(String text) {
        hintView.setText(text);
    }

    /**
     * 显示信息
     */
    public void showHintInfo(String text) {
        hintInfoView.setText(text);
        // The info line appears only after this call, and nothing in this class hides it again.
        hintInfoView.setVisibility(View.VISIBLE);
    }

    /**
     * 按钮点击，需要关闭
     */
    public void onCancel() {
        // Guarded so that calling it on a dialog that is not showing does nothing.
        if (this.isShowing()) {
            this.dismiss();
        }
    }

    private EnsureListener ensureListener;

    public void setEnsureListener(EnsureListener ensureListener) {
        this.ensureListener = ensureListener;
    }

    private CancelListener cancelListener;

    public void setCancelListener(CancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                // Dismisses before notifying, so the cancel listener runs after the dialog is
                // already closed.
                onCancel();
                if (cancelListener != null) {
                    cancelListener.onCancel();
                }
                break;
            case R.id.tv_ensure:
                if (ensureListener != null) {
                    ensureListener.onEnsure();
                }
                break;
        }
    }

    public interface EnsureListener {
        void onEnsure();
    }

    public interface CancelListener {
        void onCancel();
    }

}
