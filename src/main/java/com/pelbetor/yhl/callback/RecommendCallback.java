/*
 * Delivers the list of recommended goods, or an error message when loading fails.
 */
package com.pelbetor.yhl.callback;

import com.pelbetor.yhl.bean.GoodsRecommendBean;

import java.util.List;

/**
 * 推荐商品
 */
public interface RecommendCallback {
    void onRecommendLoaded(List<GoodsRecommendBean.DataBean> data);

    void onError(String msg);
}
