/*
 * Declares the user-account operations and UserView, the callbacks that receive their results.
 * Operations cover addresses, region data, comments, orders, after-sales requests and records,
 * footprints, profile, logout and coupons. Most take the UserView to notify and a Context, and
 * each result comes back as a show method for data or an error method with a message. Paged
 * operations pass currentPage or currentPageNum with pageSize, and their callbacks return the page
 * plus a hasNextPage flag.
 */
package com.pelbetor.yhl.api;

import android.content.Context;

import com.pelbetor.yhl.bean.AfterSalesServiceRecondBean;
import com.pelbetor.yhl.bean.AreaBean;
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

import java.util.List;

/**
 * 用户信息业务合约
 */
public interface UserContract {
    void getAboutUs(UserView userView, Context context);

    void getAddressList(UserView userView, Context context);

    /**
     * addAddress and updateAddress take the same fields, with updateAddress adding the address id
     * first; regionId and regionName are both strings.
     */
    void addAddress(int type, String realName, String phone, String regionId, String regionName, String address, UserView userView, Context context);

    void updateAddress(int id, int type, String realName, String phone, String regionId, String regionName, String address, UserView userView, Context context);

    void setDefaultAddress(int id, UserView userView, Context context);

    void deleteAddress(int id, UserView userView, Context context);

    void loadCityData(UserView userView, Context context);

    /**
     * Several list calls end with an extra int status after the Context; getCouponList instead
     * takes status before the view.
     */
    void getUserComments(int currentPage, int pageSize, int uid, int commentType, UserView userView, Context context, int status);

    void getCompletedComments(int currentPage, int pageSize, int uid, UserView userView, Context context, int status);

    void submitComments(List<SubmitEvaluateBean> list, UserView userView, Context context);

    void getOrderList(int userId, int orderStatus, int currentPageNum, int pageSize, UserView userView, Context context, int status);

    void getCancelReasons(UserView userView, Context context);

    void getOrderLogistics(int orderId, UserView userView, Context context);

    /**
     * Order changes name the order by id and pass its orderStatus; only cancelOrder adds a reason
     * string.
     */
    void cancelOrder(int id, int orderStatus, String reason, UserView userView, Context context);

    void deleteOrder(int id, int orderStatus, UserView userView, Context context);

    void updateOrderStatus(int id, int orderStatus, UserView userView, Context context);

    void getAfterSalesList(int userId, int currentPageNum, int pageSize, UserView userView, Context context, int status);

    void getAfterSaleRecords(int currentPage, int pageSize, UserView userView, Context context, int status);

    /**
     * applyReturn and applyRefund share the same fields except that applyReturn also takes
     * goodsId; amount is a double and evidenceUrl a single string.
     */
    void applyReturn(double amount, int goodsId, int orderId, String orderNo, String reason, String evidenceUrl, String name, String phone, String reasonClass, UserView userView, Context context);

    void applyRefund(double amount, int orderId, String orderNo, String reason, String evidenceUrl, String name, String phone, String reasonClass, UserView userView, Context context);

    void getRecordDetail(int id, UserView userView, Context context);

    void getFootprints(UserView userView, Context context);

    /**
     * These three operations take no Context, unlike the rest.
     */
    void getUserInfo(int uid, UserView userView);

    void getRefundReasons(UserView userView);

    void getUnreviewedComments(int orderId, UserView userView);

    void logout(UserView userView, Context context);

    void getCouponList(int type, int currentPageNum, int pageSize, int status, UserView userView, Context context);

    interface UserView {
        void showUserCommentsError(String message, int page);

        void showRefundReasonsError(String content);

        void showDeleteAddressError(String content);

        /**
         * Cancel and refund reasons arrive as plain string lists.
         */
        void showCancelReasons(List<String> reasons);

        void showRefundReasons(List<String> reasons);

        void showCompletedCommentsError(String message, int page);

        void showAreas(List<AreaBean.DataBean> listBeans);

        void showAboutUsError(String content);

        void showCommentsSubmitted(String content);

        void showAboutUs(MineBean.DataBean data);

        void showUserInfoError(String content);

        void showSubmitCommentsError(String content);

        /**
         * Items here are the LyCommentsBean nested inside EvaluateListBean, while showEvaluates
         * takes the outer ListBean.
         */
        void showComments(List<EvaluateListBean.DataBean.ListBean.LyCommentsBean> listBeans);

        void showUnreviewedCommentsError(String content);

        void showCancelReasonsError(String content);

        /**
         * showAfterSaleApplied and showLoggedOut take no arguments and only signal success.
         */
        void showAfterSaleApplied();

        void showLoggedOut();

        void showFootprints(List<SpetBean.DataBean> listBeans);

        /**
         * showOrdersPage takes hasNextPage before page, while showOrders takes page before
         * hasNextPage; both deliver OrderBean lists.
         */
        void showOrdersPage(List<OrderBean.DataBean.ListBean> listBeans, boolean
                hasNextPage, int page);

        void showRecordDetail(RecordInfoBean.DataBean data);

        void showAfterSales(List<AfterSalesServiceRecondBean.DataBean.ListBean> listBeans, boolean
                hasNextPage, int page);

        void showDefaultAddressSet(String content);

        void showOrderUpdated(String content);

        void showAfterSaleRecordsError(String message, int page);

        void showAfterSaleApplyError(String content);

        void showDefaultAddressError(String content);

        void showLocations(List<LocationsBean.DataBean> listBeans);

        void showOrderUpdateError(String content);

        void showCoupons(List<CouponBean.DataBean.ListBean> listBeans, boolean
                hasNextPage, int page);

        void showRecordDetailError(String content);

        /**
         * Paged error callbacks carry the page number with the message.
         */
        void showCouponListError(String message, int page);

        void showOrderListError(String message, int page);

        void showFootprintsError(String content);

        void showOrders(List<OrderBean.DataBean.ListBean> listBeans, int page, boolean
                hasNextPage);

        void showLogistics(OrderLogisticsBean.DataBean data);

        void showAddressListError(String content);

        void showAddressDeleted(String content);

        void showEvaluateEnd(List<EvaluateListEndBean.DataBean.ListBean> listBeans, boolean
                hasNextPage, int page);

        void showLogisticsError(String content);

        void showEvaluates(List<EvaluateListBean.DataBean.ListBean> listBeans, boolean
                hasNextPage, int page);

        void showUserInfo(UserInfo info);

        void showAddressSaved(String content);

        void showAddressSaveError(String content);

        void showAfterSalesListError(String message, int page);
    }
}
