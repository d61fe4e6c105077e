/*
 * Sends account, address, comment, order, after-sales, coupon, footprint and record requests to
 * ShopRemoteSource, always passing this presenter as the listener and, in most calls, the stored
 * context. Results come back through the UserContract.UserView methods below, which route each one
 * to a matching view field. Most result methods call their view without a null check, so a result
 * that reaches an instance built for a different view throws a NullPointerException. The about-us,
 * cancel-reason, order-update and refund-reason results check for null instead. Those checks let
 * two view types share a result, or let it be dropped when no matching view is set.
 */
package com.pelbetor.yhl.presenter;

import android.content.Context;

import com.pelbetor.yhl.api.ShopRemoteSource;
import com.pelbetor.yhl.api.UserContract;
import com.pelbetor.yhl.bean.AfterSalesServiceRecondBean;
import com.pelbetor.yhl.bean.AreaBean;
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
import com.pelbetor.yhl.callback.AfterSalesRecordCallback;
import com.pelbetor.yhl.callback.AreaCallback;
import com.pelbetor.yhl.callback.CancelOrderCallback;
import com.pelbetor.yhl.callback.CancelReasonCallback;
import com.pelbetor.yhl.callback.CouponCallback;
import com.pelbetor.yhl.callback.EvaluateCommentCallback;
import com.pelbetor.yhl.callback.EvaluateEndCallback;
import com.pelbetor.yhl.callback.EvaluateListCallback;
import com.pelbetor.yhl.callback.LocationCallback;
import com.pelbetor.yhl.callback.LogisticsCallback;
import com.pelbetor.yhl.callback.MessageCallback;
import com.pelbetor.yhl.callback.MineCallback;
import com.pelbetor.yhl.callback.MineInfoCallback;
import com.pelbetor.yhl.callback.OrderListCallback;
import com.pelbetor.yhl.callback.RecordInfoCallback;
import com.pelbetor.yhl.callback.RetryCallback;
import com.pelbetor.yhl.callback.SearchHistoryCallback;
import com.pelbetor.yhl.callback.SpecialCallback;
import com.pelbetor.yhl.callback.UserInfoCallback;

import java.util.ArrayList;
import java.util.List;

// Each instance serves a single view: only the one passed to the constructor is set.
public class MultiViewPresenter implements UserContract.UserView {

    /**
     * Handed to the interactor by every request method except loadRefundReasons,
     * loadUnreviewedComments and loadUserInfo.
     */
    private Context context;

    /**
     * Every request method delegates here, and none of them does work of its own before the call.
     */
    private ShopRemoteSource interactor;

    /**
     * Receives only refund reasons and their error, and both of those calls are null-checked.
     */
    private SearchHistoryCallback searchHistoryView;

    /**
     * Target of showUserInfo and showUserInfoError, which call it without a check.
     */
    private UserInfoCallback userInfoView;

    /**
     * Receives the location list plus the results of setting a default address and deleting an
     * address.
     */
    private LocationCallback accountView;

    /**
     * Receives area data and the outcome of saving an address.
     */
    private AreaCallback areaView;

    /**
     * Shares the about-us results with mineView, and each receives them only when it is set.
     */
    private MineInfoCallback profileView;

    private MineCallback mineView;

    /**
     * Used for comment submission results, the unreviewed-comment list and that list's load error.
     */
    private EvaluateCommentCallback commentView;

    private CouponCallback couponView;

    /**
     * Receives showOrdersPage and also showAfterSalesListError, so after-sales list errors land
     * here rather than on afterSalesView.
     */
    private OrderListCallback orderListView;

    private SpecialCallback specView;

    private RecordInfoCallback recordView;

    private AfterSalesRecordCallback afterSalesView;

    /**
     * Only the after-sale apply results reach this view, through onFinish and onMessage.
     */
    private MessageCallback settingsView;

    /**
     * Receives the paged order list, the cancel reasons and the order update results.
     */
    private CancelOrderCallback cancelOrderView;

    private LogisticsCallback logisticsView;

    /**
     * Shares cancel reasons and order update results with cancelOrderView, and every call to it is
     * null-checked.
     */
    private CancelReasonCallback orderActionView;

    private EvaluateListCallback evaluateView;

    private EvaluateEndCallback evaluateEndView;

    /**
     * Used only by showLoggedOut.
     */
    private RetryCallback loadingView;
    
    /**
     * Every constructor stores context and interactor and then exactly one view field. The
     * overload is picked by the compile-time type of the third argument.
     */
    public MultiViewPresenter(Context context, ShopRemoteSource interactor, MineInfoCallback profileView) {
        this.context = context;
        this.interactor = interactor;
        this.profileView = profileView;
    }

    public MultiViewPresenter(Context context, ShopRemoteSource interactor, LocationCallback accountView) {
        this.context = context;
        this.interactor = interactor;
        this.accountView = accountView;
    }

    public MultiViewPresenter(Context context, ShopRemoteSource interactor, MineCallback mineView) {
        this.context = context;
        this.interactor = interactor;
        this.mineView = mineView;
    }

    public MultiViewPresenter(Context context, ShopRemoteSource interactor, AreaCallback areaView) {
        this.context = context;
        this.interactor = interactor;
        this.areaView = areaView;
    }

    public MultiViewPresenter(Context context, ShopRemoteSource interactor, EvaluateListCallback evaluateView) {
        this.context = context;
        this.interactor = interactor;
        this.evaluateView = evaluateView;
    }

    public MultiViewPresenter(Context context, ShopRemoteSource interactor, EvaluateEndCallback evaluateEndView) {
        this.context = context;
        this.interactor = interactor;
        this.evaluateEndView = evaluateEndView;
    }

    public MultiViewPresenter(Context context, ShopRemoteSource interactor, EvaluateCommentCallback commentView) {
        this.context = context;
        this.interactor = interactor;
        this.commentView = commentView;
    }

    public MultiViewPresenter(Context context, ShopRemoteSource interactor, CancelOrderCallback cancelOrderView) {
        this.context = context;
        this.interactor = interactor;
        this.cancelOrderView = cancelOrderView;
    }

    public MultiViewPresenter(Context context, ShopRemoteSource interactor, LogisticsCallback logisticsView) {
        this.context = context;
        this.interactor = interactor;
        this.logisticsView = logisticsView;
    }

    public MultiViewPresenter(Context context, ShopRemoteSource interactor, CancelReasonCallback orderActionView) {
        this.context = context;
        this.interactor = interactor;
        this.orderActionView = orderActionView;
    }

    public MultiViewPresenter(Context context, ShopRemoteSource interactor, OrderListCallback orderListView) {
        this.context = context;
        this.interactor = interactor;
        this.orderListView = orderListView;
    }

    public MultiViewPresenter(Context context, ShopRemoteSource interactor, AfterSalesRecordCallback afterSalesView) {
        this.context = context;
        this.interactor = interactor;
        this.afterSalesView = afterSalesView;
    }

    public MultiViewPresenter(Context context, ShopRemoteSource interactor, MessageCallback settingsView) {
        this.context = context;
        this.interactor = interactor;
        this.settingsView = settingsView;
    }

    public MultiViewPresenter(Context context, ShopRemoteSource interactor, UserInfoCallback userInfoView) {
        this.context = context;
        this.interactor = interactor;
        this.userInfoView = userInfoView;
    }

    public MultiViewPresenter(Context context, ShopRemoteSource interactor, SpecialCallback specView) {
        this.context = context;
        this.interactor = interactor;
        this.specView = specView;

    }

    public MultiViewPresenter(Context context, ShopRemoteSource interactor, RecordInfoCallback recordView) {
        this.context = context;
        this.interactor = interactor;
        this.recordView = recordView;
    }

    public MultiViewPresenter(Context context, ShopRemoteSource interactor, SearchHistoryCallback searchHistoryView) {
        this.context = context;
        this.interactor = interactor;
        this.searchHistoryView = searchHistoryView;
    }

    public MultiViewPresenter(Context context, ShopRemoteSource interactor, RetryCallback loadingView) {
        this.context = context;
        this.interactor = interactor;
        this.loadingView = loadingView;
    }

    public MultiViewPresenter(Context context, ShopRemoteSource interactor, CouponCallback couponView) {
        this.context = context;
        this.interactor = interactor;
        this.couponView = couponView;
    }

    public void loadAboutUs() {
        interactor.getAboutUs(this,context);
    }

    public void loadAddressList() {
        interactor.getAddressList(this,context);
    }

    /**
     * The six address values are forwarded in the same order, followed by this and context.
     */
    public void addAddress(int type, String realName, String phone,String regionId,String regionName,String address) {
        interactor.addAddress(type,realName,phone,regionId,regionName,address,this,context);
    }

    /**
     * Same forwarding as addAddress, with the address id placed in front.
     */
    public void updateAddress(int id, int type, String realName, String phone,String regionId,String regionName,String address) {
        interactor.updateAddress(id,type,realName,phone,regionId,regionName,address,this,context);
    }

    public void setDefaultAddress(int id) {
        interactor.setDefaultAddress(id,this,context);
    }

    public void deleteAddress(int id) {
        interactor.deleteAddress(id,this,context);
    }

    public void loadCityData() {
        interactor.loadCityData(this,context);
    }

    /**
     * status goes last, after this and context, while commentType goes before them. Keep that
     * order if the interactor signature changes.
     */
    public void loadUserComments(int currentPage, int pageSize, int uid, int commentType, int status) {
        interactor.getUserComments(currentPage,pageSize,uid,commentType,this,context,status);
    }

    /**
     * status is passed after the listener and context, not next to uid.
     */
    public void loadCompletedComments(int currentPage, int pageSize, int uid, int status) {
        interactor.getCompletedComments(currentPage,pageSize,uid,this,context,status);
    }

    /**
     * The list is passed to submitComments as given, with no copy or check made here.
     */
    public void submitEvaluates(List<SubmitEvaluateBean> evaluates) {
        interactor.submitComments(evaluates,this,context);
    }


    /**
     * status is passed last, after this and context, so the fourth value given here (pageSize) is
     * the last one before the listener.
     */
    public void loadOrderList(int userId, int orderStatus, int currentPageNum, int pageSize, int status) {
        interactor.getOrderList(userId,orderStatus,currentPageNum,pageSize,this,context,status);
    }

    public void loadCancelReasons() {
        interactor.getCancelReasons(this,context);
    }

    public void loadOrderLogistics(int orderId) {
        interactor.getOrderLogistics(orderId,this,context);
    }


    public void cancelOrder(int id, int orderStatus, String reason) {
        interactor.cancelOrder(id,orderStatus,reason,this,context);
    }

    public void deleteOrder(int id, int orderStatus) {
        interactor.deleteOrder(id,orderStatus,this,context);
    }

    public void updateOrderStatus(int id, int orderStatus) {
        interactor.updateOrderStatus(id,orderStatus,this,context);
    }

    /**
     * status goes after the listener and context, not with the paging values.
     */
    public void loadAfterSalesList(int userId, int currentPageNum, int pageSize, int status) {
        interactor.getAfterSalesList(userId,currentPageNum,pageSize,this,context,status);
    }

    /**
     * status goes last, after this and context.
     */
    public void loadAfterSaleRecords(int currentPage, int pageSize, int status) {
        interactor.getAfterSaleRecords(currentPage,pageSize,this,context,status);
    }

    /**
     * All nine values pass through unchanged. Unlike applyRefund, this also carries a goodsId.
     */
    public void applyReturn(double amount, int goodsId, int orderId, String orderNo, String reason, String evidenceUrl,String name,String phone, String reasonClass) {
        interactor.applyReturn(amount,goodsId,orderId,orderNo,reason,evidenceUrl,name,phone,reasonClass,this,context);
    }

    /**
     * Same order as applyReturn, but with no goodsId.
     */
    public void applyRefund(double amount, int orderId, String orderNo, String reason, String evidenceUrl,String name,String phone, String reasonClass) {
        interactor.applyRefund(amount,orderId,orderNo,reason,evidenceUrl,name,phone,reasonClass,this,context);
    }

    /**
     * This method, loadUnreviewedComments and loadUserInfo pass no context to the interactor,
     * unlike the other request methods.
     */
    public void loadRefundReasons() {
        interactor.getRefundReasons(this);
    }

    public void loadUnreviewedComments(int orderId) {
        interactor.getUnreviewedComments(orderId,this);
    }

    public void loadUserInfo(int uid) {
        interactor.getUserInfo(uid,this);
    }

    public void loadFootprints() {
        interactor.getFootprints(this,context);
    }

    public void loadRecordDetail(int id) {
        interactor.getRecordDetail(id,this,context);
    }

    public void logout() {
        interactor.logout(this,context);
    }

    /**
     * Unlike the other paged requests, status goes before this and context.
     */
    public void loadCouponList(int type, int currentPageNum, int pageSize, int status) {
        interactor.getCouponList(type,currentPageNum,pageSize,status,this,context);
    }

    @Override
    public void showLoggedOut() {
        // Throws when loadingView is null, which is the case for every constructor except the
        // RetryCallback one.
        loadingView.onLoggedOut();
    }

    @Override
    public void showAreas(List<AreaBean.DataBean> data) {
        areaView.onAreaLoaded(data);
    }

    @Override
    public void showAboutUs(MineBean.DataBean data) {
        // The two checks are independent. When only profileView is set, only onMineInfoLoaded
        // runs, and when neither is set the data is dropped.
        if(profileView != null){
            profileView.onMineInfoLoaded(data);
        }
        if(mineView != null){
            mineView.onMineLoaded(data);
        }
    }

    @Override
    public void showAboutUsError(String message) {
        // Mirrors showAboutUs: each view's onError runs only when that view is set.
        if(profileView != null){
            profileView.onError(message);
        }
        if(mineView != null){
            mineView.onError(message);
        }
    }

    @Override
    public void showLocations(List<LocationsBean.DataBean> data) {
        accountView.onLocationLoaded(data);
    }

    @Override
    public void showAddressListError(String message) {
        accountView.onError(message);
    }

    @Override
    public void showAddressSaved(String message) {
        // The save message is discarded, so areaView only learns that the save finished.
        areaView.onFinish();
    }

    @Override
    public void showAddressSaveError(String message) {
        // A save error reaches areaView with its message, unlike the success path.
        areaView.onError(message);
    }

    /**
     * showDefaultAddressSet and showAddressDeleted both end in accountView.onFinish and discard their
     * argument. showAddressListError, showDefaultAddressError and showDeleteAddressError all go to the
     * same onError.
     */
    @Override
    public void showDefaultAddressSet(String message) {
        accountView.onFinish();
    }

    @Override
    public void showDefaultAddressError(String message) {
        accountView.onError(message);
    }

    @Override
    public void showAddressDeleted(String message) {
        accountView.onFinish();
    }

    @Override
    public void showDeleteAddressError(String message) {
        accountView.onError(message);
    }

    /**
     * The list, next-page flag and page are forwarded unchanged in the same order.
     */
    @Override
    public void showEvaluates(List<EvaluateListBean.DataBean.ListBean> data, boolean hasNextPage, int page) {
        evaluateView.onEvaluateListLoaded(data,hasNextPage,page);
    }

    @Override
    public void showUserCommentsError(String message, int page) {
        // Errors for the user-comment list go to evaluateView along with the page that failed.
        evaluateView.onError(message,page);
    }

    @Override
    public void showEvaluateEnd(List<EvaluateListEndBean.DataBean.ListBean> data, boolean hasNextPage, int page) {
        // Completed comments have their own view. The list, flag and page are forwarded in the
        // same order.
        evaluateEndView.onEvaluateEndListLoaded(data,hasNextPage,page);
    }

    @Override
    public void showCompletedCommentsError(String message, int page) {
        // The failing page is passed on so evaluateEndView can match the error to its request.
        evaluateEndView.onError(message,page);
    }

    @Override
    public void showCommentsSubmitted(String message) {
        // The success message is ignored, and only onSubmitFinished is called.
        commentView.onSubmitFinished();
    }

    @Override
    public void showSubmitCommentsError(String message) {
        commentView.onSubmitFailed(message);
    }

    /**
     * The parameter order here is (data, page, hasNextPage), which differs from the (data,
     * hasNextPage, page) order of the other list results.
     */
    @Override
    public void showOrders(List<OrderBean.DataBean.ListBean> data, int page, boolean hasNextPage) {
        cancelOrderView.onCancelOrderListLoaded(data,page,hasNextPage);
    }

    @Override
    public void showOrderListError(String message, int page) {
        // The page number is passed through, so the view can tell which page failed.
        cancelOrderView.onError(message,page);
    }


    @Override
    public void showCancelReasons(List<String> data) {
        // Wraps each reason string in its own ContentBean, keeping the order. For example, three
        // strings give a list of three beans. A null data list throws in the loop before either
        // view is checked.
        List<CancelOrderCotentBean.ContentBean> dataList = new ArrayList<>();
        for(String str : data){
            CancelOrderCotentBean.ContentBean contentBean = new CancelOrderCotentBean.ContentBean(str);
            dataList.add(contentBean);
        }
        // The same list instance goes to whichever of the two views is set. When neither is set,
        // the built list is simply discarded.
        if(cancelOrderView != null){
            cancelOrderView.onCancelContentListLoaded(dataList);
        }
        if(orderActionView != null){
            orderActionView.onCancelContentLoaded(dataList);
        }
    }

    @Override
    public void showCancelReasonsError(String message) {
        if(cancelOrderView != null){
            // Passes -1 in the page position, because this error comes from a request with no
            // page.
            cancelOrderView.onError(message,-1);
        }
        if(orderActionView != null){
            orderActionView.onError(message);
        }
    }

    @Override
    public void showLogistics(OrderLogisticsBean.DataBean data) {
        // Called without a check, so this needs the LogisticsCallback constructor.
        logisticsView.onLogisticsLoaded(data);
    }

    @Override
    public void showLogisticsError(String msg) {
        logisticsView.onError(msg);
    }

    /**
     * The two views are told different things. cancelOrderView receives the message through
     * onOrderUpdated, while orderActionView only gets onFinish with no message.
     */
    @Override
    public void showOrderUpdated(String msg) {
        if(cancelOrderView != null){
            cancelOrderView.onOrderUpdated(msg);
        }
        if(orderActionView != null){
            orderActionView.onFinish();
        }
    }

    /**
     * Same routing as showCancelReasonsError: -1 for the cancel-order view, message only for the
     * other.
     */
    @Override
    public void showOrderUpdateError(String message) {
        if(cancelOrderView != null){
            cancelOrderView.onError(message,-1);
        }
        if(orderActionView != null){
            orderActionView.onError(message);
        }
    }

    @Override
    public void showOrdersPage(List<OrderBean.DataBean.ListBean> data, boolean hasNextPage, int page) {
        // The paged order result goes to orderListView, unlike showOrders, which goes to
        // cancelOrderView.
        orderListView.onOrderListLoaded(data,hasNextPage,page);
    }

    @Override
    public void showAfterSalesListError(String message, int page) {
        // Despite its after-sales name, this result is routed to orderListView.
        orderListView.onError(message,page);
    }

    @Override
    public void showAfterSales(List<AfterSalesServiceRecondBean.DataBean.ListBean> data, boolean hasNextPage, int page) {
        // After-sales records keep the list, flag, page order of the other paged results.
        afterSalesView.onListLoaded(data,hasNextPage,page);
    }

    @Override
    public void showAfterSaleRecordsError(String message, int page) {
        afterSalesView.onError(message,page);
    }

    @Override
    public void showAfterSaleApplied() {
        // A successful after-sale application only signals onFinish to settingsView.
        settingsView.onFinish();
    }

    @Override
    public void showAfterSaleApplyError(String message) {
        // The error text goes to onMessage rather than an onError method.
        settingsView.onMessage(message);
    }

    @Override
    public void showUserInfo(UserInfo data) {
        userInfoView.onUserInfoLoaded(data);
    }

    @Override
    public void showUserInfoError(String message) {
        userInfoView.onError(message);
    }

    @Override
    public void showRefundReasons(List<String> data) {
        // Refund reasons are null-checked, so on any instance not built with SearchHistoryCallback
        // they are silently dropped.
        if(searchHistoryView != null){
            searchHistoryView.onReasonsLoaded(data);
        }
    }

    @Override
    public void showRefundReasonsError(String message) {
        if(searchHistoryView != null){
            searchHistoryView.onError(message);
        }
    }

    /**
     * showComments and showUnreviewedCommentsError both use commentView, so they need the
     * EvaluateCommentCallback constructor.
     */
    @Override
    public void showComments(List<EvaluateListBean.DataBean.ListBean.LyCommentsBean> data) {
        commentView.onCommentsLoaded(data);
    }

    @Override
    public void showUnreviewedCommentsError(String message) {
        // Load failures use onLoadingFailed, which is separate from onSubmitFailed, so the view
        // can tell the two errors apart.
        commentView.onLoadingFailed(message);
    }

    @Override
    public void showCoupons(List<CouponBean.DataBean.ListBean> data, boolean hasNextPage, int page) {
        // Coupons keep the list, flag, page order, and they require the CouponCallback
        // constructor.
        couponView.onCouponListLoaded(data,hasNextPage,page);
    }

    @Override
    public void showCouponListError(String message, int page) {
        couponView.onError(message,page);
    }

    @Override
    public void showFootprints(List<SpetBean.DataBean> data) {
        // Footprint data reaches specView through onStepsLoaded, and failures through
        // onStepsFailed.
        specView.onStepsLoaded(data);
    }

    @Override
    public void showFootprintsError(String message) {
        specView.onStepsFailed(message);
    }

    @Override
    public void showRecordDetail(RecordInfoBean.DataBean data) {
        // Record details and their error both need the RecordInfoCallback constructor.
        recordView.onRecordInfoLoaded(data);
    }

    @Override
    public void showRecordDetailError(String message) {
        recordView.onError(message);
    }
}
