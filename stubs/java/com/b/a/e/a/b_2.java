// Stand-in for OkGo's cookie store under its shrunk name (com.b.a.e.a.b_2 = com.lzy.okgo.cookie.store.DBCookieStore), not served.
package com.b.a.e.a;

import android.content.Context;

import com.lzy.okgo.cookie.store.DBCookieStore;

public class b_2 extends DBCookieStore {
    public b_2(Context context) {
        super(context);
    }
}
