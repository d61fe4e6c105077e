/*
 * Presenter shared by several shop screens. It forwards requests to ShopApiImpl with itself as the
 * ShopView and routes each result to one screen callback. Each of the eight constructors stores
 * the context, the model and exactly one callback, and leaves the other seven callback fields
 * null. A handler only reaches its screen if the presenter was built with that screen's callback.
 * showBanners is the only handler that checks for null, so banner results can serve both the home
 * and goods-detail screens.
 */
package com.pelbetor.yhl.presenter;

import android.content.Context;

import com.pelbetor.yhl.api.ShopApiImpl;
import com.pelbetor.yhl.api.ShopContract;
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
import com.pelbetor.yhl.callback.CartCallback;
import com.pelbetor.yhl.callback.CheckSpecCallback;
import com.pelbetor.yhl.callback.CommentCallback;
import com.pelbetor.yhl.callback.FlashSaleCallback;
import com.pelbetor.yhl.callback.GoodsInfoCallback;
import com.pelbetor.yhl.callback.HomeCallback;
import com.pelbetor.yhl.callback.OrderSubmitCallback;
import com.pelbetor.yhl.callback.RecommendCallback;

import java.util.ArrayList;
import java.util.List;

public class ShopPresenter implements ShopContract.ShopView {

    private ShopApiImpl model;
    private Context context;

    /**
     * Set by the HomeCallback constructor; receives banners, first-shopping data and home errors,
     * including banner errors.
     */
    private HomeCallback homeView;

    /**
     * Set by the GoodsInfoCallback constructor; receives goods info, add-to-cart results and, when
     * set, banners.
     */
    private GoodsInfoCallback goodsView;

    private CheckSpecCallback specView;

    private RecommendCallback recommendView;

    private CommentCallback commentView;

    /**
     * Holds the OrderSubmitCallback; checkout info, order submission results and their errors go
     * here.
     */
    private OrderSubmitCallback cartView;
    /**
     * Holds the CartCallback; cart list, delete and update results and their errors go here.
     */
    private CartCallback cartListView;

    /**
     * Set by the FlashSaleCallback constructor; receives paged flash-sale lists and their errors.
     */
    private FlashSaleCallback miaoshaView;


    public ShopPresenter(Context context, HomeCallback callback, ShopApiImpl model) {
        this.context = context;
        this.homeView = callback;
        this.model = model;
    }

    public ShopPresenter(Context context, GoodsInfoCallback callback, ShopApiImpl model) {
        this.context = context;
        this.goodsView = callback;
        this.model = model;
    }

    public ShopPresenter(Context context, CheckSpecCallback callback, ShopApiImpl model) {
        this.context = context;
        this.specView = callback;
        this.model = model;
    }

    public ShopPresenter(Context context, RecommendCallback callback, ShopApiImpl model) {
        this.context = context;
        this.recommendView = callback;
        this.model = model;
    }

    public ShopPresenter(Context context, CommentCallback callback, ShopApiImpl model) {
        this.context = context;
        this.commentView = callback;
        this.model = model;
    }

    public ShopPresenter(Context context, OrderSubmitCallback callback, ShopApiImpl model) {
        this.context = context;
        this.cartView = callback;
        this.model = model;
    }

    public ShopPresenter(Context context, CartCallback callback, ShopApiImpl model) {
        this.context = context;
        this.cartListView = callback;
        this.model = model;
    }

    public ShopPresenter(Context context, FlashSaleCallback callback, ShopApiImpl model) {
        this.context = context;
        this.miaoshaView = callback;
        this.model = model;
    }


    /**
     * Each one just forwards its arguments in order to the listed model method.
     */
    public void loadBanners(int location) {
        this.model.getBanners(location, this, context);
    }


    public void loadHomeList() {
        this.model.getHomeList(this, context);
    }
    public void loadGoodsDetail(int spuId) {
        this.model.getGoodsDetail(spuId, this, context);
    }

    public void loadSeckillGoodsDetail(int spuId, int activityGoodId) {
        this.model.getSeckillGoodsDetail(spuId, activityGoodId, this, context);
    }

    public void checkSpec(int spuId, String color, String version) {
        this.model.checkSpec(spuId, color, version, this, context);
    }

    public void loadRecommendGoods() {
        this.model.getRecommendGoods(this, context);
    }

    public void loadEvaluateList(int goodsId, int type, int currentPage, int pageSize) {
        // Here type goes before goodsId in the model call, the reverse of this method's own
        // parameter order.
        this.model.getComments(type, goodsId, currentPage, pageSize, this, context);
    }

    public void loadCommentData(int goodsId) {
        this.model.getCommentData(goodsId, this, context);
    }

    public void addToCart(String skuId, int userId, int number) {
        this.model.addToCart(skuId, userId, number, this, context);
    }

    public void checkoutWithAddress(String skuId, int userId, int number,int activityGoodId) {
        this.model.checkoutWithAddress(skuId, userId, number,activityGoodId, this, context);
    }

    public void checkoutFromCart(String cartId, int userId) {
        this.model.checkoutFromCart(cartId, userId, this, context);
    }

    /**
     * number comes before userId here, while checkoutWithAddress takes userId before number.
     */
    public void submitOrder(String skuId, int number, int userId,int addressId,int couponId) {
        this.model.submitOrder(skuId, number, userId,addressId,couponId, this, context);
    }

    public void submitCartOrder(String cartId, int userId, int addressId,int couponId) {
        this.model.submitCartOrder(cartId, userId, addressId,couponId, this, context);
    }

    public void loadCart(int userId) {
        this.model.queryCart(userId, this, context);
    }
    public void deleteCartItem(String cartId) {
        this.model.deleteCartItem(cartId, this, context);
    }

    public void updateCartItem(int id, int number, String skuId) {
        this.model.updateCartItem(id, number, skuId, this, context);
    }

    public void loadMiaosha(int currentPage, int pageSize, int what) {
        // Argument order changes: what is passed after context.
        this.model.getSeckillList(currentPage, pageSize, this, context, what);
    }

    public void addFootprint(int spuId, String pictureUrl, String title,String price) {
        this.model.addFootprint(spuId, pictureUrl, title,price, this, context);
    }

    public void addActivityFootprint(int spuId, String pictureUrl, String title,String price, int activityGoodId) {
        this.model.addActivityFootprint(spuId, pictureUrl, title, price, activityGoodId, this, context);
    }

    @Override
    public void showBanners(List<BannerBean.DataBean.ListBean> bannerBean) {
        // Collects each banner's image URL in list order, so bannerUrls.get(i) belongs to
        // bannerBean.get(i); an empty banner list gives an empty URL list.
        List<String> bannerUrls=new ArrayList<>();
        for (BannerBean.DataBean.ListBean listBean : bannerBean)
            bannerUrls.add(listBean.getBannerImage());
        // Either or both screens may be notified; if neither callback is set, the result is
        // dropped.
        if (homeView !=null)
            homeView.onHomeDataLoaded(bannerBean,bannerUrls);
        if (goodsView !=null)
            goodsView.onGoodsBannerLoaded(bannerBean,bannerUrls);
    }

    @Override
    public void showBannerError(String message) {
        // A banner error is sent through the home screen's error callback.
        homeView.onHomeError(message);
    }

    @Override
    public void showFirstShopping(FirstShoppingBean.DataBean dataBean) {
        // First-shopping data goes only to the home screen.
        homeView.onFirstShoppingLoaded(dataBean);
    }
    @Override
    public void showHomeError(String message) {
        this.homeView.onHomeError(message);
    }

    /**
     * 商品
     */
    @Override
    public void showGoodsInfo(GoodsInfoBean.DataBean dataBean) {
        // Goods info goes only to the goods-detail screen, which also receives add-to-cart
        // results.
        goodsView.onGoodsInfoLoaded(dataBean);
    }
    @Override
    public void showGoodsDetailError(String message) {
        goodsView.onError(message);
    }

    @Override
    public void showCheckSpec(CheckSpecBean.DataBean dataBean) {
        // Spec results need a presenter built with a CheckSpecCallback.
        specView.onCheckSpecLoaded(dataBean);
    }
    @Override
    public void showCheckSpecError(String message) {
        specView.onError(message);
    }

    /**
     * 推荐
     */
    @Override
    public void showRecommendGoods(List<GoodsRecommendBean.DataBean> recommendGoods) {
        // The recommendation list is passed on as received, without copying or filtering.
        recommendView.onRecommendLoaded(recommendGoods);
    }
    @Override
    public void showRecommendError(String message) {
        recommendView.onError(message);
    }

    /**
     * 评价列表
     */
    @Override
    public void showEvaluateList(List<EvaluateListBean.DataBean.ListBean> evaluates) {
        // List results and comment-data results share commentView, and both error handlers go to
        // the same onError.
        commentView.onCommentListLoaded(evaluates);
    }

    @Override
    public void showCommentListError(String message) {
        commentView.onError(message);
    }
    @Override
    public void showCommentData(CommentDataBean.DataBean commentDataBean) {
        commentView.onCommentLoaded(commentDataBean);
    }
    @Override
    public void showCommentDataError(String message) {
        commentView.onError(message);
    }

    @Override
    public void showAddedToCart(String message) {
        // The message is dropped; only the add to the cart is signalled.
        goodsView.onAddedToCart();
    }
    @Override
    public void showAddToCartError(String message) {
        goodsView.onError(message);
    }

    @Override
    public void showOrderSubmitInfo(OrderSubmitInfoBean.DataBean dataBean) {
        // Checkout info, order submission and their errors all go to the OrderSubmitCallback.
        cartView.onSubmitInfoLoaded(dataBean);
    }
    @Override
    public void showTitle(String message) {
        // The message is delivered as an error on the order-submit screen.
        cartView.onError(message);
    }
    @Override
    public void showOrderSubmit(OrderSubmitBean.DataBean submitId) {
        cartView.onOrderSubmitted(submitId);
    }
    @Override
    public void showCheckoutError(String message) {
        cartView.onError(message);
    }

    /**
     * 购物车列表
     */
    @Override
    public void showCartGoods(List<GoodsCartBean.DataBean> cartList) {
        // Cart list, delete and update results all go to the CartCallback.
        cartListView.onCartLoaded(cartList);
    }
    @Override
    public void showCartError(String message) {
        cartListView.onError(message);
    }

    @Override
    public void showCartItemDeleted() {
        // Called after a cart item is deleted, so the cart reloads.
        cartListView.onCartChanged();
    }
    @Override
    public void showDeleteCartError(String message) {
        cartListView.onError(message);
    }

    @Override
    public void showCartUpdated() {
        cartListView.onCartItemUpdated();
    }
    @Override
    public void showDetail(String message) {
        // The message reaches the cart screen as an error.
        cartListView.onError(message);
    }

    /**
     * 秒杀
     */
    @Override
    public void showSeckill(List<MiaoshaBean.DataBean.ListBean> miaoshaItems, boolean hasNextPage, int page) {
        // hasNextPage and page are passed through unchanged from the model.
        miaoshaView.onFlashSaleLoaded(miaoshaItems, hasNextPage, page);
    }
    @Override
    public void showSeckillError(String message, int page) {
        // page travels with the error as well, matching showSeckill.
        miaoshaView.onError(message, page);
    }
}
