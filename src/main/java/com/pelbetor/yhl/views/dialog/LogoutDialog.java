/*
 * A logout confirmation dialog built in its constructor from dialog_logout. Cancel dismisses it;
 * confirm calls onLogoutSuccess on the listener and does not dismiss.
 */
package com.pelbetor.yhl.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.pelbetor.yhl.R;

/**
 * 退出登录确认；确定后由 OnLogoutListener 清除登录状态
 */
public class LogoutDialog extends Dialog implements View.OnClickListener {

    private OnLogoutListener logoutListener;

    public LogoutDialog(@NonNull Context context) {
        super(context, R.style.dialogNoBg);
        setContentView(R.layout.dialog_logout);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_ensure).setOnClickListener(this);
    }

    public void setOnLogoutListener(OnLogoutListener listener) {
        this.logoutListener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_ensure:
                // setOnLogoutListener must have been called before confirm is pressed, since the
                // listener is used here without a null check.
                logoutListener.onLogoutSuccess();
                break;
        }
    }

    public interface OnLogoutListener {
        void onLogoutSuccess();
    }
}
