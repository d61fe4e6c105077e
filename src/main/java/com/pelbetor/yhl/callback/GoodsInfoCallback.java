/*
 * Delivers banner entries with a list of image strings, the goods detail data, a signal that an
 * item was added to the cart, or an error message.
 */
package com.pelbetor.yhl.callback;

import com.pelbetor.yhl.bean.BannerBean;
import com.pelbetor.yhl.bean.GoodsInfoBean;

import java.util.List;

/**
 * 商品详情
 */
public interface GoodsInfoCallback {
    void onGoodsBannerLoaded(List<BannerBean.DataBean.ListBean> bannerList, List<String> imageList);

    void onGoodsInfoLoaded(GoodsInfoBean.DataBean data);

    void onError(String msg);

    void onAddedToCart();
}
