/*
 * Declares LoginView, the callbacks LoginModel calls with the results of login, code sending, code
 * checking and password change.
 */
package com.pelbetor.yhl.api;

import com.pelbetor.yhl.bean.LoginBean;

/**
 * 登录业务合约
 */
public interface LoginContract {

    interface LoginView{

        void onPasswordUpdated();

        void onLoginSuccess(LoginBean.DataBean data);

        void onLoginError(String error);

        void onCodeVerified();

        /**
         * LoginModel passes the server message here whether sending succeeded or not.
         */
        void onCodeSent(String error);

        void onUpdateError(String message);

        void onCheckError(String message);
    }

}
