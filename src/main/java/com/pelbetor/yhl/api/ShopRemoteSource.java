/*
 * Implements UserContract as the network-backed data source for the user-side mall screens:
 * about-us, addresses, comments, orders, after-sales, footprints, profile, coupons and logout.
 * Each method builds one OkGo request and returns at once; its anonymous callback later parses the
 * reply and reports the result to the passed-in UserView through a success method or its paired
 * error method. Raw-string callbacks first parse the body as BaseBean for the success flag and
 * message, then parse the same body again into a typed bean. loadCityData reads a bundled asset
 * instead of calling the network. The only shared state touched is the UserPrefs singleton and
 * OkGo's global common params, which several list methods reset on code 401.
 */
package com.pelbetor.yhl.api;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.pelbetor.yhl.bean.AfterSalesServiceRecondBean;
import com.pelbetor.yhl.bean.AreaBean;
import com.pelbetor.yhl.bean.BaseBean;
import com.pelbetor.yhl.bean.CancelOrderCotentBean;
import com.pelbetor.yhl.bean.CouponBean;
import com.pelbetor.yhl.bean.EvaluateListBean;
import com.pelbetor.yhl.bean.EvaluateListEndBean;
import com.pelbetor.yhl.bean.LocationsBean;
import com.pelbetor.yhl.bean.MineBean;
import com.pelbetor.yhl.bean.OrderBean;
import com.pelbetor.yhl.bean.OrderLogisticsBean;
import com.pelbetor.yhl.bean.RecordInfoBean;
import com.pelbetor.yhl.bean.SpetBean;
import com.pelbetor.yhl.bean.SubmitEvaluateBean;
import com.pelbetor.yhl.bean.UserInfo;
import com.pelbetor.yhl.prefs.UserPrefs;
import com.pelbetor.yhl.net.CommonParams;
import com.pelbetor.yhl.net.JsonCallback;
import com.pelbetor.yhl.util.StringUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The class has no fields, so one instance can serve any number of views. Each call captures its
 * own userView and status in the anonymous callback, and results arrive later through OkGo's
 * callback thread rather than as return values, so callers must not expect the view to be updated
 * when the method returns.
 */
public class ShopRemoteSource implements UserContract {

    @Override
    public void getAboutUs(UserView userView, Context context) {
        // The id is fixed at 1, so every call asks for the same record. The tag text labels the
        // request inside OkGo, where pending requests can be cancelled by tag; every method in
        // this class sets its own tag.
        OkGo.<String>get("https://mall-api.example/login/lyVersion/sele")
                .params("id",1)
                .tag("获取关于我们信息")
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(Response<String> response) {
                        // A null response or body stops here before any parsing: the view gets the
                        // data-error text and none of the branches below run.
                        if (response==null||response.body()==null){
                            userView.showAboutUsError("数据异常");
                            return;
                        }
                        // This first pass reads only the shared envelope, the success flag and
                        // message, into BaseBean. The typed bean is parsed from the same body only
                        // after the flag reports success, so a failed reply never has to match the
                        // data shape. Gson returns null for an empty body, and that case falls to
                        // the data-error branch at the bottom.
                        BaseBean baseBean=new Gson().fromJson(response.body(),BaseBean.class);
                        if (baseBean!=null){
                            if (baseBean.getCode()){
                                // MineBean re-reads the whole body, and only its data part reaches
                                // showAboutUs.
                                MineBean mineBean=new Gson().fromJson(response.body(),MineBean.class);
                                // A success flag alone is not enough. If data is missing, the
                                // server's message goes to the error method, so showAboutUs is
                                // only called with data in hand.
                                if (mineBean!=null&&mineBean.getData()!=null){
                                    userView.showAboutUs(mineBean.getData());
                                }else {
                                    userView.showAboutUsError(baseBean.getMessage());
                                }
                            }else {
                                userView.showAboutUsError(baseBean.getMessage());
                            }
                        }else {
                            userView.showAboutUsError("数据异常");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Failures that OkGo routes to onError end here with the network-error
                        // text instead of any server message. super.onError runs first so the base
                        // callback's own handling is kept.
                        userView.showAboutUsError("网络异常");
                    }
                });
    }

    @Override
    public void getAddressList(UserView userView, Context context) {
        // This method and getUserComments, getCompletedComments, getOrderList, getAfterSalesList,
        // getAfterSaleRecords, getRecordDetail, getFootprints and getCouponList treat code 401
        // specially. The others report every non-success code the same way.
        OkGo.<String>get("https://mall-api.example/login/api/address/list")
                .tag("获取收货地址")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response==null||response.body()==null){
                            userView.showAddressListError("数据异常");
                            return;
                        }
                        BaseBean baseBean=new Gson().fromJson(response.body(),BaseBean.class);
                        if (baseBean!=null){
                            if (baseBean.getCode()){
                                // The address list is parsed from the same body that passed the
                                // envelope check. LocationsBean's data goes straight to
                                // showLocations; only its presence is checked, not whether it is
                                // empty.
                                LocationsBean locationsBean=new Gson().fromJson(response.body(),LocationsBean.class);
                                if (locationsBean!=null&&locationsBean.getData()!=null){
                                    userView.showLocations(locationsBean.getData());
                                }else {
                                    userView.showAddressListError(baseBean.getMessage());
                                }
                            }else {
                                // Code 401 gets extra cleanup before the same error call that
                                // other failure codes get. The view cannot tell a 401 from other
                                // failures by which method is called, only by the message text.
                                if (baseBean.code()==401){
                                    // login expired: clear the stored login and reset the common request params
                                    UserPrefs.getInstance().clearToken();
                                    // addCommonParams works on the OkGo singleton, so the rebuilt
                                    // params apply to every request sent after this one, not only
                                    // to this class. It runs after clearToken, so anything the
                                    // rebuild reads from UserPrefs already reflects the cleared
                                    // login.
                                    OkGo.getInstance().addCommonParams(new CommonParams().buildCommonParams());
                                    userView.showAddressListError(baseBean.getMessage());
                                }else {
                                    userView.showAddressListError(baseBean.getMessage());
                                }
                            }
                        }else {
                            userView.showAddressListError("数据异常");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        userView.showAddressListError("网络异常");
                    }
                });
    }

    @Override
    public void addAddress(int type, String realName, String phone, String regionId, String regionName, String address, UserView userView, Context context) {
        // Argument names differ from the JSON keys: realName goes out as recipient and address as
        // shippingAddress. type is boxed as an Integer and written as a JSON number, while
        // regionId stays a string because it is passed as a String.
        Map<String,Object> params=new HashMap<>();
        params.put("type",type);
        params.put("recipient",realName);
        params.put("phone",phone);
        params.put("regionId",regionId);
        params.put("regionName",regionName);
        params.put("shippingAddress",address);
        // The reply goes through JsonCallback typed as BaseBean, so onSuccess gets a BaseBean body
        // instead of a raw string, and no second Gson parse is done here.
        OkGo.<BaseBean>post("https://mall-api.example/login/api/address/save")
                .upJson(new Gson().toJson(params))
                .tag("添加收货地址")
                .execute(new JsonCallback<BaseBean>(BaseBean.class,context){
                    @Override
                    public void onSuccess(Response<BaseBean> response) {
                        if (response==null||response.body()==null){
                            userView.showAddressSaveError("数据异常");
                            return;
                        }
                        // With the envelope already parsed, the success flag alone picks the
                        // branch. Both branches pass the server message on, so the view's
                        // confirmation or error text comes from the server.
                        if (response.body().getCode()){
                            userView.showAddressSaved(response.body().getMessage());
                        }else {
                            userView.showAddressSaveError(response.body().getMessage());
                        }
                    }

                    @Override
                    public void onError(Response<BaseBean> response) {
                        super.onError(response);
                        userView.showAddressSaveError("网络异常");
                    }
                });
    }

    @Override
    public void updateAddress(int id, int type, String realName, String phone, String regionId, String regionName, String address, UserView userView, Context context) {
        Map<String,Object> params=new HashMap<>();
        // The body is the same as in addAddress plus the id key, and it goes to the same save
        // endpoint. The id is the only thing in the request that tells an edit apart from an add.
        params.put("id",id);
        params.put("type",type);
        params.put("recipient",realName);
        params.put("phone",phone);
        params.put("regionId",regionId);
        params.put("regionName",regionName);
        params.put("shippingAddress",address);
        OkGo.<BaseBean>post("https://mall-api.example/login/api/address/save")
                .upJson(new Gson().toJson(params))
                .tag("修改收货地址")
                .execute(new JsonCallback<BaseBean>(BaseBean.class,context){
                    @Override
                    public void onSuccess(Response<BaseBean> response) {
                        if (response==null||response.body()==null){
                            userView.showAddressSaveError("数据异常");
                            return;
                        }
                        // Edits report through showAddressSaved and showAddressSaveError, the same
                        // pair addAddress uses, so the view handles a saved edit and a new address
                        // the same way.
                        if (response.body().getCode()){
                            userView.showAddressSaved(response.body().getMessage());
                        }else {
                            userView.showAddressSaveError(response.body().getMessage());
                        }
                    }

                    @Override
                    public void onError(Response<BaseBean> response) {
                        super.onError(response);
                        userView.showAddressSaveError("网络异常");
                    }
                });
    }

    @Override
    public void setDefaultAddress(int id, UserView userView, Context context) {
        // The id travels as a query parameter on a GET rather than in a JSON body, as in
        // deleteAddress. The reply is still read through JsonCallback as a BaseBean.
        OkGo.<BaseBean>get("https://mall-api.example/login/api/address/setDefault")
                .params("id",id)
                .tag("设置默认收货地址")
                .execute(new JsonCallback<BaseBean>(BaseBean.class,context){
                    @Override
                    public void onSuccess(Response<BaseBean> response) {
                        if (response==null||response.body()==null){
                            userView.showDefaultAddressError("数据异常");
                            return;
                        }
                        // On success the server message goes to showDefaultAddressSet. This method
                        // sends no list back, so the view has to reload the addresses itself if it
                        // needs the new default shown.
                        if (response.body().getCode()){
                            userView.showDefaultAddressSet(response.body().getMessage());
                        }else {
                            userView.showDefaultAddressError(response.body().getMessage());
                        }
                    }

                    @Override
                    public void onError(Response<BaseBean> response) {
                        super.onError(response);
                        userView.showDefaultAddressError("网络异常");
                    }
                });
    }

    @Override
    public void deleteAddress(int id, UserView userView, Context context) {
        // The request has the same shape as setDefaultAddress: a GET with the id as a query
        // parameter and a BaseBean envelope as the reply.
        OkGo.<BaseBean>get("https://mall-api.example/login/api/address/delete")
                .params("id",id)
                .tag("删除收货地址")
                .execute(new JsonCallback<BaseBean>(BaseBean.class,context){
                    @Override
                    public void onSuccess(Response<BaseBean> response) {
                        if (response==null||response.body()==null){
                            userView.showDeleteAddressError("数据异常");
                            return;
                        }
                        // The server message is passed to showAddressDeleted on success and to
                        // showDeleteAddressError on a failure flag. A null body gets the
                        // data-error text instead.
                        if (response.body().getCode()){
                            userView.showAddressDeleted(response.body().getMessage());
                        }else {
                            userView.showDeleteAddressError(response.body().getMessage());
                        }
                    }

                    @Override
                    public void onError(Response<BaseBean> response) {
                        super.onError(response);
                        userView.showDeleteAddressError("网络异常");
                    }
                });
    }

    @Override
    public void loadCityData(UserView userView, Context context) {
        // Reads the bundled city.json asset on the calling thread, with no request and no
        // callback. The parsed area data is handed to showAreas before the method returns.
        InputStream inputStream = null;
        try {
            inputStream=context.getAssets().open("city.json");
        } catch (IOException e) {
            // An IOException is printed and swallowed, so nothing reaches the view from here. The
            // stream passed on is whatever open returned, or null if it threw.
            e.printStackTrace();
        }
        // StringUtils.readStream turns the asset stream into the JSON text that Gson then maps
        // onto AreaBean.
        String json = StringUtils.readStream(inputStream);
        AreaBean bean=new Gson().fromJson(json, AreaBean.class);
        userView.showAreas(bean.getData());
    }

    @Override
    public void getUserComments(int currentPage, int pageSize, int uid, int commentType, UserView userView, Context context,int status) {
        // The status argument is never sent. It is echoed back to every callback so the view can
        // match the reply to the list or tab that asked for it. The same holds for status in the
        // other paged methods.
        OkGo.<String>get("https://mall-api.example/login/Comment/seleUserAllComment")
                .params("currentPage",currentPage)
                .params("pageSize",pageSize)
                .params("uid",uid)
                .params("commentType",commentType)
                .tag("获取评价列表")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response==null||response.body()==null){
                            userView.showUserCommentsError("数据异常",status);
                            return;
                        }
                        BaseBean baseBean=new Gson().fromJson(response.body(),BaseBean.class);
                        if (baseBean!=null){
                            if (baseBean.getCode()){
                                EvaluateListBean evaluateListBean=new Gson().fromJson(response.body(),EvaluateListBean.class);
                                // The list sits two levels down, under data.list. If either level
                                // is missing, the server message goes to the error method.
                                // hasNextPage from the same data object is passed along with the
                                // list and the echoed status.
                                if (evaluateListBean!=null&&evaluateListBean.getData()!=null&&evaluateListBean.getData().getList()!=null){
                                    userView.showEvaluates(evaluateListBean.getData().getList(),evaluateListBean.getData().isHasNextPage(),status);
                                }else {
                                    userView.showUserCommentsError(baseBean.getMessage(),status);
                                }
                            }else {
                                // This is the same 401 cleanup as in getAddressList. status still
                                // goes back with the error so the matching list can show the
                                // failure.
                                if (baseBean.code()==401){
                                    UserPrefs.getInstance().clearToken();
                                    OkGo.getInstance().addCommonParams(new CommonParams().buildCommonParams());
                                    userView.showUserCommentsError(baseBean.getMessage(),status);
                                }else {
                                    userView.showUserCommentsError(baseBean.getMessage(),status);
                                }
                            }
                        }else {
                            userView.showUserCommentsError("数据异常",status);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        userView.showUserCommentsError("网络异常",status);
                    }
                });
    }

    @Override
    public void getCompletedComments(int currentPage, int pageSize, int uid, UserView userView, Context context,int status) {
        // The paging shape is the same as in getUserComments, without commentType and against the
        // seleOnUserAllComment endpoint. Replies are parsed as EvaluateListEndBean and delivered
        // through showEvaluateEnd.
        OkGo.<String>get("https://mall-api.example/login/Comment/seleOnUserAllComment")
                .params("currentPage",currentPage)
                .params("pageSize",pageSize)
                .params("uid",uid)
                .tag("获取已完成评价列表")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response==null||response.body()==null){
                            userView.showCompletedCommentsError("数据异常",status);
                            return;
                        }
                        BaseBean baseBean=new Gson().fromJson(response.body(),BaseBean.class);
                        if (baseBean!=null){
                            if (baseBean.getCode()){
                                EvaluateListEndBean evaluateListBean=new Gson().fromJson(response.body(),EvaluateListEndBean.class);
                                // data and data.list must both be present. hasNextPage and the
                                // echoed status go to showEvaluateEnd with the list.
                                if (evaluateListBean!=null&&evaluateListBean.getData()!=null&&evaluateListBean.getData().getList()!=null){
                                    userView.showEvaluateEnd(evaluateListBean.getData().getList(),evaluateListBean.getData().isHasNextPage(),status);
                                }else {
                                    userView.showCompletedCommentsError(baseBean.getMessage(),status);
                                }
                            }else {
                                if (baseBean.code()==401){
                                    UserPrefs.getInstance().clearToken();
                                    OkGo.getInstance().addCommonParams(new CommonParams().buildCommonParams());
                                    userView.showCompletedCommentsError(baseBean.getMessage(),status);
                                }else {
                                    userView.showCompletedCommentsError(baseBean.getMessage(),status);
                                }
                            }
                        }else {
                            userView.showCompletedCommentsError("数据异常",status);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        userView.showCompletedCommentsError("网络异常",status);
                    }
                });
    }

    @Override
    public void submitComments(List<SubmitEvaluateBean> list, UserView userView, Context context) {
        // Gson serializes the whole list to a JSON array, which is then wrapped by hand as the
        // comment field. For two items the body is {"comment":[{...},{...}]}, and an empty list
        // still sends {"comment":[]}.
        String data=new Gson().toJson(list);
        OkGo.<BaseBean>post("https://mall-api.example/login/Comment/updateComments")
                .upJson("{\"comment\":"+data+"}")
                .tag("评价")
                .execute(new JsonCallback<BaseBean>(BaseBean.class,context){
                    @Override
                    public void onSuccess(Response<BaseBean> response) {
                        if (response==null||response.body()==null){
                            userView.showSubmitCommentsError("数据异常");
                            return;
                        }
                        // Success passes the server message to showCommentsSubmitted. The method
                        // does not reload any comment list itself.
                        if (response.body().getCode()){
                            userView.showCommentsSubmitted(response.body().getMessage());
                        }else {
                            userView.showSubmitCommentsError(response.body().getMessage());
                        }
                    }

                    @Override
                    public void onError(Response<BaseBean> response) {
                        super.onError(response);
                        userView.showSubmitCommentsError("网络异常");
                    }
                });
    }

    @Override
    public void getOrderList(int userId, int orderStatus, int currentPageNum, int pageSize, UserView userView, Context context,int status) {
        Map<String,Object> params=new HashMap<>();
        params.put("currentPage",currentPageNum);
        params.put("pageSize",pageSize);
        params.put("userId",userId);
        // -1 is the no-filter value: the orderStatus key is left out of the body entirely rather
        // than sent as -1. With userId 7, page 1, size 10 and orderStatus 2 the body holds all
        // four keys. With orderStatus -1 it holds only currentPage, pageSize and userId.
        if (orderStatus!=-1){
            params.put("orderStatus",orderStatus);
        }
        OkGo.<String>post("https://mall-api.example/login/order/query")
                .upJson(new Gson().toJson(params))
                .tag("获取订单列表")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response==null||response.body()==null){
                            userView.showOrderListError("数据异常",status);
                            return;
                        }
                        BaseBean baseBean=new Gson().fromJson(response.body(),BaseBean.class);
                        if (baseBean!=null){
                            if (baseBean.getCode()){
                                // The order page is parsed as OrderBean, the same bean
                                // getAfterSalesList uses for its reply from the same endpoint.
                                OrderBean orderBean=new Gson().fromJson(response.body(),OrderBean.class);
                                if (orderBean!=null&&orderBean.getData()!=null&&orderBean.getData().getList()!=null){
                                    // showOrders takes status before hasNextPage, the reverse of
                                    // the other paged view methods in this class, so the argument
                                    // order here has to stay as written.
                                    userView.showOrders(orderBean.getData().getList(),status,orderBean.getData().isHasNextPage());
                                }else {
                                    userView.showOrderListError(baseBean.getMessage(),status);
                                }
                            }else {
                                if (baseBean.code()==401){
                                    UserPrefs.getInstance().clearToken();
                                    OkGo.getInstance().addCommonParams(new CommonParams().buildCommonParams());
                                    userView.showOrderListError(baseBean.getMessage(),status);
                                }else {
                                    userView.showOrderListError(baseBean.getMessage(),status);
                                }
                            }
                        }else {
                            userView.showOrderListError("数据异常",status);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        userView.showOrderListError("网络异常",status);
                    }
                });
    }

    @Override
    public void getCancelReasons(UserView userView, Context context) {
        // A POST with no parameters and no body. The reasons sit under data.result, and both
        // levels must be present before showCancelReasons is called.
        OkGo.<String>post("https://mall-api.example/login/order/cancelOrder")
                .tag("获取取消订单原因内容")
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response==null||response.body()==null){
                            userView.showCancelReasonsError("数据异常");
                            return;
                        }
                        BaseBean baseBean=new Gson().fromJson(response.body(),BaseBean.class);
                        if (baseBean!=null){
                            if (baseBean.getCode()){
                                CancelOrderCotentBean cancelOrderCotentBean=new Gson().fromJson(response.body(),CancelOrderCotentBean.class);
                                if (cancelOrderCotentBean!=null&&cancelOrderCotentBean.getData()!=null&&cancelOrderCotentBean.getData().getResult()!=null){
                                    userView.showCancelReasons(cancelOrderCotentBean.getData().getResult());
                                }else {
                                    userView.showCancelReasonsError(baseBean.getMessage());
                                }
                            }else {
                                userView.showCancelReasonsError(baseBean.getMessage());
                            }
                        }else {
                            userView.showCancelReasonsError("数据异常");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        userView.showCancelReasonsError("网络异常");
                    }
                });
    }

    @Override
    public void getOrderLogistics(int orderId, UserView userView, Context context) {
        // orderId is sent inside a JSON body even though it is the only field, e.g.
        // {"orderId":42}.
        Map<String,Object> params=new HashMap<>();
        params.put("orderId",orderId);
        OkGo.<String>post("https://mall-api.example/login/order/logistics")
                .upJson(new Gson().toJson(params))
                .tag("获取订单物流信息")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response==null||response.body()==null){
                            userView.showLogisticsError("数据异常");
                            return;
                        }
                        BaseBean baseBean=new Gson().fromJson(response.body(),BaseBean.class);
                        if (baseBean!=null){
                            if (baseBean.getCode()){
                                OrderLogisticsBean orderLogisticsBean=new Gson().fromJson(response.body(),OrderLogisticsBean.class);
                                // Only the presence of data is checked; the whole logistics object
                                // goes to showLogistics.
                                if (orderLogisticsBean!=null&&orderLogisticsBean.getData()!=null){
                                    userView.showLogistics(orderLogisticsBean.getData());
                                }else {
                                    userView.showLogisticsError(baseBean.getMessage());
                                }
                            }else {
                                userView.showLogisticsError(baseBean.getMessage());
                            }
                        }else {
                            userView.showLogisticsError("数据异常");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        userView.showLogisticsError("网络异常");
                    }
                });
    }

    @Override
    public void cancelOrder(int id, int orderStatus, String reason, UserView userView, Context context) {
        // typeRemark is fixed at 1, and remarks carries the user's reason. These two keys are what
        // this call adds to the shared orderReason request. For id 42 and orderStatus 4 the body
        // holds id 42, orderStatus 4, typeRemark 1 and remarks set to the reason.
        Map<String,Object> params=new HashMap<>();
        params.put("id",id);
        params.put("orderStatus",orderStatus);
        params.put("typeRemark",1);
        params.put("remarks",reason);
        OkGo.<String>post("https://mall-api.example/login/order/orderReason")
                .upJson(new Gson().toJson(params))
                .tag("取消订单")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response==null||response.body()==null){
                            userView.showOrderUpdateError("数据异常");
                            return;
                        }
                        BaseBean baseBean=new Gson().fromJson(response.body(),BaseBean.class);
                        // There is no 401 branch here, so a failure code only reaches
                        // showOrderUpdateError, with no token cleanup.
                        if (baseBean!=null){
                            if (baseBean.getCode()){
                                // On success the server message goes to showOrderUpdated, and
                                // failures go to showOrderUpdateError. The three orderReason methods
                                // share this split.
                                userView.showOrderUpdated(baseBean.getMessage());
                            }else {
                                userView.showOrderUpdateError(baseBean.getMessage());
                            }
                        }else {
                            userView.showOrderUpdateError("数据异常");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        userView.showOrderUpdateError("网络异常");
                    }
                });
    }

    @Override
    public void deleteOrder(int id, int orderStatus, UserView userView, Context context) {
        // deleteStatus is fixed at 1 and no reason is sent. Otherwise the body has the same id and
        // orderStatus pair as cancelOrder, posted to the same orderReason endpoint.
        Map<String,Object> params=new HashMap<>();
        params.put("id",id);
        params.put("orderStatus",orderStatus);
        params.put("deleteStatus",1);
        OkGo.<String>post("https://mall-api.example/login/order/orderReason")
                .upJson(new Gson().toJson(params))
                .tag("删除订单")
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response==null||response.body()==null){
                            userView.showOrderUpdateError("数据异常");
                            return;
                        }
                        BaseBean baseBean=new Gson().fromJson(response.body(),BaseBean.class);
                        if (baseBean!=null){
                            if (baseBean.getCode()){
                                userView.showOrderUpdated(baseBean.getMessage());
                            }else {
                                userView.showOrderUpdateError(baseBean.getMessage());
                            }
                        }else {
                            userView.showOrderUpdateError("数据异常");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        userView.showOrderUpdateError("网络异常");
                    }
                });
    }

    @Override
    public void updateOrderStatus(int id, int orderStatus, UserView userView, Context context) {
        // Only id and the new orderStatus are sent. With neither typeRemark nor deleteStatus in
        // the body, this is the plain form of the orderReason request.
        Map<String,Object> params=new HashMap<>();
        params.put("id",id);
        params.put("orderStatus",orderStatus);
        OkGo.<String>post("https://mall-api.example/login/order/orderReason")
                .upJson(new Gson().toJson(params))
                .tag("修改订单状态")
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response==null||response.body()==null){
                            userView.showOrderUpdateError("数据异常");
                            return;
                        }
                        BaseBean baseBean=new Gson().fromJson(response.body(),BaseBean.class);
                        if (baseBean!=null){
                            if (baseBean.getCode()){
                                userView.showOrderUpdated(baseBean.getMessage());
                            }else {
                                userView.showOrderUpdateError(baseBean.getMessage());
                            }
                        }else {
                            userView.showOrderUpdateError("数据异常");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        userView.showOrderUpdateError("网络异常");
                    }
                });
    }

    @Override
    public void getAfterSalesList(int userId, int currentPageNum, int pageSize, UserView userView, Context context, int status) {
        // Posts to the same order/query endpoint as getOrderList, with afterStatus fixed at 5 and
        // orderStatus fixed at 3, so the caller cannot choose a status for this list.
        Map<String,Object> params=new HashMap<>();
        params.put("userId",userId);
        params.put("afterStatus",5);
        params.put("currentPage",currentPageNum);
        params.put("pageSize",pageSize);
        params.put("orderStatus",3);
        OkGo.<String>post("https://mall-api.example/login/order/query")
                .upJson(new Gson().toJson(params))
                .tag("获取售后列表")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response==null||response.body()==null){
                            userView.showAfterSalesListError("数据异常",status);
                            return;
                        }
                        BaseBean baseBean=new Gson().fromJson(response.body(),BaseBean.class);
                        if (baseBean!=null){
                            if (baseBean.getCode()){
                                OrderBean orderBean=new Gson().fromJson(response.body(),OrderBean.class);
                                if (orderBean!=null&&orderBean.getData()!=null&&orderBean.getData().getList()!=null){
                                    // Results go to showOrdersPage with hasNextPage before status,
                                    // unlike showOrders in getOrderList, even though both replies
                                    // are parsed as OrderBean.
                                    userView.showOrdersPage(orderBean.getData().getList(),orderBean.getData().isHasNextPage(),status);
                                }else {
                                    userView.showAfterSalesListError(baseBean.getMessage(),status);
                                }
                            }else {
                                if (baseBean.code()==401){
                                    UserPrefs.getInstance().clearToken();
                                    OkGo.getInstance().addCommonParams(new CommonParams().buildCommonParams());
                                    userView.showAfterSalesListError(baseBean.getMessage(),status);
                                }else {
                                    userView.showAfterSalesListError(baseBean.getMessage(),status);
                                }
                            }
                        }else {
                            userView.showAfterSalesListError("数据异常",status);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        userView.showAfterSalesListError("网络异常",status);
                    }
                });
    }

    @Override
    public void getAfterSaleRecords(int currentPage, int pageSize, UserView userView, Context context,int status) {
        // Only currentPage and pageSize go out, as query parameters. Unlike getAfterSalesList, no
        // user id is sent.
        OkGo.<String>get("https://mall-api.example/login/lyAfterSale/applySaleLog")
                .params("currentPage",currentPage)
                .params("pageSize",pageSize)
                .tag("获取售后记录列表")
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response==null||response.body()==null){
                            userView.showAfterSaleRecordsError("数据异常",status);
                            return;
                        }
                        BaseBean baseBean=new Gson().fromJson(response.body(),BaseBean.class);
                        if (baseBean!=null){
                            if (baseBean.getCode()){
                                AfterSalesServiceRecondBean afterSalesServiceRecondBean=new Gson().fromJson(response.body(),AfterSalesServiceRecondBean.class);
                                // The records are under data.list of AfterSalesServiceRecondBean.
                                // A missing level is reported with the server message and the
                                // echoed status.
                                if (afterSalesServiceRecondBean!=null&&afterSalesServiceRecondBean.getData()!=null&&afterSalesServiceRecondBean.getData().getList()!=null){
                                    userView.showAfterSales(afterSalesServiceRecondBean.getData().getList(),afterSalesServiceRecondBean.getData().isHasNextPage(),status);
                                }else {
                                    userView.showAfterSaleRecordsError(baseBean.getMessage(),status);
                                }
                            }else {
                                if (baseBean.code()==401){
                                    UserPrefs.getInstance().clearToken();
                                    OkGo.getInstance().addCommonParams(new CommonParams().buildCommonParams());
                                    userView.showAfterSaleRecordsError(baseBean.getMessage(),status);
                                }else {
                                    userView.showAfterSaleRecordsError(baseBean.getMessage(),status);
                                }
                            }
                        }else {
                            userView.showAfterSaleRecordsError("数据异常",status);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        userView.showAfterSaleRecordsError("网络异常",status);
                    }
                });
    }

    @Override
    public void applyReturn(double amount, int goodsId, int orderId, String orderNo, String reason, String evidenceUrl, String name, String phone, String reasonClass, UserView userView, Context context) {
        // Argument names differ from the JSON keys: goodsId is sent as orderGoodsId, orderNo as
        // orderNum, reason as description and reasonClass as reason. amount is a double, so Gson
        // writes it as a JSON number, e.g. 19.9 stays 19.9.
        Map<String,Object> params=new HashMap<>();
        params.put("amount",amount);
        params.put("orderGoodsId",goodsId);
        params.put("orderId",orderId);
        params.put("orderNum",orderNo);
        params.put("description",reason);
        params.put("evidenceUrl",evidenceUrl);
        params.put("name",name);
        params.put("phone",phone);
        params.put("reason",reasonClass);
        OkGo.<String>post("https://mall-api.example/login/lyAfterSale/applySale")
                .upJson(new Gson().toJson(params))
                .tag("申请退货")
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response==null||response.body()==null){
                            userView.showAfterSaleApplyError("数据异常");
                            return;
                        }
                        BaseBean baseBean=new Gson().fromJson(response.body(),BaseBean.class);
                        if (baseBean!=null){
                            if (baseBean.getCode()){
                                // Success sends no message; the view only gets
                                // showAfterSaleApplied(). applyRefund behaves the same way.
                                userView.showAfterSaleApplied();
                            }else {
                                // A failure flag passes the server message, while a null body or
                                // unparseable envelope gets the data-error text.
                                userView.showAfterSaleApplyError(baseBean.getMessage());
                            }
                        }else {
                            userView.showAfterSaleApplyError("数据异常");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        userView.showAfterSaleApplyError("网络异常");
                    }
                });
    }

    @Override
    public void applyRefund(double amount,int orderId, String orderNo, String reason, String evidenceUrl, String name, String phone, String reasonClass, UserView userView, Context context) {
        // Uses the same keys as applyReturn minus orderGoodsId, posted to userRefund instead of
        // applySale. It shares showAfterSaleApplied and showAfterSaleApplyError with applyReturn,
        // so the view cannot tell which of the two calls a result came from.
        Map<String,Object> params=new HashMap<>();
        params.put("amount",amount);
        params.put("description",reason);
        params.put("evidenceUrl",evidenceUrl);
        params.put("name",name);
        params.put("orderId",orderId);
        params.put("orderNum",orderNo);
        params.put("phone",phone);
        params.put("reason",reasonClass);
        OkGo.<String>post("https://mall-api.example/login/lyAfterSale/userRefund")
                .upJson(new Gson().toJson(params))
                .tag("申请退款")
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response==null||response.body()==null){
                            userView.showAfterSaleApplyError("数据异常");
                            return;
                        }
                        BaseBean baseBean=new Gson().fromJson(response.body(),BaseBean.class);
                        if (baseBean!=null){
                            if (baseBean.getCode()){
                                userView.showAfterSaleApplied();
                            }else {
                                userView.showAfterSaleApplyError(baseBean.getMessage());
                            }
                        }else {
                            userView.showAfterSaleApplyError("数据异常");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        userView.showAfterSaleApplyError("网络异常");
                    }
                });
    }

    @Override
    public void getRecordDetail(int id, UserView userView, Context context) {
        // type is fixed at 1 and sent with the record id, both as query parameters.
        OkGo.<String>get("https://mall-api.example/login/lyAfterSale/applySaleInfo")
                .params("id",id)
                .params("type",1)
                .tag("获取记录详情")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response==null||response.body()==null){
                            userView.showRecordDetailError("数据异常");
                            return;
                        }
                        BaseBean baseBean=new Gson().fromJson(response.body(),BaseBean.class);
                        if (baseBean!=null){
                            if (baseBean.getCode()){
                                // RecordInfoBean's data goes to the view whole; only its presence
                                // is checked before showRecordDetail.
                                RecordInfoBean recordInfoBean=new Gson().fromJson(response.body(),RecordInfoBean.class);
                                if (recordInfoBean!=null&&recordInfoBean.getData()!=null){
                                    userView.showRecordDetail(recordInfoBean.getData());
                                }else {
                                    userView.showRecordDetailError(baseBean.getMessage());
                                }
                            }else {
                                if (baseBean.code()==401){
                                    UserPrefs.getInstance().clearToken();
                                    OkGo.getInstance().addCommonParams(new CommonParams().buildCommonParams());
                                    userView.showRecordDetailError(baseBean.getMessage());
                                }else {
                                    userView.showRecordDetailError(baseBean.getMessage());
                                }
                            }
                        }else {
                            userView.showRecordDetailError("数据异常");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        userView.showRecordDetailError("网络异常");
                    }
                });
    }

    @Override
    public void getFootprints(UserView userView, Context context) {
        // No parameters are sent. The reply's data, parsed as SpetBean, goes to showFootprints
        // whenever it is present, empty or not.
        OkGo.<String>get("https://mall-api.example/login/goods/step")
                .tag("获取足迹列表")
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response==null||response.body()==null){
                            userView.showFootprintsError("数据异常");
                            return;
                        }
                        BaseBean baseBean=new Gson().fromJson(response.body(),BaseBean.class);
                        if (baseBean!=null){
                            if (baseBean.getCode()){
                                SpetBean spetBean=new Gson().fromJson(response.body(),SpetBean.class);
                                if (spetBean!=null&&spetBean.getData()!=null){
                                    userView.showFootprints(spetBean.getData());
                                }else {
                                    userView.showFootprintsError(baseBean.getMessage());
                                }
                            }else {
                                if (baseBean.code()==401){
                                    UserPrefs.getInstance().clearToken();
                                    OkGo.getInstance().addCommonParams(new CommonParams().buildCommonParams());
                                    userView.showFootprintsError(baseBean.getMessage());
                                }else {
                                    userView.showFootprintsError(baseBean.getMessage());
                                }
                            }
                        }else {
                            userView.showFootprintsError("数据异常");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        userView.showFootprintsError("网络异常");
                    }
                });
    }

    @Override
    public void getUserInfo(int uid, UserView userView) {
        // The uid argument is sent as the id query parameter. There is no 401 branch here, so a
        // failure code only reaches showUserInfoError.
        OkGo.<String>get("https://mall-api.example/login/User/getUser")
                .params("id",uid)
                .tag("根据id获取用户信息")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response==null||response.body()==null){
                            userView.showUserInfoError("数据异常");
                            return;
                        }
                        BaseBean baseBean=new Gson().fromJson(response.body(),BaseBean.class);
                        if (baseBean!=null){
                            if (baseBean.getCode()){
                                // The data field is pulled out as a raw string and parsed on its
                                // own. If "data" is missing, getString throws JSONException, which
                                // is shown as a data error.
                                try {
                                    JSONObject jsonObject=new JSONObject(response.body());
                                    String data=jsonObject.getString("data");
                                    // The raw data text is parsed on its own into UserInfo. A null
                                    // result falls back to the server message instead of the
                                    // data-error text.
                                    UserInfo userInfo=new Gson().fromJson(data,UserInfo.class);
                                    if (userInfo!=null){
                                        userView.showUserInfo(userInfo);
                                    }else {
                                        userView.showUserInfoError(baseBean.getMessage());
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    userView.showUserInfoError("数据异常");
                                }
                            }else {
                                userView.showUserInfoError(baseBean.getMessage());
                            }
                        }else {
                            userView.showUserInfoError("数据异常");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Unlike most methods here, a transport failure reports the data-error
                        // text. getRefundReasons and getUnreviewedComments do the same.
                        userView.showUserInfoError("数据异常");
                    }
                });
    }

    @Override
    public void getRefundReasons(UserView userView) {
        OkGo.<String>get("https://mall-api.example/login/lyAfterSale/getReason")
                .tag("申请退款原因")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response==null||response.body()==null){
                            userView.showRefundReasonsError("数据异常");
                            return;
                        }
                        BaseBean baseBean=new Gson().fromJson(response.body(),BaseBean.class);
                        if (baseBean!=null){
                            if (baseBean.getCode()){
                                try {
                                    // The data value is read back as text, with an array returned
                                    // as its JSON form. It is then parsed with a TypeToken, which
                                    // carries List<String> past type erasure so Gson builds String
                                    // elements.
                                    JSONObject jsonObject=new JSONObject(response.body());
                                    String data=jsonObject.getString("data");
                                    List<String> reasons=new Gson().fromJson(data,new TypeToken<List<String>>(){}.getType());
                                    // An empty reason list counts as a failure. With data [] the
                                    // size is 0, so the view gets the server message through
                                    // showRefundReasonsError even though the success flag was set.
                                    if (reasons!=null&&reasons.size()>0){
                                        userView.showRefundReasons(reasons);
                                    }else {
                                        userView.showRefundReasonsError(baseBean.getMessage());
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    userView.showRefundReasonsError("数据异常");
                                }
                            }else {
                                userView.showRefundReasonsError(baseBean.getMessage());
                            }
                        }else {
                            userView.showRefundReasonsError("数据异常");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        userView.showRefundReasonsError("数据异常");
                    }
                });
    }

    @Override
    public void getUnreviewedComments(int orderId, UserView userView) {
        // orderId goes out as a query parameter. The reply reuses the LyCommentsBean item type
        // nested in EvaluateListBean rather than a bean of its own.
        OkGo.<String>get("https://mall-api.example/login/Comment/getCommentByOrderId")
                .params("orderId",orderId)
                .tag("根据订单Id查询该订单的未评论")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response==null||response.body()==null){
                            userView.showUnreviewedCommentsError("数据异常");
                            return;
                        }
                        BaseBean baseBean=new Gson().fromJson(response.body(),BaseBean.class);
                        if (baseBean!=null){
                            if (baseBean.getCode()){
                                try {
                                    JSONObject jsonObject=new JSONObject(response.body());
                                    String data=jsonObject.getString("data");
                                    // The comments sit two levels deep, under data.list. Either
                                    // key being missing throws JSONException: a data error.
                                    JSONObject dataJsonObject=new JSONObject(data);
                                    String commentsJson=dataJsonObject.getString("list");
                                    // The TypeToken keeps the element type as LyCommentsBean so
                                    // Gson builds typed items instead of generic maps.
                                    List<EvaluateListBean.DataBean.ListBean.LyCommentsBean> commentsBeans=new Gson().fromJson(
                                            commentsJson,new TypeToken<List<EvaluateListBean.DataBean.ListBean.LyCommentsBean>>(){}.getType());
                                    // As with refund reasons, an empty list is an error, so
                                    // showComments only gets a non-empty list from this method.
                                    if (commentsBeans!=null&&commentsBeans.size()>0){
                                        userView.showComments(commentsBeans);
                                    }else {
                                        userView.showUnreviewedCommentsError(baseBean.getMessage());
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    userView.showUnreviewedCommentsError("数据异常");
                                }
                            }else {
                                userView.showUnreviewedCommentsError(baseBean.getMessage());
                            }
                        }else {
                            userView.showUnreviewedCommentsError("数据异常");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        userView.showUnreviewedCommentsError("数据异常");
                    }
                });
    }

    @Override
    public void logout(UserView userView, Context context) {
        // A POST with no parameters. This method does not clear the stored token itself; it only
        // reports the server's answer.
        OkGo.<BaseBean>post("https://mall-api.example/login/User/updateLogout")
                .tag("注销")
                .execute(new JsonCallback<BaseBean>(BaseBean.class,context){

                    @Override
                    public void onSuccess(Response<BaseBean> response) {
                        if (response==null||response.body()==null){
                            userView.showOrderUpdateError("数据异常");
                            return;
                        }
                        // Success calls showLoggedOut without the server message. Every failure
                        // path here goes through showOrderUpdateError, the same method the order
                        // calls use.
                        if (response.body().getCode()){
                            userView.showLoggedOut();
                        }else {
                            userView.showOrderUpdateError(response.body().getMessage());
                        }
                    }

                    @Override
                    public void onError(Response<BaseBean> response) {
                        super.onError(response);
                        userView.showOrderUpdateError("网络异常");
                    }
                });
    }

    @Override
    public void getCouponList(int type, int currentPageNum, int pageSize, int status, UserView userView, Context context) {
        Map<String,Object> params=new HashMap<>();
        // userId comes from UserPrefs at call time, not from an argument, so the request uses
        // whatever id is stored when the call is made.
        params.put("userId",UserPrefs.getInstance().getUserId());
        params.put("type",type);
        params.put("currentPage",currentPageNum);
        params.put("pageSize",pageSize);
        OkGo.<String>post("https://mall-api.example/login/coupon/myCoupon")
                .upJson(new Gson().toJson(params))
                .tag("获取优惠券")
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response==null||response.body()==null){
                            // status is never sent to the server. It only tags the callbacks so
                            // the view can tell which coupon list the reply belongs to.
                            userView.showCouponListError("数据异常",status);
                            return;
                        }
                        BaseBean baseBean=new Gson().fromJson(response.body(),BaseBean.class);
                        if (baseBean!=null){
                            if (baseBean.getCode()){
                                CouponBean couponBean=new Gson().fromJson(response.body(),CouponBean.class);
                                if (couponBean!=null&&couponBean.getData()!=null&&couponBean.getData().getList()!=null){
                                    // The coupons sit under data.list. hasNextPage and the echoed
                                    // status go out with the list, in the same order as
                                    // showEvaluates and showOrdersPage.
                                    userView.showCoupons(couponBean.getData().getList(),couponBean.getData().isHasNextPage(),status);
                                }else {
                                    userView.showCouponListError(baseBean.getMessage(),status);
                                }
                            }else {
                                if (baseBean.code()==401){
                                    UserPrefs.getInstance().clearToken();
                                    OkGo.getInstance().addCommonParams(new CommonParams().buildCommonParams());
                                    userView.showCouponListError(baseBean.getMessage(),status);
                                }else {
                                    userView.showCouponListError(baseBean.getMessage(),status);
                                }
                            }
                        }else {
                            userView.showCouponListError("数据异常",status);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        userView.showCouponListError("网络异常",status);
                    }
                });
    }
}
