// Stand-in for OkGo's logging interceptor under its shrunk name (com.b.a.i.a_2 = com.lzy.okgo.interceptor.HttpLoggingInterceptor), not served.
package com.b.a.i;

import com.lzy.okgo.interceptor.HttpLoggingInterceptor;

public class a_2 extends HttpLoggingInterceptor {
    /** HttpLoggingInterceptor.Level */
    public enum a_3 {
        BODY
    }

    public a_2(String tag) {
        super(tag);
    }

    /** setPrintLevel: BODY, the one level there is, is how the interceptor always logs. */
    public void a(a_3 level) {
    }

    /** setColorLevel */
    public void a(java.util.logging.Level level) {
        setColorLevel(level);
    }
}
