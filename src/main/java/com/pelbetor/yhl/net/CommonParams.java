package com.pelbetor.yhl.net;

import com.pelbetor.yhl.App;
import com.pelbetor.yhl.prefs.UserPrefs;
import com.pelbetor.yhl.util.AppInfoUtils;

public class CommonParams {
    public CommonParams(){

    }

    /** 构建公共参数 */
    public com.b.a.j.a_2 buildCommonParams(){
        com.b.a.j.a_2 httpParams = new com.b.a.j.a_2();

        // Sends an empty token when nobody is logged in.
        httpParams.a("token", UserPrefs.getInstance().getToken());
        httpParams.a("version", AppInfoUtils.getVersionName(App.getInstance()));
        // Merchant and channel values are fixed for this build.
        httpParams.a("merchantId", "1");//商户id
        httpParams.a("channelId", "53");//渠道商id
        httpParams.a("channelName", "other");//渠道商名称
        httpParams.a("merchantName", "示例商户");//商户名
        return httpParams;
    }

}
