// Stand-in for OkGo's entry class under its shrunk name (com.b.a.a_2 = com.lzy.okgo.OkGo), not served; hands every call on to the one OkGo.
package com.b.a;

import android.app.Application;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;

public class a_2 {
    private static final a_2 INSTANCE = new a_2();

    private a_2() {
    }

    public static a_2 a() {
        return INSTANCE;
    }

    /** GET. Raw on purpose: the app's chains have no type witness, and a raw chain lets a(callback) win over a(tag). */
    @SuppressWarnings("rawtypes")
    public static com.b.a.k.a_2 a(String url) {
        return new com.b.a.k.a_2(url);
    }

    /** POST, raw for the same reason. */
    @SuppressWarnings("rawtypes")
    public static com.b.a.k.b_2 b(String url) {
        return new com.b.a.k.b_2(url);
    }

    public a_2 a(Application app) {
        OkGo.getInstance().init(app);
        return this;
    }

    public a_2 a(a.x client) {
        OkGo.getInstance().setOkHttpClient(client.okHttpClient());
        return this;
    }

    public a_2 a(com.b.a.b.b_2 mode) {
        OkGo.getInstance().setCacheMode(CacheMode.valueOf(mode.name()));
        return this;
    }

    public a_2 a(long cacheTime) {
        OkGo.getInstance().setCacheTime(cacheTime);
        return this;
    }

    public a_2 a(int retryCount) {
        OkGo.getInstance().setRetryCount(retryCount);
        return this;
    }

    public a_2 a(com.b.a.j.a_2 params) {
        OkGo.getInstance().addCommonParams(params);
        return this;
    }
}
