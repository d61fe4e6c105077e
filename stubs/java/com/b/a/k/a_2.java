// Stand-in for OkGo's GET request under its shrunk name (com.b.a.k.a_2 = com.lzy.okgo.request.GetRequest), not served.
package com.b.a.k;

import com.lzy.okgo.request.GetRequest;

public class a_2<T> extends GetRequest<T> {
    public a_2(String url) {
        super(url);
    }
}
