/*
 * Delivers the list of filter entries from ScreenInfoBean, or an error message.
 */
package com.pelbetor.yhl.callback;

import com.pelbetor.yhl.bean.ScreenInfoBean;

import java.util.List;

/**
 * 筛选
 */
public interface ScreenCallback {
    void onScreenLoaded(List<ScreenInfoBean.DataBean> dataBeans);

    void onError(String message);
}
