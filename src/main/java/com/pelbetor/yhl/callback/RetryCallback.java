/*
 * Declares one method that signals a logout has happened; it carries no data.
 */
package com.pelbetor.yhl.callback;

/**
 * 注销账号
 */
public interface RetryCallback {
    void onLoggedOut();
}
