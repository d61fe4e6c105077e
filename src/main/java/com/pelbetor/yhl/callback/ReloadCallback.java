package com.pelbetor.yhl.callback;

/**
 * 登录
 */
public interface ReloadCallback {
    void onRetry();

    void onError(String message);
}
