// Stand-in for OkGo's callback (com.lzy.okgo.callback.Callback), not served; what a request calls while it runs.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public interface Callback<T> {
    /** On the calling thread, before the request is built. */
    void onStart(Request<T, ? extends Request> request);

    /** On an OkHttp thread, for every answer that is not 404 or 5xx. */
    T convertResponse(okhttp3.Response response) throws Throwable;

    /** The three below run on the main thread. */
    void onSuccess(Response<T> response);

    void onError(Response<T> response);

    void onFinish();
}
