/*
 * Wraps every shop-related network call of the app: banners, the home feed, goods details, spec
 * lookup, recommendations, comments, the cart, checkout, order submission, seckill lists and
 * browsing footprints. Each method builds one OkGo request, either a GET with query parameters or
 * a POST whose JSON body is a Gson-serialized map, and reports the outcome in the asynchronous
 * callback through a method on the ShopView it was given. Most handlers parse the body twice:
 * first as BaseBean to read its code and message, then as the endpoint's own bean to get the
 * payload. Failed transport gives "网络异常", an absent or unparsed body gives "数据异常", and server-side
 * failures pass on the server's message. Several cart and order handlers treat code 401 by
 * clearing the stored token and registering rebuilt common parameters on the shared OkGo instance.
 */
package com.pelbetor.yhl.api;

import android.content.Context;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.pelbetor.yhl.bean.BannerBean;
import com.pelbetor.yhl.bean.BaseBean;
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
import com.pelbetor.yhl.net.CommonParams;
import com.pelbetor.yhl.net.JsonCallback;
import com.pelbetor.yhl.prefs.UserPrefs;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds no fields, so one instance can serve several screens at once; each result reaches only the
 * ShopView passed to that call, and it arrives later through the OkGo callback, never as a return
 * value.
 */
public class ShopApiImpl implements ShopContract {

    /**
     * 获取轮播图
     */
    @Override
    public void getBanners(int location, final ShopView shopView, Context context) {
        // The caller chooses location, while source 3 and state 1 are sent on every call. The tag
        // string lets a pending request be cancelled through OkGo by tag.
        OkGo.<String>get("https://api.example/login/lyBanner/queryLyBanner")
                .params("location", location).params("source", 3).params("state", 1)
                .tag("获取banner").execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // A null response or a null body counts as bad data rather than a network
                        // failure, so it reports "数据异常" and not "网络异常".
                        if (response != null && response.body() != null) {
                            // BaseBean is read only for its code and message. The same body string
                            // is then parsed a second time below into BannerBean, so one response
                            // is deserialized twice.
                            BaseBean bean = new Gson().fromJson(response.body(), BaseBean.class);
                            if (bean != null) {
                                // On BaseBean, getCode is used as a boolean. When it is false, the
                                // server's own message is handed to the view instead of a fixed
                                // text.
                                if (bean.getCode()) {
                                    BannerBean bannerBean = new Gson().fromJson(response.body(), BannerBean.class);
                                    // A passing code with a missing data or list still goes to
                                    // showBannerError with the server message, so the banner view
                                    // can never receive a null list.
                                    if (bannerBean != null && bannerBean.getData() != null && bannerBean.getData().getList() != null) {
                                        shopView.showBanners(bannerBean.getData().getList());
                                    } else {
                                        shopView.showBannerError(bean.getMessage());
                                    }
                                } else {
                                    shopView.showBannerError(bean.getMessage());
                                }
                            } else {
                                // Reached when Gson returns no object for the body, so nothing
                                // from the server can be shown and the fixed data-error text is
                                // used.
                                shopView.showBannerError("数据异常");
                            }
                        } else {
                            shopView.showBannerError("数据异常");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // The superclass handler runs first, and then the view always gets the
                        // same fixed text, whatever status or exception caused the failure.
                        super.onError(response);
                        shopView.showBannerError("网络异常");
                    }
                });
    }

    /**
     * 获取首页列表商品数据
     */
    @Override
    public void getHomeList(final ShopView shopView, Context context) {
        // Sends no parameters at all. The whole data object, not a list inside it, goes to
        // showFirstShopping, so the home screen gets every section of the feed in one call.
        OkGo.<String>get("https://api.example/login/api/index")
                .tag("获取首页列表数据").execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Same three tiers as the banner call; here every failure, including a
                        // missing data object, goes to showHomeError.
                        if (response != null && response.body() != null) {
                            BaseBean bean = new Gson().fromJson(response.body(), BaseBean.class);
                            if (bean != null) {
                                if (bean.getCode()) {
                                    // Parsed from the same body as the BaseBean above. Only the
                                    // data object is checked for null; its inner fields are passed
                                    // on as they arrive.
                                    FirstShoppingBean firstShoppingBean = new Gson().fromJson(response.body(), FirstShoppingBean.class);
                                    if (firstShoppingBean != null && firstShoppingBean.getData() != null) {
                                        shopView.showFirstShopping(firstShoppingBean.getData());
                                    } else {
                                        shopView.showHomeError(bean.getMessage());
                                    }
                                } else {
                                    shopView.showHomeError(bean.getMessage());
                                }
                            } else {
                                shopView.showHomeError("数据异常");
                            }
                        } else {
                            shopView.showHomeError("数据异常");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        shopView.showHomeError("网络异常");
                    }
                });
    }

    /**
     * 获取商品详情
     */
    @Override
    public void getGoodsDetail(int spuId, final ShopView shopView, Context context) {
        // The id goes into the path, not the query. For example, spuId 15 gives
        // ".../findGoodsById/15". Because it is an int, no escaping is needed.
        OkGo.<String>get("https://api.example/login/goods/findGoodsById/" + spuId)
                .tag("获取产品详情").execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response != null && response.body() != null) {
                            // Follows the same three checks as the other handlers: a body must
                            // exist, must parse into BaseBean, and must have a passing code before
                            // GoodsInfoBean is read.
                            BaseBean bean = new Gson().fromJson(response.body(), BaseBean.class);
                            if (bean != null) {
                                if (bean.getCode()) {
                                    GoodsInfoBean goodsInfoBean = new Gson().fromJson(response.body(), GoodsInfoBean.class);
                                    // A missing data object with a passing code shows the server
                                    // message through showGoodsDetailError.
                                    if (goodsInfoBean != null && goodsInfoBean.getData() != null) {
                                        shopView.showGoodsInfo(goodsInfoBean.getData());
                                    } else {
                                        shopView.showGoodsDetailError(bean.getMessage());
                                    }
                                } else {
                                    shopView.showGoodsDetailError(bean.getMessage());
                                }
                            } else {
                                shopView.showGoodsDetailError("数据异常");
                            }
                        } else {
                            shopView.showGoodsDetailError("数据异常");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        shopView.showGoodsDetailError("网络异常");
                    }
                });
    }

    /**
     * 获取秒杀商品详情
     */
    @Override
    public void getSeckillGoodsDetail(int spuId, int activityGoodId, final ShopView shopView, Context context) {
        // Calls the same path as getGoodsDetail but adds activityGoodId as a query parameter. For
        // example, spuId 15 and activityGoodId 7 request ".../findGoodsById/15" with
        // activityGoodId=7.
        OkGo.<String>get("https://api.example/login/goods/findGoodsById/" + spuId)
                .params("activityGoodId", activityGoodId).tag("获取秒杀产品详情")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response != null && response.body() != null) {
                            BaseBean bean = new Gson().fromJson(response.body(), BaseBean.class);
                            if (bean != null) {
                                if (bean.getCode()) {
                                    // Success and failure reuse showGoodsInfo and
                                    // showGoodsDetailError, so the detail screen handles seckill
                                    // and normal goods through the same two methods.
                                    GoodsInfoBean goodsInfoBean = new Gson().fromJson(response.body(), GoodsInfoBean.class);
                                    if (goodsInfoBean != null && goodsInfoBean.getData() != null) {
                                        shopView.showGoodsInfo(goodsInfoBean.getData());
                                    } else {
                                        shopView.showGoodsDetailError(bean.getMessage());
                                    }
                                } else {
                                    shopView.showGoodsDetailError(bean.getMessage());
                                }
                            } else {
                                shopView.showGoodsDetailError("数据异常");
                            }
                        } else {
                            shopView.showGoodsDetailError("数据异常");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        shopView.showGoodsDetailError("网络异常");
                    }
                });
    }

    /**
     * 选择规格
     */
    @Override
    public void checkSpec(int spuId, String color, String version, final ShopView checkView, Context context) {
        // The three values are sent as a JSON body, not as query parameters. For example, spuId 3,
        // color "red" and version "128G" give a body holding those three keys, in HashMap
        // iteration order.
        Map<String, Object> params = new HashMap<>();
        params.put("spuId", spuId);
        params.put("color", color);
        params.put("version", version);
        OkGo.<String>post("https://api.example/login/goods/getSpec")
                .upJson(new Gson().toJson(params)).tag("选择规格").execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response != null && response.body() != null) {
                            BaseBean bean = new Gson().fromJson(response.body(), BaseBean.class);
                            if (bean != null) {
                                if (bean.getCode()) {
                                    CheckSpecBean checkSpecBean = new Gson().fromJson(response.body(), CheckSpecBean.class);
                                    // Only a passing code with a non-null data object reaches
                                    // showCheckSpec; every other case goes to showCheckSpecError.
                                    if (checkSpecBean != null && checkSpecBean.getData() != null) {
                                        checkView.showCheckSpec(checkSpecBean.getData());
                                    } else {
                                        checkView.showCheckSpecError(bean.getMessage());
                                    }
                                } else {
                                    checkView.showCheckSpecError(bean.getMessage());
                                }
                            } else {
                                checkView.showCheckSpecError("数据异常");
                            }
                        } else {
                            checkView.showCheckSpecError("数据异常");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        checkView.showCheckSpecError("网络异常");
                    }
                });
    }

    /**
     * 获取推荐商品列表
     */
    @Override
    public void getRecommendGoods(final ShopView recommendView, Context context) {
        // Takes no input and sends no parameters. The view receives the whole data object from
        // GoodsRecommendBean, whatever its shape.
        OkGo.<String>get("https://api.example/login/goods/getRecom")
                .tag("获取详情商品列表").execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response != null && response.body() != null) {
                            BaseBean bean = new Gson().fromJson(response.body(), BaseBean.class);
                            if (bean != null) {
                                if (bean.getCode()) {
                                    // A passing code with no data object still ends in
                                    // showRecommendError, carrying the server's message, which may
                                    // itself be empty or null.
                                    GoodsRecommendBean goodsRecommendBean = new Gson().fromJson(response.body(), GoodsRecommendBean.class);
                                    if (goodsRecommendBean != null && goodsRecommendBean.getData() != null) {
                                        recommendView.showRecommendGoods(goodsRecommendBean.getData());
                                    } else {
                                        recommendView.showRecommendError(bean.getMessage());
                                    }
                                } else {
                                    recommendView.showRecommendError(bean.getMessage());
                                }
                            } else {
                                recommendView.showRecommendError("数据异常");
                            }
                        } else {
                            recommendView.showRecommendError("数据异常");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        recommendView.showRecommendError("网络异常");
                    }
                });
    }

    /**
     * 获取评论列表
     */
    @Override
    public void getComments(int score, int spuId, int currentPage, int pageSize, final ShopView evaluateView, Context context) {
        // All four values are forwarded unchanged and are not checked here. A filter of score 5 on
        // page 2 with size 10 sends score=5, spuId, currentPage=2 and pageSize=10 exactly as
        // given.
        OkGo.<String>get("https://api.example/login/Comment/seleSkuAllComment")
                .params("score", score).params("spuId", spuId).params("currentPage", currentPage)
                .params("pageSize", pageSize).tag("获取商品评论列表")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response != null && response.body() != null) {
                            BaseBean bean = new Gson().fromJson(response.body(), BaseBean.class);
                            if (bean != null) {
                                if (bean.getCode()) {
                                    EvaluateListBean evaluateListBean = new Gson().fromJson(response.body(), EvaluateListBean.class);
                                    // As with banners, the inner list must also be non-null, so
                                    // showEvaluateList never receives null. A missing list is
                                    // reported through showCommentListError instead.
                                    if (evaluateListBean != null && evaluateListBean.getData() != null && evaluateListBean.getData().getList() != null) {
                                        evaluateView.showEvaluateList(evaluateListBean.getData().getList());
                                    } else {
                                        evaluateView.showCommentListError(bean.getMessage());
                                    }
                                } else {
                                    evaluateView.showCommentListError(bean.getMessage());
                                }
                            } else {
                                evaluateView.showCommentListError("数据异常");
                            }
                        } else {
                            evaluateView.showCommentListError("数据异常");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        evaluateView.showCommentListError("网络异常");
                    }
                });
    }

    /**
     * 获取商品评论数据
     */
    @Override
    public void getCommentData(int spuId, final ShopView evaluateView, Context context) {
        // Sends only spuId, as a query parameter, although the endpoint path names a sku id. The
        // summary and the paged list come from two separate calls, getCommentData and getComments.
        OkGo.<String>get("https://api.example/login/Comment/seleDataBySkuId")
                .params("spuId", spuId).tag("获取商品评论数据")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response != null && response.body() != null) {
                            BaseBean bean = new Gson().fromJson(response.body(), BaseBean.class);
                            if (bean != null) {
                                if (bean.getCode()) {
                                    CommentDataBean commentDataBean = new Gson().fromJson(response.body(), CommentDataBean.class);
                                    // Summary comment data goes through showCommentData, and every
                                    // failure goes through showCommentDataError.
                                    if (commentDataBean != null && commentDataBean.getData() != null) {
                                        evaluateView.showCommentData(commentDataBean.getData());
                                    } else {
                                        evaluateView.showCommentDataError(bean.getMessage());
                                    }
                                } else {
                                    evaluateView.showCommentDataError(bean.getMessage());
                                }
                            } else {
                                evaluateView.showCommentDataError("数据异常");
                            }
                        } else {
                            evaluateView.showCommentDataError("数据异常");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        evaluateView.showCommentDataError("网络异常");
                    }
                });
    }

    /**
     * 添加购物车
     */
    @Override
    public void addToCart(String skuId, int userId, int number, final ShopView cartView, final Context context) {
        // The keys skuId, userId and number become the JSON body. For example, skuId "A1", user 9
        // and number 2 give a body holding exactly those three keys.
        Map<String, Object> params = new HashMap<>();
        params.put("skuId", skuId);
        params.put("userId", userId);
        params.put("number", number);
        // Unlike most handlers here, this one uses JsonCallback typed to BaseBean, with the
        // context passed in. response.body() is therefore already a BaseBean, and no Gson step
        // appears in onSuccess.
        OkGo.<BaseBean>post("https://api.example/login/cart/add")
                .upJson(new Gson().toJson(params)).tag("添加购物车")
                .execute(new JsonCallback<BaseBean>(BaseBean.class, context) {
                    @Override
                    public void onSuccess(Response<BaseBean> response) {
                        if (response != null && response.body() != null) {
                            // Success is decided by the boolean getCode. The server's message, not
                            // a fixed text, is shown to the user on success as well.
                            if (response.body().getCode()) {
                                cartView.showAddedToCart(response.body().getMessage());
                            } else {
                                // The int accessor code() is checked only after getCode has
                                // failed. A 401 clears the stored token and registers freshly
                                // built common parameters on the global OkGo instance, so the
                                // requests that follow carry the rebuilt set. The user sees the
                                // same error method and message as for any other failure.
                                if (response.body().code() == 401) {
                                    UserPrefs.getInstance().clearToken();
                                    CommonParams params = new CommonParams();
                                    OkGo.getInstance().addCommonParams(params.buildCommonParams());
                                    cartView.showAddToCartError(response.body().getMessage());
                                } else {
                                    cartView.showAddToCartError(response.body().getMessage());
                                }
                            }
                        } else {
                            // Reached only when the typed callback delivers no BaseBean. Parse
                            // failures inside JsonCallback are handled by that class, not here.
                            cartView.showAddToCartError("数据异常");
                        }
                    }

                    @Override
                    public void onError(Response<BaseBean> response) {
                        super.onError(response);
                        cartView.showAddToCartError("网络异常");
                    }
                });
    }

    /**
     * 购买前的检验和填写相关订单信息
     */
    @Override
    public void checkoutWithAddress(String skuId, int userId, int number, int activityGoodId, final ShopView checkoutView, Context context) {
        // -1 means the purchase is not from an activity. For example, activityGoodId -1 sends only
        // skuId, userId and number, while activityGoodId 7 also adds "activityGoodId":7.
        Map<String, Object> params = new HashMap<>();
        params.put("skuId", skuId);
        params.put("userId", userId);
        params.put("number", number);
        if (activityGoodId != -1) {
            params.put("activityGoodId", activityGoodId);
        }
        // Shares its endpoint and tag string with checkoutFromCart. Cancelling by that tag
        // therefore stops a pending checkout from either path.
        OkGo.<String>post("https://api.example/login/order/checkout")
                .upJson(new Gson().toJson(params))
                .tag("订单提交前的检验和填写相关订单信息接口")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response != null && response.body() != null) {
                            BaseBean bean = new Gson().fromJson(response.body(), BaseBean.class);
                            if (bean != null) {
                                if (bean.getCode()) {
                                    OrderSubmitInfoBean orderSubmitInfoBean = new Gson().fromJson(response.body(), OrderSubmitInfoBean.class);
                                    // Checkout info reaches showOrderSubmitInfo only with a non-null
                                    // data object; every failure goes to showCheckoutError.
                                    if (orderSubmitInfoBean != null && orderSubmitInfoBean.getData() != null) {
                                        checkoutView.showOrderSubmitInfo(orderSubmitInfoBean.getData());
                                    } else {
                                        checkoutView.showCheckoutError(bean.getMessage());
                                    }
                                } else {
                                    checkoutView.showCheckoutError(bean.getMessage());
                                }
                            } else {
                                checkoutView.showCheckoutError("数据异常");
                            }
                        } else {
                            checkoutView.showCheckoutError("数据异常");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        checkoutView.showCheckoutError("网络异常");
                    }
                });
    }

    /**
     * 购物车商品提交订单前的检验和填写相关订单信息
     */
    @Override
    public void checkoutFromCart(String cartId, int userId, final ShopView checkoutView, Context context) {
        // The cart path sends cartId instead of skuId and number. The endpoint, tag and view
        // callbacks are the same, so the checkout screen handles both flows through
        // showOrderSubmitInfo and showCheckoutError.
        Map<String, Object> params = new HashMap<>();
        params.put("cartId", cartId);
        params.put("userId", userId);
        OkGo.<String>post("https://api.example/login/order/checkout")
                .upJson(new Gson().toJson(params))
                .tag("订单提交前的检验和填写相关订单信息接口")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response != null && response.body() != null) {
                            BaseBean bean = new Gson().fromJson(response.body(), BaseBean.class);
                            if (bean != null) {
                                if (bean.getCode()) {
                                    // Parsed into the same OrderSubmitInfoBean as the single-item
                                    // checkout, so both flows hand the view the same data type.
                                    OrderSubmitInfoBean orderSubmitInfoBean = new Gson().fromJson(response.body(), OrderSubmitInfoBean.class);
                                    if (orderSubmitInfoBean != null && orderSubmitInfoBean.getData() != null) {
                                        checkoutView.showOrderSubmitInfo(orderSubmitInfoBean.getData());
                                    } else {
                                        checkoutView.showCheckoutError(bean.getMessage());
                                    }
                                } else {
                                    checkoutView.showCheckoutError(bean.getMessage());
                                }
                            } else {
                                checkoutView.showCheckoutError("数据异常");
                            }
                        } else {
                            checkoutView.showCheckoutError("数据异常");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        checkoutView.showCheckoutError("网络异常");
                    }
                });
    }

    /**
     * 单件商品购买订单提交接口
     */
    @Override
    public void submitOrder(String skuId, int number, int userId, int addressId, int couponId, final ShopView submitOrderView, Context context) {
        // couponId -1 means no coupon, and the key is then left out. For example, with couponId -1
        // the body holds only skuId, userId, number, addressId and orderSource; with 4 it also
        // holds "couponId":4. orderSource is always 2.
        Map<String, Object> params = new HashMap<>();
        params.put("skuId", skuId);
        params.put("userId", userId);
        params.put("number", number);
        params.put("addressId", addressId);
        if (couponId != -1) {
            params.put("couponId", couponId);
        }
        params.put("orderSource", 2);
        // Shares the endpoint and tag with submitCartOrder, so cancelling by that tag affects
        // pending submissions from both methods.
        OkGo.<String>post("https://api.example/login/order/submit")
                .upJson(new Gson().toJson(params)).tag("订单提交接口").execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response != null && response.body() != null) {
                            // There is no BaseBean step here. The body is parsed straight into
                            // OrderSubmitBean, whose getCode is compared to the integer 200
                            // instead of being read as a boolean.
                            OrderSubmitBean orderSubmitBean = new Gson().fromJson(response.body(), OrderSubmitBean.class);
                            if (orderSubmitBean != null) {
                                // Only code 200 counts as success here, and the data is passed on
                                // without a null check, so showOrderSubmit may receive null.
                                if (200 == orderSubmitBean.getCode()) {
                                    submitOrderView.showOrderSubmit(orderSubmitBean.getData());
                                } else {
                                    // A 401 resets the token and common parameters in the same way
                                    // as addToCart. Every failure, 401 or not, is reported through
                                    // showCheckoutError, not a submit-specific error method.
                                    if (orderSubmitBean.getCode() == 401) {
                                        UserPrefs.getInstance().clearToken();
                                        CommonParams params = new CommonParams();
                                        OkGo.getInstance().addCommonParams(params.buildCommonParams());
                                        submitOrderView.showCheckoutError(orderSubmitBean.getMessage());
                                    } else {
                                        submitOrderView.showCheckoutError(orderSubmitBean.getMessage());
                                    }
                                }
                            } else {
                                submitOrderView.showCheckoutError("数据异常");
                            }
                        } else {
                            submitOrderView.showCheckoutError("数据异常");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        submitOrderView.showCheckoutError("网络异常");
                    }
                });
    }

    /**
     * 购物车多件商品购买订单提交接口
     */
    @Override
    public void submitCartOrder(String cartId, int userId, int addressId, int couponId, final ShopView submitOrderView, Context context) {
        // The same as submitOrder, except that cartId replaces skuId and no number is sent. The -1
        // rule for couponId and the fixed orderSource 2 apply unchanged.
        Map<String, Object> params = new HashMap<>();
        params.put("cartId", cartId);
        params.put("userId", userId);
        params.put("addressId", addressId);
        if (couponId != -1) {
            params.put("couponId", couponId);
        }
        params.put("orderSource", 2);
        OkGo.<String>post("https://api.example/login/order/submit")
                .upJson(new Gson().toJson(params)).tag("订单提交接口").execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response != null && response.body() != null) {
                            OrderSubmitBean orderSubmitBean = new Gson().fromJson(response.body(), OrderSubmitBean.class);
                            if (orderSubmitBean != null) {
                                // The cart variant also requires a non-null data object; a 200
                                // without data falls to the else branch and shows the server
                                // message through showCheckoutError.
                                if (200 == orderSubmitBean.getCode() && orderSubmitBean.getData() != null) {
                                    submitOrderView.showOrderSubmit(orderSubmitBean.getData());
                                } else {
                                    // The 401 check reuses the parsed OrderSubmitBean. It is
                                    // reached both when the code is not 200 and when a 200 arrives
                                    // without data; in the second case the code cannot be 401, so
                                    // only the message is shown.
                                    if (orderSubmitBean.getCode() == 401) {
                                        UserPrefs.getInstance().clearToken();
                                        CommonParams params = new CommonParams();
                                        OkGo.getInstance().addCommonParams(params.buildCommonParams());
                                        submitOrderView.showCheckoutError(orderSubmitBean.getMessage());
                                    } else {
                                        submitOrderView.showCheckoutError(orderSubmitBean.getMessage());
                                    }
                                }
                            } else {
                                submitOrderView.showCheckoutError("数据异常");
                            }
                        } else {
                            submitOrderView.showCheckoutError("数据异常");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        submitOrderView.showCheckoutError("网络异常");
                    }
                });
    }

    /**
     * 查询购物车
     */
    @Override
    public void queryCart(int userId, final ShopView shopCartView, final Context context) {
        // The user id is sent in a JSON POST body, not as a query parameter. Query results and
        // failures go to showCartGoods and showCartError.
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        OkGo.<String>post("https://api.example/login/cart/query")
                .upJson(new Gson().toJson(params)).tag("购物车查询").execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response != null && response.body() != null) {
                            BaseBean bean = new Gson().fromJson(response.body(), BaseBean.class);
                            if (bean != null) {
                                if (bean.getCode()) {
                                    GoodsCartBean goodsCartBean = new Gson().fromJson(response.body(), GoodsCartBean.class);
                                    // A passing code without a data object reports the server's
                                    // message. The 401 reset below is not triggered on this path,
                                    // because it sits only in the failing-code branch.
                                    if (goodsCartBean != null && goodsCartBean.getData() != null) {
                                        shopCartView.showCartGoods(goodsCartBean.getData());
                                    } else {
                                        shopCartView.showCartError(bean.getMessage());
                                    }
                                } else {
                                    // Uses BaseBean's int accessor code() only after the boolean
                                    // check has failed. On 401 the token is cleared and rebuilt
                                    // common parameters are added to OkGo before the message is
                                    // shown.
                                    if (bean.code() == 401) {
                                        UserPrefs.getInstance().clearToken();
                                        CommonParams params = new CommonParams();
                                        OkGo.getInstance().addCommonParams(params.buildCommonParams());
                                        shopCartView.showCartError(bean.getMessage());
                                    } else {
                                        shopCartView.showCartError(bean.getMessage());
                                    }
                                }
                            } else {
                                shopCartView.showCartError("数据异常");
                            }
                        } else {
                            shopCartView.showCartError("数据异常");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        shopCartView.showCartError("网络异常");
                    }
                });
    }

    /**
     * 购物车删除
     */
    @Override
    public void deleteCartItem(String cartId, final ShopView shopCartView, Context context) {
        // cartId is sent as a String exactly as the caller gives it. The server decides how it is
        // interpreted, and this method does not check it.
        Map<String, Object> params = new HashMap<>();
        params.put("cartId", cartId);
        OkGo.<String>post("https://api.example/login/cart/delete")
                .upJson(new Gson().toJson(params)).tag("购物车删除").execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response != null && response.body() != null) {
                            BaseBean bean = new Gson().fromJson(response.body(), BaseBean.class);
                            if (bean != null) {
                                // A successful delete carries no data back; the view is only told
                                // through showCartItemDeleted, with no message.
                                if (bean.getCode()) {
                                    shopCartView.showCartItemDeleted();
                                } else {
                                    // Delete failures use their own method, showDeleteCartError,
                                    // separate from showCartError, so the cart view can tell a
                                    // failed delete apart from a failed query.
                                    shopCartView.showDeleteCartError(bean.getMessage());
                                }
                            } else {
                                shopCartView.showDeleteCartError("数据异常");
                            }
                        } else {
                            shopCartView.showDeleteCartError("数据异常");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        shopCartView.showDeleteCartError("网络异常");
                    }
                });
    }

    /**
     * 更新购物车
     */
    @Override
    public void updateCartItem(int id, int number, String skuId, final ShopView shopCartView, Context context) {
        // Sends the cart row id, the new quantity and the sku together, so a single call can
        // change the count, the spec or both. For example, id 12, number 3, skuId "B2" sends all
        // three keys.
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("number", number);
        params.put("skuId", skuId);
        OkGo.<String>post("https://api.example/login/cart/update")
                .upJson(new Gson().toJson(params)).tag("重新选择规格").execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response != null && response.body() != null) {
                            BaseBean bean = new Gson().fromJson(response.body(), BaseBean.class);
                            if (bean != null) {
                                if (bean.getCode()) {
                                    // Success only calls showCartUpdated, and failures go through
                                    // showCartError, so an update shows no message when it works.
                                    shopCartView.showCartUpdated();
                                } else {
                                    // Update failures share showCartError with queryCart, so the
                                    // cart view gets both kinds of failure through one method and
                                    // cannot tell them apart by callback alone.
                                    shopCartView.showCartError(bean.getMessage());
                                }
                            } else {
                                shopCartView.showCartError("数据异常");
                            }
                        } else {
                            shopCartView.showCartError("数据异常");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        shopCartView.showCartError("网络异常");
                    }
                });
    }

    /**
     * 获取秒杀商品列表
     */
    @Override
    public void getSeckillList(int currentPage, int pageSize, final ShopView seckillView, Context context, final int what) {
        // Paging values go out as query parameters. what is not sent to the server; it is handed
        // back unchanged with every result, so the caller can match a response to the request that
        // produced it.
        OkGo.<String>get("https://api.example/login/api/killMall")
                .params("currentPage", currentPage).params("pageSize", pageSize)
                .tag("获取秒杀商品列表").execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response != null && response.body() != null) {
                            BaseBean bean = new Gson().fromJson(response.body(), BaseBean.class);
                            if (bean != null) {
                                if (bean.getCode()) {
                                    MiaoshaBean miaoshaBean = new Gson().fromJson(response.body(), MiaoshaBean.class);
                                    // Only when data and its list are both present does the view
                                    // get the list, the hasNextPage flag from data, and what. A
                                    // missing list counts as a failure.
                                    if (miaoshaBean != null && miaoshaBean.getData() != null && miaoshaBean.getData().getList() != null) {
                                        seckillView.showSeckill(miaoshaBean.getData().getList(), miaoshaBean.getData().isHasNextPage(), what);
                                    } else {
                                        // All seckill failures go through showSeckillError together
                                        // with what.
                                        seckillView.showSeckillError(bean.getMessage(), what);
                                    }
                                } else {
                                    seckillView.showSeckillError(bean.getMessage(), what);
                                }
                            } else {
                                seckillView.showSeckillError("数据异常", what);
                            }
                        } else {
                            seckillView.showSeckillError("数据异常", what);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        seckillView.showSeckillError("网络异常", what);
                    }
                });
    }

    /**
     * 添加足迹
     */
    @Override
    public void addFootprint(int spuId, String pictureUrl, String title, String price, final ShopView footView, Context context) {
        // Records that a product was viewed by posting its id, picture URL, title and price. price
        // travels as the String the caller gives, not as a number.
        Map<String, Object> params = new HashMap<>();
        params.put("spuId", spuId);
        params.put("pictureUrl", pictureUrl);
        params.put("title", title);
        params.put("price", price);
        OkGo.<String>post("https://api.example/login/goods/step")
                .upJson(new Gson().toJson(params)).tag("添加足迹").execute(new StringCallback() {
                    // The body is ignored, so a failing server code or an unreadable response
                    // produces no callback at all. Only transport errors reach the view.
                    @Override
                    public void onSuccess(Response<String> response) {

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Only this failure path notifies the view, through showCartError.
                        footView.showCartError("网络异常");
                    }
                });
    }

    /**
     * 添加秒杀产品足迹
     */
    @Override
    public void addActivityFootprint(int spuId, String pictureUrl, String title, String price, int activityGoodId, final ShopView footView, Context context) {
        // Differs from addFootprint only by adding activityGoodId. Here it is always added, with
        // no -1 check, so any value passed, -1 included, is sent.
        Map<String, Object> params = new HashMap<>();
        params.put("spuId", spuId);
        params.put("pictureUrl", pictureUrl);
        params.put("title", title);
        params.put("price", price);
        params.put("activityGoodId", activityGoodId);
        // Uses the same endpoint and tag as addFootprint, so cancelling by that tag stops pending
        // footprints of both kinds.
        OkGo.<String>post("https://api.example/login/goods/step")
                .upJson(new Gson().toJson(params)).tag("添加足迹").execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // The transport failure is reported through showCartError, the same method
                        // cart failures use, so the receiving view gets footprint and cart network
                        // errors through one callback.
                        footView.showCartError("网络异常");
                    }
                });
    }
}
