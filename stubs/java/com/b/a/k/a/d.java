// Stand-in for OkGo's request base under its shrunk name (com.b.a.k.a.d = com.lzy.okgo.request.base.Request), not served; shrunk names for the real methods.
package com.b.a.k.a;

import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.request.base.Request;

/**
 * Sits between Request and the concrete requests, so every request is one of these whether the app
 * made it through OkGo or through com.b.a.a_2. No a(String) here: a bare string must go to a(tag).
 */
public abstract class d<T, R extends d> extends Request<T, R> {
    protected d(String url) {
        super(url);
    }

    /** params(key, value, isReplace) */
    public R a(String key, int value, boolean... isReplace) {
        return params(key, value, isReplace);
    }

    /** tag(tag) */
    public R a(Object tag) {
        return tag(tag);
    }

    /** execute(callback) */
    public void a(Callback<T> callback) {
        execute(callback);
    }

    /** getUrl() */
    public String b() {
        return getUrl();
    }

    /** getTag() */
    public Object c() {
        return getTag();
    }
}
