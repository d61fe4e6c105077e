/*
 * Signs in with a phone number and a password through LoginPresenter, and links to the SMS login
 * screen, a forgotten-password flow and the user agreement. The login click checks that the phone
 * has 11 characters and that the password is not empty. It then shows loading and relies on
 * onError or onSuccess to hide it. The agreement checkbox flips its icon and the login button's
 * enabled state and background. Tapping the agreement text loads the protocol URL through a second
 * presenter and opens it in WebLoadActivity.
 */
package com.pelbetor.yhl.activitys;

import android.os.Bundle;
import android.text.InputType;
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
import com.pelbetor.yhl.util.StringUtils;
import com.pelbetor.yhl.util.ToastUtils;

public class LoginPasswordActivity extends BaseUI implements View.OnClickListener, MineCallback, ReloadCallback {
    private EditText etPhone, etPassword;
    private ImageView ivLook;
    private LoginPresenter presenter;
    private boolean passwordShown = false;
    private Button btnLogin;
    private TextView tvAgreement;
    private ImageView agreementCheck;
    private MultiViewPresenter agreementPresenter;
    /**
     * Starts true, unlike the SMS screen, so the first tap on the checkbox turns it off.
     */
    private boolean agreed = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_password;
    }

    @Override
    protected void initView() {
        findView(R.id.iv_close).setOnClickListener(this);
        findView(R.id.tv_forget_password).setOnClickListener(this);
        findView(R.id.tv_login).setOnClickListener(this);
        btnLogin = (Button) findView(R.id.btn_login);
        btnLogin.setOnClickListener(this);
        ivLook = (ImageView) findView(R.id.iv_look);
        ivLook.setOnClickListener(this);
        etPhone = (EditText) findView(R.id.et_tel);
        etPassword = (EditText) findView(R.id.et_password);
        agreementCheck = (ImageView) findView(R.id.ivCheck);
        tvAgreement = (TextView) findView(R.id.tvAgreement);
        agreementCheck.setOnClickListener(this);
        tvAgreement.setOnClickListener(this);
    }

    @Override
    protected void initListener() {
        presenter = new LoginPresenter(LoginPasswordActivity.this, this, new LoginModel());
        agreementPresenter = new MultiViewPresenter(this, new ShopRemoteSource(), this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                String phone = etPhone.getText().toString().trim();
                String pw = etPassword.getText().toString().trim();
                // Rejects an empty phone or any length other than 11. The password is only checked
                // for being non-empty.
                if (StringUtils.isEmpty(phone) || 11 != phone.length()) {
                    ToastUtils.show(this, "请输入正确手机号码");
                    return;
                }
                if (StringUtils.isEmpty(pw)) {
                    ToastUtils.show(this, "请输入密码");
                    return;
                }
                showLoading();
                // The code argument is empty and the password is filled, the reverse of the SMS
                // screen.
                presenter.loginByPhone(phone,"",pw);
                break;
            case R.id.ivCheck:
                agreed = !agreed;
                agreementCheck.setImageResource(agreed ? R.mipmap.agreement_check_icon : R.mipmap.agreement_uncheck_icon);
                btnLogin.setEnabled(agreed);
                btnLogin.setBackgroundResource(agreed ? R.drawable.red_circle : R.drawable.red_circle_50_alpha);
                break;
            case R.id.iv_close:
                finish();
                break;
            case R.id.iv_look:
                // passwordShown flips on every tap, and the eye icon and the input type both
                // follow it.
                passwordShown = !passwordShown;
                ivLook.setImageResource(!passwordShown ? R.mipmap.look_yes : R.mipmap.look_not);
                etPassword.setInputType(passwordShown ? InputType.TYPE_TEXT_VARIATION_PASSWORD : (InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT));
                break;
            case R.id.tvAgreement:
                agreementPresenter.loadAboutUs();
                break;
            case R.id.tv_forget_password:
                Bundle bundle = new Bundle();
                // Tells VerifyCodeActivity which flow it serves through a string extra.
                bundle.putString("fromType", "forgetPassword");
                openActivityWithBundle(VerifyCodeActivity.class, bundle);
                break;
            case R.id.tv_login:
                openActivity(LoginActivity.class);
                // Finishing swaps back to the SMS screen instead of stacking the two.
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(String message) {
        hideLoading();
        ToastUtils.show(LoginPasswordActivity.this, message);
    }

    @Override
    public void onMineLoaded(MineBean.DataBean mine) {
        // Only a non-empty protocol URL opens the web page, and type 1 is passed along with it.
        if (null != mine && !TextUtils.isEmpty(mine.getProtocol())) {
            Bundle bundle = new Bundle();
            bundle.putString("loadurl", mine.getProtocol());
            bundle.putInt("type", 1);
            openActivityWithBundle(WebLoadActivity.class, bundle);
        }
    }

    @Override
    public void onSuccess() {
        // Hides loading and closes the screen after a successful login.
        hideLoading();
        finish();
    }
}
