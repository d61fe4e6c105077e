// Stand-in for OkGo's text callback under its shrunk name (com.b.a.c.c = com.lzy.okgo.callback.StringCallback), not served; the body as a string.
package com.b.a.c;

import okhttp3.ResponseBody;

public abstract class c extends a_2<String> {
    @Override
    public String b(okhttp3.Response response) throws Throwable {
        ResponseBody body = response.body();
        return body == null ? null : body.string();
    }
}
