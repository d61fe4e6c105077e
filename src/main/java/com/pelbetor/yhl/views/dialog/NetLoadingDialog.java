/*
 * A loading indicator built lazily on first show as an AlertDialog holding a rotating image. Each
 * show updates cancelability but starts the rotation only when the dialog is not yet visible.
 * dismissDelayed posts the dismiss 100 ms later through HandlerUtils, and the dismiss listener
 * stops the animation. The context must be an Activity, because show and dismissNow cast it to
 * check isFinishing.
 */
package com.pelbetor.yhl.views.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.pelbetor.yhl.R;
import com.pelbetor.yhl.util.HandlerUtils;

/**
 * 网络加载中对话框
 */
public class NetLoadingDialog {

    private Context context;
    private AlertDialog alertDialog;
    private ImageView loadingImage;

    public NetLoadingDialog(@NonNull Context context) {
        this.context = context;
    }

    public void show() {
        show(true);
    }

    /**
     * The flag controls both back-press and outside-touch cancelling.
     */
    public void show(boolean cancel) {
        if (null == alertDialog) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DialogStyle);
            View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_net, null);
            loadingImage = (ImageView) dialogView.findViewById(R.id.iv_net);
            builder.setView(dialogView);
            alertDialog = builder.create();
            alertDialog.setOnDismissListener((DialogInterface dialog) -> this.onDismiss(dialog));
        }
        alertDialog.setCanceledOnTouchOutside(cancel);
        alertDialog.setCancelable(cancel);
        // A second show while visible only changes the cancel flags and does not restart the
        // animation.
        if (!alertDialog.isShowing()) {
            // The cast throws for a context that is not an Activity.
            if (((Activity) context).isFinishing()) {//避免在finishing时弹窗
                return;
            }
            alertDialog.show();
            Animation rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.net_dialog_anim);
            loadingImage.clearAnimation();
            loadingImage.startAnimation(rotateAnimation);
        }
    }

    private void onDismiss(DialogInterface dialogInterface) {
        loadingImage.clearAnimation();
    }

    /**
     * Nothing is scheduled if the dialog was never built or is already hidden; otherwise it closes
     * 100 ms later.
     */
    public void dismissDelayed() {
        if (alertDialog != null && alertDialog.isShowing()) {
            HandlerUtils.postDelayed(() -> dismissNow(), 100L);
        }
    }

    private void dismissNow() {
        // If the Activity started finishing during the delay, the dismiss is skipped.
        if (((Activity) context).isFinishing()) {//finishing时不再关闭
            return;
        }
        alertDialog.dismiss();
    }

    public boolean isShowing() {
        // Reports false before the first show, when no dialog exists yet.
        return alertDialog != null ? alertDialog.isShowing() : false;
    }
}
