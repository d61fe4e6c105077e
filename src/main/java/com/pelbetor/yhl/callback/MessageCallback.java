/*
 * Signals completion, or passes along a single text message.
 */
package com.pelbetor.yhl.callback;

/**
 * 申请售后
 */
public interface MessageCallback {
    void onFinish();

    void onMessage(String msg);
}
