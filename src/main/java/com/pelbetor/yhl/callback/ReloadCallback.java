/*
 * Reports plain success without data, or failure with an error message.
 */
package com.pelbetor.yhl.callback;

/**
 * 登录
 */
public interface ReloadCallback {
    void onSuccess();

    void onError(String message);
}
