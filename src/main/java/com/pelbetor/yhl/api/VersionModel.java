/*
 * Loads version information from the server for a VersionView. loadVersion sends one GET, parses
 * the reply as BaseBean for its boolean status and message, and only on a true status parses it
 * again as VersionBean. Missing data or a rejection reports the server message, a null body "数据异常"
 * and a transport failure "网络异常".
 */
package com.pelbetor.yhl.api;

import android.content.Context;

import com.google.gson.Gson;
import com.pelbetor.yhl.bean.BaseBean;
import com.pelbetor.yhl.bean.VersionBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

public class VersionModel implements VersionContract{
    public void loadVersion(String local,VersionView callback, Context context) {//获取版本信息
        String url = "https://shop.example/login/lyVersion/app";
        // deviceType is always the integer 1 and is the only query parameter.
        OkGo.<String>get(url).params("deviceType", 1).tag("获取版本信息").execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (response==null || response.body()==null){
                    callback.onVersionError("数据异常");
                }else {
                    BaseBean baseBean=new Gson().fromJson(response.body(),BaseBean.class);
                    if (baseBean==null){
                        callback.onVersionError("数据异常");
                    }else if (baseBean.getCode()){
                        VersionBean versionBean=new Gson().fromJson(response.body(),VersionBean.class);
                        if (versionBean==null || versionBean.getData()==null){
                            callback.onVersionError(baseBean.getMessage());
                        }else {
                            callback.onVersionLoaded(versionBean.getData());
                        }
                    }else {
                        callback.onVersionError(baseBean.getMessage());
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                callback.onVersionError("网络异常");
            }
        });
    }
}
