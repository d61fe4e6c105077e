/*
 * Sits between login screens and a LoginModel. Each request method forwards its arguments to the
 * model with this presenter as the LoginView, and results come back through the overridden
 * callbacks. Each of the two constructors stores only one of two screen callbacks, so which
 * callback fields are set depends on the constructor used. After a successful login that has user
 * info, the token and profile are saved and OkGo's common parameters are rebuilt.
 */
package com.pelbetor.yhl.presenter;

import android.content.Context;

import com.pelbetor.yhl.api.LoginContract;
import com.pelbetor.yhl.api.LoginModel;
import com.pelbetor.yhl.bean.LoginBean;
import com.pelbetor.yhl.callback.FailureCallback;
import com.pelbetor.yhl.callback.ReloadCallback;
import com.pelbetor.yhl.net.CommonParams;
import com.pelbetor.yhl.prefs.UserPrefs;
import com.lzy.okgo.OkGo;

public class LoginPresenter implements LoginContract.LoginView {

    private LoginModel loginModel;
    private Context context;


    /**
     * Set only by the ReloadCallback constructor; login, code-check and error results are
     * delivered here.
     */
    private ReloadCallback loginView;

    /**
     * Set only by the FailureCallback constructor; password-update results are delivered here.
     */
    private FailureCallback accountView;

    public LoginPresenter(Context context, ReloadCallback callback, LoginModel model) {
        this.context = context;
        this.loginView = callback;
        this.loginModel = model;
    }

    public LoginPresenter(Context context, FailureCallback callback, LoginModel model) {
        this.context = context;
        this.accountView = callback;
        this.loginModel = model;
    }

    public void requestVerifyCode(String phoneNumber) {
        loginModel.sendPhoneCode(phoneNumber, this, context);
    }

    public void loginByPhone(String phoneNumber, String verifyCode, String password) {
        loginModel.login(phoneNumber, verifyCode, password, this, context);
    }

    public void updatePassword(String phoneNumber, String password) {
        loginModel.updatePassword(phoneNumber, password, this, context);
    }

    public void checkCode(String phoneNumber, String verifyCode) {
        loginModel.checkCode(phoneNumber, verifyCode, this, context);
    }

    @Override
    public void onLoginSuccess(LoginBean.DataBean loginData) {
        LoginBean.DataBean.UserInfoBean userInfo = loginData.getUserInfo();
        if (userInfo != null) {
            UserPrefs.getInstance().saveLogin(loginData.getToken(),userInfo.getHeadUrl(),
                    userInfo.getUserName(),userInfo.getId());
            // Runs after saveLogin, so any values CommonParams reads from UserPrefs already
            // reflect the new login.
            OkGo.getInstance().addCommonParams(new CommonParams().buildCommonParams());
            loginView.onSuccess();
        }
        else {
            loginView.onError("登录数据异常");
        }
    }

    @Override
    public void onLoginError(String error) {
        loginView.onError(error);
    }

    @Override
    public void onCodeSent(String message) {
        // The notice goes to onError of whichever callback this presenter was built with;
        // loginView is checked first.
        if (loginView != null)
            loginView.onError(message);
        else {
            accountView.onError(message);
        }
    }

    @Override
    public void onPasswordUpdated() {
        accountView.onFinish();
    }

    @Override
    public void onUpdateError(String error) {
        accountView.onError(error);
    }

    @Override
    public void onCheckError(String error) {
        loginView.onError(error);
    }

    @Override
    public void onCodeVerified() {
        loginView.onSuccess();
    }
}
