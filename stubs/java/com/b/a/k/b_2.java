// Stand-in for OkGo's POST request under its shrunk name (com.b.a.k.b_2 = com.lzy.okgo.request.PostRequest), not served.
package com.b.a.k;

import com.lzy.okgo.request.PostRequest;

public class b_2<T> extends PostRequest<T> {
    public b_2(String url) {
        super(url);
    }

    /** upJson(json) */
    public PostRequest<T> a(String json) {
        return upJson(json);
    }
}
