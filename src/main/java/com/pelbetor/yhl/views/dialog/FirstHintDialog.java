/*
 * A centred dialog asking the user to accept the user agreement and privacy policy. The two
 * agreement links report type 0 or 1 to the deal listener without closing. "Yes" first clears the
 * first-load flag in UserPrefs. Both "yes" and "not" dismiss and call onAgree, so the flag is the
 * only difference between them.
 */
package com.pelbetor.yhl.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.pelbetor.yhl.R;
import com.pelbetor.yhl.prefs.UserPrefs;
import com.pelbetor.yhl.util.DensityUtil;

public class FirstHintDialog extends Dialog implements View.OnClickListener {

    Context context;

    public FirstHintDialog(@NonNull Context context) {
        super(context, R.style.dialogNoBg);
        this.context = context;
        initView();
    }

    private void initView() {
        // Views are bound through the dialog's own findViewById, which works once the content view
        // is set.
        setContentView(R.layout.layout_first_hint);
        findViewById(R.id.tv_user_deal).setOnClickListener(this);
        findViewById(R.id.tv_private_deal).setOnClickListener(this);
        findViewById(R.id.tv_not).setOnClickListener(this);
        findViewById(R.id.tv_yse).setOnClickListener(this);
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Width is set after the window is shown, at 70% of screen width: 1080 px gives 756 px.
        layoutParams.width = (int) (DensityUtil.getInstance(context).getScreenWidth() * 0.7);
        window.setAttributes(layoutParams);
    }

    public void dismissIfShowing() {
        // Guards against dismissing a dialog that was never shown or is already closed.
        if (isShowing()) {
            dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_user_deal:
                if (dealListener != null) {
                    // 0 stands for the user agreement link and 1 for the privacy link; the dialog
                    // stays open so the user can come back.
                    dealListener.onDealClick(0);
                }
                break;
            case R.id.tv_private_deal:
                if (dealListener != null) {
                    dealListener.onDealClick(1);
                }
                break;
            case R.id.tv_not:
                // Declining does not clear the first-load flag, so whatever reads that flag still
                // sees the first load as pending.
                dismissIfShowing();
                if (agreeListener != null) {
                    agreeListener.onAgree();
                }
                break;
            case R.id.tv_yse:
                UserPrefs.getInstance().setFirstLoadDeal(false);
                dismissIfShowing();
                if (agreeListener != null) {
                    agreeListener.onAgree();
                }
                break;
        }
    }

    OnDealClickListener dealListener;

    public void setOnDealClickListener(OnDealClickListener listener) {
        dealListener = listener;
    }

    public interface OnDealClickListener {
        void onDealClick(int type);
    }

    OnAgreeListener agreeListener;

    public void setOnAgreeListener(OnAgreeListener listener) {
        agreeListener = listener;
    }

    public interface OnAgreeListener {
        void onAgree();
    }
}
