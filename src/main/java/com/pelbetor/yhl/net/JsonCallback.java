/*
 * OkGo callback that turns a response body into T with Gson and shows a toast for network
 * failures. OkGo passes the raw response to convertResponse and routes request failures to
 * onError. Parse failures and onError both go through showError, which maps exception types to
 * messages. The class stays abstract, so subclasses add the success handling.
 */
package com.pelbetor.yhl.net;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.exception.HttpException;
import com.lzy.okgo.exception.StorageException;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.pelbetor.yhl.util.ToastUtils;

import java.lang.reflect.Type;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import okhttp3.ResponseBody;

/**
 * JSON解析，带GSON
 */

public abstract class JsonCallback<T> extends AbsCallback<T> {
    /**
     * Target class from the constructor; Gson reads the body stream into it.
     */
    private Class<T> clazz;
    private Type type;
    /**
     * Used only to show toasts in showError.
     */
    private Context context;

    public JsonCallback(Class<T> clazz, Context context) {
        this.clazz = clazz;
        this.context = context;
    }

    /**
     * 网络请求前对request的一些设置
     *
     * @param request
     */
    @Override
    public void onStart(Request<T, ? extends Request> request) {
        super.onStart(request);
        request.getTag();
        request.getUrl();
    }

    /**
     * 解析返回数据
     *
     * @param response
     */
    @Override
    public T convertResponse(okhttp3.Response response) {
        try {
            ResponseBody body = response.body();
            // A response with no body yields null rather than an exception.
            if (body == null){
                return null;
            }
            Gson gson = new Gson();
            JsonReader jsonReader = new JsonReader(body.charStream());
            T data = null;
            if (type != null){
                data = gson.fromJson(jsonReader, type);
            }

            if (clazz != null){
                data = gson.fromJson(jsonReader,clazz);
            }
            return data;
        } catch (Exception e) {
            e.printStackTrace();
            // Parse errors use the same toast mapping as request errors, and the method then
            // returns null.
            showError(e);
        }
        return null;
    }

    /**
     * 请求出错时回调，提示异常信息
     *
     * @param response
     */
    @Override
    public void onError(Response<T> response) {
        super.onError(response);
        showError(response.getException());
    }

    /**
     * 根据异常类型提示错误信息
     *
     * @param error 异常信息
     */
    private void showError(Throwable error) {
        // A null error is allowed: it fails every instanceof test below and shows nothing.
        if (error != null) {
            error.printStackTrace();
        }
        // Unknown host and refused connection share one message, and timeouts and HTTP errors each
        // get their own. Storage, state and all other errors show no toast.
        if (error instanceof UnknownHostException|| error instanceof ConnectException ) {
            ToastUtils.show(context, "网络连接失败，请检查网络");
        } else if (error instanceof SocketTimeoutException) {
            ToastUtils.show(context, "超时");
        } else if (error instanceof HttpException) {
            ToastUtils.show(context, "404或500");
        } else if (error instanceof StorageException) {
        } else if (error instanceof IllegalStateException) {
        } else {
        }
    }

    /**
     * 请求网络开始前
     */
    @Override
    public void onFinish() {
        super.onFinish();
    }
}
