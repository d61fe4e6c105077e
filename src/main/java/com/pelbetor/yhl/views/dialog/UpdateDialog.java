/*
 * An update prompt assembled by its Builder. create inflates dialog_update, fills in the content
 * text and wires the confirm and cancel buttons to the OnButtonClickListener. Each button passes
 * the dialog itself, so the listener decides whether to dismiss it. forceUpdate hides the cancel
 * button and stops a touch outside from closing the dialog.
 */
package com.pelbetor.yhl.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.pelbetor.yhl.R;

/**
 * 版本更新提示；强制更新时没有取消按钮，点外面也不关闭
 */
public class UpdateDialog extends Dialog {

    public UpdateDialog(@NonNull Context context) {
        super(context, R.style.dialogNoBg);
    }

    public static class Builder {

        private Context context;
        private String content;
        private boolean forceUpdate;
        private OnButtonClickListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setForceUpdate(boolean forceUpdate) {
            this.forceUpdate = forceUpdate;
            return this;
        }

        public Builder setOnButtonClickListener(OnButtonClickListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Each call builds a new dialog from the builder's current values; a listener must be set
         * before either button is pressed, since the click handlers use it without a null check.
         */
        public Dialog create() {
            final UpdateDialog dialog = new UpdateDialog(context);
            dialog.setContentView(R.layout.dialog_update);
            ((TextView) dialog.findViewById(R.id.tv_content)).setText(content);
            View cancelView = dialog.findViewById(R.id.tv_cancel);
            // GONE hides the button and gives up its space in the layout, but its click listener
            // is still attached below.
            cancelView.setVisibility(forceUpdate ? View.GONE : View.VISIBLE);
            // Only outside touches are blocked; setCancelable is not called, so the back key can
            // still cancel a forced dialog.
            dialog.setCanceledOnTouchOutside(!forceUpdate);
            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onCancel(dialog);
                }
            });
            dialog.findViewById(R.id.tv_ensure).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onConfirm(dialog);
                }
            });
            // Returned without being shown; the caller calls show.
            return dialog;
        }
    }

    public interface OnButtonClickListener {
        void onConfirm(Dialog dialog);

        void onCancel(Dialog dialog);
    }
}
