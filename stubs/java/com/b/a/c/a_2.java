// Stand-in for OkGo's base callback under its shrunk name (com.b.a.c.a_2 = com.lzy.okgo.callback.AbsCallback), not served; links the shrunk methods to the real ones.
package com.b.a.c;

import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

/**
 * A request calls the real methods; each one here hands on to its shrunk twin, whose default does
 * nothing. A subclass may override either name: the real ones call the shrunk ones, never back.
 * No member types here: subclasses in the app use the simple names a, b, c, d, e, ac and ad.
 */
public abstract class a_2<T> extends AbsCallback<T> {

    /** onStart */
    public void a(com.b.a.k.a.d<T, ? extends com.b.a.k.a.d> request) {
    }

    /** convertResponse, on the OkHttp thread */
    public abstract T b(okhttp3.Response response) throws Throwable;

    /** onSuccess */
    public void a(com.b.a.j.d<T> response) {
    }

    /** onError */
    public void b(com.b.a.j.d<T> response) {
    }

    /** onFinish */
    public void a() {
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void onStart(Request<T, ? extends Request> request) {
        a((com.b.a.k.a.d) request);
    }

    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        return b(response);
    }

    @Override
    public void onSuccess(Response<T> response) {
        a(new com.b.a.j.d<T>(response.body(), response.getException()));
    }

    @Override
    public void onError(Response<T> response) {
        b(new com.b.a.j.d<T>(response.body(), response.getException()));
    }

    @Override
    public void onFinish() {
        a();
    }
}
