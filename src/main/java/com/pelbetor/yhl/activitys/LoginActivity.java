/*
 * Signs in with a phone number and an SMS code. Login is refused until the agreement checkbox is
 * ticked, and input is checked by length before LoginPresenter is asked to sign in; its success or
 * error callbacks end the loading state. Tapping the get-code text starts a one-minute countdown
 * on DelayedTicker, whose start, tick and finish callbacks disable, relabel and re-enable that
 * text. Tapping the agreement text asks a second presenter for the protocol URL and opens it in
 * WebLoadActivity.
 */
package com.pelbetor.yhl.activitys;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelbetor.yhl.R;
import com.pelbetor.yhl.api.LoginModel;
import com.pelbetor.yhl.api.ShopRemoteSource;
import com.pelbetor.yhl.base.BaseUI;
import com.pelbetor.yhl.bean.MineBean;
import com.pelbetor.yhl.callback.MineCallback;
import com.pelbetor.yhl.callback.ReloadCallback;
import com.pelbetor.yhl.presenter.LoginPresenter;
import com.pelbetor.yhl.presenter.MultiViewPresenter;
import com.pelbetor.yhl.util.DelayedTicker;
import com.pelbetor.yhl.util.StringUtils;
import com.pelbetor.yhl.util.ToastUtils;

/**
 * 短信登录
 */

public class LoginActivity extends BaseUI implements View.OnClickListener, MineCallback, ReloadCallback, DelayedTicker.TickListener {
    private EditText etPhone, etCode;
    private TextView tvGetCode;
    private DelayedTicker codeHelper;
    private LoginPresenter presenter;
    private TextView tvPasswordLogin;
    private Button btnLogin;
    private TextView tvAgreement;
    private ImageView agreementCheck;
    private MultiViewPresenter agreementPresenter;
    /**
     * Starts false, so login is refused until the user taps the checkbox.
     */
    private boolean agreed = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        findView(R.id.iv_close).setOnClickListener(this);
        btnLogin = (Button) findView(R.id.btn_login);
        btnLogin.setOnClickListener(this);
        tvPasswordLogin = (TextView) findView(R.id.tv_password_login);
        tvPasswordLogin.setOnClickListener(this);
        tvGetCode = (TextView) findView(R.id.tv_get_code);
        tvGetCode.setOnClickListener(this);
        etPhone = (EditText) findView(R.id.et_tel);
        etCode = (EditText) findView(R.id.et_code);

        agreementCheck = (ImageView) findView(R.id.ivCheck);
        tvAgreement = (TextView) findView(R.id.tvAgreement);
        agreementCheck.setOnClickListener(this);
        tvAgreement.setOnClickListener(this);
    }

    @Override
    protected void initListener() {
        codeHelper = new DelayedTicker();
        presenter = new LoginPresenter(LoginActivity.this, this, new LoginModel());
        agreementPresenter = new MultiViewPresenter(this, new ShopRemoteSource(), this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                if (!agreed) {
                    ToastUtils.show(this, "请阅读并同意用户服务协议");
                    return;
                }
                String phone = etPhone.getText().toString().trim();
                String code = etCode.getText().toString().trim();
                if (checkInput(phone, code)) {
                    showLoading();
                    // The third argument, a password, is left empty here. The password screen
                    // passes an empty code instead.
                    presenter.loginByPhone(phone, code, "");
                }
                break;
            case R.id.ivCheck:
                // Each tap flips the flag and keeps the icon, the button's enabled state and its
                // background in step with it.
                agreed = !agreed;
                agreementCheck.setImageResource(agreed ? R.mipmap.agreement_check_icon : R.mipmap.agreement_uncheck_icon);
                btnLogin.setEnabled(agreed);
                btnLogin.setBackgroundResource(agreed ? R.drawable.red_circle : R.drawable.red_circle_50_alpha);
                break;
            case R.id.iv_close:
                finish();
                break;
            case R.id.tvAgreement:
                agreementPresenter.loadAboutUs();
                break;
            case R.id.tv_get_code:
                // Only a length of exactly 11 passes. The text is not checked for digits.
                if (StringUtils.isEmpty(etPhone.getText().toString().trim()) || etPhone.getText().toString().trim().length() != 11) {
                    ToastUtils.show(LoginActivity.this, "请输入手机号");
                    return;
                }
                //一分钟倒计时
                codeHelper.start(1000, 60 * 1000, this);
                // The countdown starts before the request is sent, and onError does not stop it,
                // so the text stays locked even if the request fails.
                presenter.requestVerifyCode(etPhone.getText().toString().trim());
                break;
            case R.id.tv_password_login:
                openActivity(LoginPasswordActivity.class);
                // Finishing here means switching between the two login screens replaces one with
                // the other instead of stacking them.
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Returns true only when the phone has 11 characters and the code has 6. Empty input is
     * reported first. For example, phone filled and code "12345" passes the empty test but fails
     * the length test, so the second message is shown.
     */
    public boolean checkInput(String phone, String code) {
        if (StringUtils.isEmpty(phone) || StringUtils.isEmpty(code)) {
            onError("请输入手机号和验证码");
            return false;
        }
        if (phone.length() != 11 || code.length() != 6) {
            onError("请输入正确的手机号和验证码");
            return false;
        }
        return true;
    }


    @Override
    public void onTick(long total, long remaining, long tickCount) {
        // Shows whole seconds by integer division. For example, 59500 ms remaining shows as "59s".
        tvGetCode.setText(remaining / 1000 + "s");
    }

    @Override
    public void onStart(long total) {
        // Stays disabled for the whole countdown, so a code cannot be requested again until
        // onFinish.
        tvGetCode.setEnabled(false);
        tvGetCode.setText(total / 1000 + "s");
    }

    @Override
    public void onFinish() {
        tvGetCode.setEnabled(true);
        tvGetCode.setText("发送验证码");
    }

    @Override
    public void onError(String message) {
        hideLoading();
        ToastUtils.show(LoginActivity.this, message);
    }


    @Override
    public void onMineLoaded(MineBean.DataBean mine) {
        // Opens nothing when the data or its protocol URL is missing or empty.
        if (null != mine && !TextUtils.isEmpty(mine.getProtocol())) {
            Bundle bundle = new Bundle();
            bundle.putString("loadurl", mine.getProtocol());
            bundle.putInt("type", 1);
            openActivityWithBundle(WebLoadActivity.class, bundle);
        }
    }

    @Override
    public void onSuccess() {
        // Hides loading and closes the screen once the presenter reports success.
        hideLoading();
        finish();
    }
}
