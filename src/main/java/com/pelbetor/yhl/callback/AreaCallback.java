/*
 * Delivers the loaded area list or an error message, plus a separate finish notification.
 */
package com.pelbetor.yhl.callback;

import com.pelbetor.yhl.bean.AreaBean;

import java.util.List;

/**
 * 省市区
 */
public interface AreaCallback {
    void onAreaLoaded(List<AreaBean.DataBean> areas);

    void onFinish();

    void onError(String message);
}
