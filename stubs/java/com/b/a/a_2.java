// Stand-in for OkGo's entry class under its shrunk name (com.b.a.a_2 = com.lzy.okgo.OkGo), not served; hands the client and common params on to the one OkGo.
package com.b.a;

import android.app.Application;

import com.lzy.okgo.OkGo;

import okhttp3.OkHttpClient;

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

    /** init: nothing here needs the application. */
    public a_2 a(Application app) {
        return this;
    }

    public a_2 a(OkHttpClient client) {
        OkGo.getInstance().setOkHttpClient(client);
        return this;
    }

    /** Cache mode, cache time and retry count: requests are never cached or retried, which is what App asks for. */
    public a_2 a(com.b.a.b.b_2 mode) {
        return this;
    }

    public a_2 a(long cacheTime) {
        return this;
    }

    public a_2 a(int retryCount) {
        return this;
    }

    public a_2 a(com.b.a.j.a_2 params) {
        OkGo.getInstance().addCommonParams(params);
        return this;
    }
}
