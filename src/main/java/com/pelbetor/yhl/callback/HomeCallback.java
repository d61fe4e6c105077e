/*
 * Delivers banner entries together with image strings, a separate first-shopping data object, or a
 * home error message, each through its own method.
 */
package com.pelbetor.yhl.callback;

import com.pelbetor.yhl.bean.BannerBean;
import com.pelbetor.yhl.bean.FirstShoppingBean;

import java.util.List;

/**
 * 首页
 */
public interface HomeCallback {
    void onHomeDataLoaded(List<BannerBean.DataBean.ListBean> data, List<String> banners);

    void onHomeError(String message);

    void onFirstShoppingLoaded(FirstShoppingBean.DataBean data);
}
