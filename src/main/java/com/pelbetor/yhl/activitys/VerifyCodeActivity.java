/*
 * Phone verification step before setting a password. It sends a code to an 11-digit number, counts
 * down before a resend is allowed, and checks the entered code. The countdown drives the send
 * button through onStart, onTick and onFinish. A passed check returns through onSuccess, which
 * hands the phone number on as the username to the password screen, while errors end the loading
 * state and show a message. The fromType extra changes the title and the back target for the
 * forgotten-password flow.
 */
package com.pelbetor.yhl.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelbetor.yhl.R;
import com.pelbetor.yhl.api.LoginModel;
import com.pelbetor.yhl.base.BaseUI;
import com.pelbetor.yhl.callback.ReloadCallback;
import com.pelbetor.yhl.presenter.LoginPresenter;
import com.pelbetor.yhl.util.DelayedTicker;
import com.pelbetor.yhl.util.StringUtils;
import com.pelbetor.yhl.util.ToastUtils;

public class VerifyCodeActivity extends BaseUI implements View.OnClickListener, ReloadCallback,
        DelayedTicker.TickListener {

    private EditText phoneInput, codeInput;
    private TextView getCodeButton, titleView;
    private DelayedTicker countDownTimer;
    private LoginPresenter presenter;
    /**
     * Saved at the check tap, so onSuccess forwards the number that was checked rather than
     * whatever the field holds later.
     */
    private String phone;
    private String fromType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_verify_code;
    }

    @Override
    protected void initView() {
        findView(R.id.ib_back).setOnClickListener(this);
        titleView = (TextView) findView(R.id.tv_middle);
        titleView.setText("设置密码");
        findView(R.id.btn_next).setOnClickListener(this);
        getCodeButton = (TextView) findView(R.id.tv_get_code);
        getCodeButton.setOnClickListener(this);
        phoneInput = (EditText) findView(R.id.et_tel);
        codeInput = (EditText) findView(R.id.et_code);
    }

    @Override
    protected void initListener() {
        countDownTimer = new DelayedTicker();
        presenter = new LoginPresenter(this, this, new LoginModel());
        fromType = getIntent().getStringExtra("fromType");
        if ("forgetPassword".equals(fromType))
            titleView.setText("找回密码");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                // In the forgotten-password flow, back opens the password login screen instead of
                // only closing this one.
                if ("forgetPassword".equals(fromType))
                    openActivity(LoginPasswordActivity.class);
                else finish();
                break;
            case R.id.tv_get_code:
                // After trimming, the phone must be exactly 11 characters; sending a code needs no
                // code entry.
                if (StringUtils.isEmpty(phoneInput.getText().toString().trim()) || phoneInput.getText().toString().trim().length() != 11) {
                    ToastUtils.show(this, "请输入手机号");
                    return;
                }
                // The countdown starts before the request, so the button stays disabled even if
                // sending then fails.
                countDownTimer.start(1000, 60000, this);
                presenter.requestVerifyCode(phoneInput.getText().toString().trim());
                break;
            case R.id.btn_next:
                phone = phoneInput.getText().toString().trim();
                String code = codeInput.getText().toString().trim();
                if (checkInput(phone, code)) {
                    // The loading state shown here ends in onError or onSuccess, whichever
                    // answers.
                    showLoading();
                    presenter.checkCode(phone, code);
                }
                break;
        }
    }

    /**
     * Returns true only for an 11-character phone and a 6-character code. For example, lengths 10
     * and 6 fail with the second message, and an empty entry gets the first.
     */
    public boolean checkInput(String phone, String verifyCode) {
        if (StringUtils.isEmpty(phone) || StringUtils.isEmpty(verifyCode)) {
            onError("请输入手机号和验证码");
            return false;
        }
        if (phone.length() == 11 && verifyCode.length() == 6)
            return true;
        else {
            onError("请输入正确的手机号和验证码");
            return false;
        }
    }

    @Override
    public void onTick(long total, long remaining, long tickCount) {
        // Integer division by 1000, so 59500 remaining shows as 59s.
        getCodeButton.setText(remaining / 1000 + "s");
    }

    @Override
    public void onStart(long totalTime) {
        getCodeButton.setEnabled(false);
        getCodeButton.setText(totalTime / 1000 + "s");
    }

    @Override
    public void onFinish() {
        // Re-enabled once the countdown ends, so a new code can be requested.
        getCodeButton.setEnabled(true);
        getCodeButton.setText("发送验证码");
    }

    @Override
    public void onError(String msg) {
        hideLoading();
        ToastUtils.show(this, msg);
    }

    @Override
    public void onSuccess() {
        hideLoading();
        Bundle bundle = new Bundle();
        bundle.putString("username", phone);
        openActivityWithBundleAndFinish(SetPasswordActivity.class, bundle);
    }
}
