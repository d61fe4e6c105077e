/*
 * Builds the parameters sent with requests: the stored login token, the app version name, and
 * fixed merchant and channel identifiers.
 */
package com.pelbetor.yhl.net;

import com.lzy.okgo.model.HttpParams;
import com.pelbetor.yhl.App;
import com.pelbetor.yhl.prefs.UserPrefs;
import com.pelbetor.yhl.util.AppInfoUtils;

public class CommonParams {
    public CommonParams(){

    }

    /** 构建公共参数 */
    public HttpParams buildCommonParams(){
        // A new HttpParams is built on each call, so a token saved after login is picked up by the
        // next request.
        HttpParams httpParams = new HttpParams();

        // Before login this is the empty string from UserPrefs.
        httpParams.put("token", UserPrefs.getInstance().getToken());
        httpParams.put("version", AppInfoUtils.getVersionName(App.getInstance()));
        httpParams.put("merchantId", "1");//商户id
        httpParams.put("channelId", "53");//渠道商id
        httpParams.put("channelName", "other");//渠道商名称
        httpParams.put("merchantName", "示例商户");//商户名
        return httpParams;
    }

}
