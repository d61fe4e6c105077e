/*
 * Delivers the loaded reason entries or an error message, with a separate finish notification.
 */
package com.pelbetor.yhl.callback;

import com.pelbetor.yhl.bean.CancelOrderCotentBean;

import java.util.List;

/**
 * 取消原因
 */
public interface CancelReasonCallback {
    void onCancelContentLoaded(List<CancelOrderCotentBean.ContentBean> datas);

    void onError(String errorMsg);

    void onFinish();
}
