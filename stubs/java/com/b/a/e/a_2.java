// Stand-in for OkGo's cookie jar under its shrunk name (com.b.a.e.a_2 = com.lzy.okgo.cookie.CookieJarImpl), not served.
package com.b.a.e;

import com.lzy.okgo.cookie.CookieJarImpl;

public class a_2 extends CookieJarImpl {
    public a_2(com.b.a.e.a.b_2 store) {
        super(store);
    }
}
