/*
 * Delivers one loaded spec data object, or an error message.
 */
package com.pelbetor.yhl.callback;

import com.pelbetor.yhl.bean.CheckSpecBean;

/**
 * 选择规格
 */
public interface CheckSpecCallback {
    void onCheckSpecLoaded(CheckSpecBean.DataBean dataBean);

    void onError(String message);
}
