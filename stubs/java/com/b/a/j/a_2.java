// Stand-in for OkGo's request parameters under their shrunk name (com.b.a.j.a_2 = com.lzy.okgo.model.HttpParams), not served.
package com.b.a.j;

import com.lzy.okgo.model.HttpParams;

public class a_2 extends HttpParams {
    /** put(key, value) */
    public void a(String key, String value) {
        put(key, value);
    }
}
