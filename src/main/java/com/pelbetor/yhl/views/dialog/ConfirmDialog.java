/*
 * A builder-style wrapper around a plain Dialog rather than a Dialog subclass. create() must run
 * first: it inflates the layout, binds every view field and builds the dialog, so any setter
 * called earlier throws on a null field. Each setter makes its title, button or divider visible
 * and returns this for chaining. Both button handlers dismiss before calling the caller's
 * listener. show() does nothing when create() built nothing or the Activity is finishing.
 */
package com.pelbetor.yhl.views.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelbetor.yhl.R;
import com.pelbetor.yhl.util.DisplayUtils;

public class ConfirmDialog {
    private Context context;
    private Dialog dialog;
    private LinearLayout rootLayout; //布局对象
    private LinearLayout buttonsLayout; //布局对象

    private TextView titleView; //标题文本
    private TextView messageView; //消息内容文本
    private TextView negativeView;
    private TextView positiveView;
    private View line1;
    private View line2;

    public ConfirmDialog(Context context) {
        this.context = context;
    }

    public ConfirmDialog create() {
        // With a null context nothing is built; show() then returns quietly, but the setters would
        // fail.
        if (context != null) {
            View view = LayoutInflater.from(context).inflate(R.layout.view_confirm_dialog, null);
            rootLayout = view.findViewById(R.id.lLayout_bg);
            titleView = view.findViewById(R.id.tv_title);
            messageView = view.findViewById(R.id.tv_msg);
            negativeView = view.findViewById(R.id.tv_neg);
            positiveView = view.findViewById(R.id.tv_pos);
            line1 = view.findViewById(R.id.v_line_1);
            line2 = view.findViewById(R.id.v_line_2);
            buttonsLayout = view.findViewById(R.id.lin_btn);
            dialog = new Dialog(context, R.style.AlertDialogStyle);
            dialog.setContentView(view);
            // The card takes 74.6% of the screen width: 1080 px gives (int) 805.68 = 805 px, with
            // height wrapping its content.
            rootLayout.setLayoutParams(new FrameLayout.LayoutParams((int) (0.746 * DisplayUtils.getScreenWidth()), ViewGroup.LayoutParams.WRAP_CONTENT));


        }
        return this;
    }

    public ConfirmDialog setTitle(String title) {
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(title);
        return this;
    }

    public ConfirmDialog setCancelable(boolean flag) {
        dialog.setCancelable(flag);
        return this;
    }

    public ConfirmDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public ConfirmDialog setNegativeButton(final String text, final View.OnClickListener listener) {
        // -1 marks "keep the layout's colour"; any other value is treated as a colour resource id.
        return setNegativeButton(text, -1, listener);
    }

    public ConfirmDialog setNegativeButton(final String text, int textColor, final View.OnClickListener listener) {
        // Only the negative button reveals the buttons row and line1, so a dialog with only a
        // positive button relies on the layout for those.
        buttonsLayout.setVisibility(View.VISIBLE);
        line1.setVisibility(View.VISIBLE);
        negativeView.setVisibility(View.VISIBLE);
        if (textColor != -1) {
            negativeView.setTextColor(ContextCompat.getColor(context, textColor));
        }
        negativeView.setText(text);
        negativeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing first means the listener is optional; a null listener just closes the
                // dialog.
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(view);
                }
            }
        });
        return this;
    }


    public ConfirmDialog setPositiveButton(final String text, final View.OnClickListener listener) {
        return setPositiveButton(text, -1, listener);
    }

    public ConfirmDialog setPositiveButton(final String text, int textColor, final View.OnClickListener listener) {
        // Unlike the negative setter, this does not touch buttonsLayout or line1.
        line2.setVisibility(View.VISIBLE);
        positiveView.setVisibility(View.VISIBLE);
        positiveView.setText(text);
        if (textColor != -1) {
            positiveView.setTextColor(ContextCompat.getColor(context, textColor));
        }
        positiveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //按钮事件
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(view);
                }
            }
        });
        return this;
    }

    public void show() {
        // A context that is not an Activity skips this check and shows directly.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            // 避免在activity finishing时弹窗。
            return;
        }
        if (dialog != null) {
            dialog.show();
        }
    }
}
