/*
 * Declares the shop data operations and the ShopView that receives their results. Each operation
 * takes the view to notify and a Context, and results come back through paired ShopView methods: a
 * show method for data and an error method taking a message string. The operations cover banners,
 * the home list, goods details, specs, recommendations, comments, cart management, checkout, order
 * submission, seckill lists and footprints.
 */
package com.pelbetor.yhl.api;

import android.content.Context;

import com.pelbetor.yhl.bean.BannerBean;
import com.pelbetor.yhl.bean.CheckSpecBean;
import com.pelbetor.yhl.bean.CommentDataBean;
import com.pelbetor.yhl.bean.EvaluateListBean;
import com.pelbetor.yhl.bean.FirstShoppingBean;
import com.pelbetor.yhl.bean.GoodsCartBean;
import com.pelbetor.yhl.bean.GoodsInfoBean;
import com.pelbetor.yhl.bean.GoodsRecommendBean;
import com.pelbetor.yhl.bean.MiaoshaBean;
import com.pelbetor.yhl.bean.OrderSubmitBean;
import com.pelbetor.yhl.bean.OrderSubmitInfoBean;

import java.util.List;

/**
 * 商品商城业务合约
 */

public interface ShopContract {
    void getBanners(int location, ShopView shopView, Context context);

    void getHomeList(ShopView shopView, Context context);

    void getGoodsDetail(int spuId, ShopView shopView, Context context);

    /**
     * Seckill variants add activityGoodId to the plain spuId call; checkoutWithAddress and
     * addActivityFootprint take the same extra id.
     */
    void getSeckillGoodsDetail(int spuId, int activityGoodId, ShopView shopView, Context context);

    /**
     * Spec lookup is keyed by spuId plus colour and version strings, answered through
     * showCheckSpec or showCheckSpecError.
     */
    void checkSpec(int spuId, String color, String version, ShopView checkView, Context context);

    void getRecommendGoods(ShopView recommendView, Context context);

    /**
     * Comment lists are paged by currentPage and pageSize and filtered by score, while
     * getCommentData takes only spuId.
     */
    void getComments(int score, int spuId, int currentPage, int pageSize, ShopView evaluateView, Context context);

    void getCommentData(int spuId, ShopView evaluateView, Context context);

    /**
     * SKU ids are strings and SPU ids ints throughout; cart ids are strings too.
     */
    void addToCart(String skuId, int userId, int number, ShopView cartView, Context context);

    void checkoutWithAddress(String skuId, int userId, int number, int activityGoodId, ShopView checkoutView, Context context);

    /**
     * Checkout and order submission each come in two forms: a skuId with a number, or a cartId
     * string in their place.
     */
    void checkoutFromCart(String cartId, int userId, ShopView checkoutView, Context context);

    void submitOrder(String skuId, int number, int userId, int addressId, int couponId, ShopView submitOrderView, Context context);

    void submitCartOrder(String cartId, int userId, int addressId, int couponId, ShopView submitOrderView, Context context);

    void queryCart(int userId, ShopView shopCartView, Context context);

    void deleteCartItem(String cartId, ShopView shopCartView, Context context);

    void updateCartItem(int id, int number, String skuId, ShopView shopCartView, Context context);

    /**
     * Only this operation has a trailing int what after the Context.
     */
    void getSeckillList(int currentPage, int pageSize, ShopView seckillView, Context context, int what);

    void addFootprint(int spuId, String pictureUrl, String title, String price, ShopView footView, Context context);

    void addActivityFootprint(int spuId, String pictureUrl, String title, String price, int activityGoodId, ShopView footView, Context context);

    /**
     * All view parameters, whatever their names (checkView, cartView, evaluateView), share this
     * one type, so an implementing class must provide every callback.
     */
    interface ShopView{
        void showCommentListError(String content);

        void showDetail(String content);

        void showCommentDataError(String content);

        void showBanners(List<BannerBean.DataBean.ListBean> listBeans);

        void showCartError(String content);

        void showCartGoods(List<GoodsCartBean.DataBean> listBeans);

        void showOrderSubmitInfo(OrderSubmitInfoBean.DataBean data);

        void showGoodsDetailError(String content);

        /**
         * Paged results carry whether a next page exists and the page number; showSeckillError
         * also gets the page.
         */
        void showSeckill(List<MiaoshaBean.DataBean.ListBean> listBeans, boolean
                isHasNextPage, int page);

        void showCheckSpecError(String fail);

        void showHomeError(String error);

        void showSeckillError(String message, int page);

        void showCheckSpec(CheckSpecBean.DataBean data);

        void showTitle(String content);

        void showAddedToCart(String content);

        void showBannerError(String content);

        void showFirstShopping(FirstShoppingBean.DataBean data);

        void showGoodsInfo(GoodsInfoBean.DataBean data);

        void showDeleteCartError(String content);

        void showOrderSubmit(OrderSubmitBean.DataBean data);

        void showEvaluateList(List<EvaluateListBean.DataBean.ListBean> listBeans);

        void showCheckoutError(String content);

        void showRecommendGoods(List<GoodsRecommendBean.DataBean> listBeans);

        void showRecommendError(String content);

        void showAddToCartError(String content);

        void showCartUpdated();

        void showCommentData(CommentDataBean.DataBean data);

        void showCartItemDeleted();
    }
}
