/*
 * Runs the login-screen network calls and reports each result to a LoginView. Every method fires
 * one asynchronous OkGo request and maps its outcome to a single callback: null bodies become
 * "数据异常", transport errors "网络异常", and server rejections carry the server's message. login and
 * sendPhoneCode read the raw string and parse it with Gson, while updatePassword and checkCode let
 * JsonCallback produce a BaseBean directly. A successful login also stores the phone number in
 * UserPrefs. Only the JsonCallback-based calls pass the Context on.
 */
package com.pelbetor.yhl.api;

import android.content.Context;

import com.google.gson.Gson;
import com.pelbetor.yhl.bean.BaseBean;
import com.pelbetor.yhl.bean.LoginBean;
import com.pelbetor.yhl.net.JsonCallback;
import com.pelbetor.yhl.prefs.UserPrefs;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

public class LoginModel implements LoginContract {
    public void login(String phone,String code, String password, LoginView callback, Context context) {//登录
        String url = "https://shop.example/login/User/login";
        Map<String, String> params = new HashMap<>();
        params.put("phone",phone);
        params.put("code", code);
        params.put("password", password);
        // source is always the string "0"; it is sent with the three credentials as one JSON body
        // built by Gson from this map.
        params.put("source", "0");
        OkGo.<String>post(url).upJson(new Gson().toJson(params)).tag("登录").execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (response==null || response.body()==null){
                    callback.onLoginError("数据异常");
                }else {
                    BaseBean baseBean=new Gson().fromJson(response.body(),BaseBean.class);
                    if (baseBean==null){
                        callback.onLoginError("数据异常");
                    }else if (baseBean.getCode()){
                        LoginBean loginBean=new Gson().fromJson(response.body(),LoginBean.class);
                        if (loginBean==null || loginBean.getData()==null){
                            callback.onLoginError(baseBean.getMessage());
                        }else {
                            // The phone is saved before onLoginSuccess runs, so code reached from
                            // that callback can already read it from UserPrefs.
                            UserPrefs.getInstance().setUserPhone(phone);
                            callback.onLoginSuccess(loginBean.getData());

                        }
                    }else {
                        callback.onLoginError(baseBean.getMessage());
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                callback.onLoginError("网络异常");
            }
        });
    }

    public void sendPhoneCode(String phone, LoginView callback, Context context) {//获取验证码
        String url = "https://shop.example/login/User/getPhoneCode";
        OkGo.<String>get(url).params("phone",phone).tag("获取验证码").execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (response==null || response.body()==null){
                    callback.onCodeSent("数据异常");
                }else {
                    BaseBean baseBean=new Gson().fromJson(response.body(),BaseBean.class);
                    if (baseBean==null){
                        callback.onCodeSent("数据异常");
                    }else {
                        // Any parsed reply, accepted or rejected, goes to onCodeSent with the
                        // server message; the status flag is not checked, so the callback alone
                        // does not tell success from failure.
                        callback.onCodeSent(baseBean.getMessage());
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                callback.onCodeSent("网络异常");
            }
        });
    }

    public void updatePassword(String phone,String password,LoginView callback, Context context) {//修改密码
        String url = "https://shop.example/login/User/updatePassword";
        Map<String,String> params=new HashMap<>();
        params.put("phone", phone);
        params.put("newPassword", password);
        // JsonCallback converts the body to BaseBean itself, so onSuccess checks getCode directly;
        // a null body reports "修改密码失败" instead of the usual data-error text.
        OkGo.<BaseBean>post(url).upJson(new Gson().toJson(params)).tag("修改密码").execute(new JsonCallback<BaseBean>(BaseBean.class,context) {

            @Override
            public void onSuccess(Response<BaseBean> response) {
                if (response==null || response.body()==null){
                    callback.onUpdateError("修改密码失败");
                }else if (response.body().getCode()){
                    callback.onPasswordUpdated();
                }else {
                    callback.onUpdateError(response.body().getMessage());
                }
            }

            @Override
            public void onError(Response<BaseBean> response) {
                super.onError(response);
                callback.onUpdateError("网络异常");
            }
        });
    }

    public void checkCode(String phone, String code,LoginView callback, Context context) {//验证验证码
        String url = "https://shop.example/login/User/checkCode";
        // This request uses the same tag as updatePassword, so cancelling OkGo requests by that
        // tag stops both kinds.
        OkGo.<BaseBean>get(url).params("phone", phone).params("code", code).tag("修改密码").execute(new JsonCallback<BaseBean>(BaseBean.class,context) {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                if (response==null || response.body()==null){
                    callback.onCheckError("数据异常");
                }else if (response.body().getCode()){
                    callback.onCodeVerified();
                }else {
                    callback.onCheckError(response.body().getMessage());
                }
            }

            @Override
            public void onError(Response<BaseBean> response) {
                super.onError(response);
                callback.onCheckError("网络异常");
            }
        });
    }
}
