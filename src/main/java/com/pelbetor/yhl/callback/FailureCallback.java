/*
 * Carries only an error message or a completion signal, with no result data.
 */
package com.pelbetor.yhl.callback;

/**
 * 设置密码
 */
public interface FailureCallback {
    void onError(String message);

    void onFinish();
}
