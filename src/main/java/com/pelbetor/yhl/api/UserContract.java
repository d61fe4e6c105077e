package com.pelbetor.yhl.api;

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
import com.pelbetor.yhl.bean.UserInfo;

import java.util.List;

/**
 * 用户信息业务合约
 */
public interface UserContract {
    /**
     * Callbacks for the user pages. The paged lists return hasNextPage and page so the view can
     * append or stop.
     */
    interface UserView {
        void showCount(String countCode, int count);

        void showTag(String content);

        void showSubtitle(String content);

        void showImages(List<String> strings);

        void showPictures(List<String> pictures);

        void showErrorCount(String errorCode, int count);

        void showAreas(List<AreaBean.DataBean> listBeans);

        void showResult(String success);

        void showDetail(String content);

        void showMine(MineBean.DataBean data);

        void showLink(String content);

        void showLabel(String content);

        void showComments(List<EvaluateListBean.DataBean.ListBean.LyCommentsBean> listBeans);

        void showName(String content);

        void showPrice(String content);

        void refreshed();

        void hideLoading();

        void showSpecs(List<SpetBean.DataBean> listBeans);

        void showOrdersPage(List<OrderBean.DataBean.ListBean> listBeans, boolean
                hasNextPage, int page);

        void showRecordInfo(RecordInfoBean.DataBean data);

        void showAfterSales(List<AfterSalesServiceRecondBean.DataBean.ListBean> listBeans, boolean
                hasNextPage, int page);

        void showHint(String content);

        void showAddress(String content);

        void showSubtitleCount(String subTitleCode, int subTitleCount);

        void showDate(String content);

        void showMessage(String content);

        void showLocations(List<LocationsBean.DataBean> listBeans);

        void showNote(String content);

        void showCoupons(List<CouponBean.DataBean.ListBean> listBeans, boolean
                hasNextPage, int page);

        void showCode(String content);

        void showMessageCount(String messageCode, int messageCount);

        void showNoticeCount(String noticeCode, int noticeCount);

        void showTime(String content);

        /**
         * Same data as showOrdersPage, but page and hasNextPage come in the other order.
         */
        void showOrders(List<OrderBean.DataBean.ListBean> listBeans, int page, boolean
                hasNextPage);

        void showLogistics(OrderLogisticsBean.DataBean data);

        void showError(String countErrorCode);

        void showTitle(String title);

        void showEvaluateEnd(List<EvaluateListEndBean.DataBean.ListBean> listBeans, boolean
                hasNextPage, int page);

        void showState(String content);

        void showEvaluates(List<EvaluateListBean.DataBean.ListBean> listBeans, boolean
                hasNextPage, int page);

        void showUserInfo(UserInfo info);

        void showNotice(String content);

        void showTip(String content);

        void showTipCount(String tipCode, int tipCount);
    }
}
