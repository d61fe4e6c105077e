/*
 * Reports a loaded list of records plus whether more remain, or an error message; both carry an
 * int type.
 */
package com.pelbetor.yhl.callback;

import com.pelbetor.yhl.bean.AfterSalesServiceRecondBean;

import java.util.List;

/**
 * 售后记录
 */
public interface AfterSalesRecordCallback {
    void onListLoaded(List<AfterSalesServiceRecondBean.DataBean.ListBean> list, boolean hasMore, int type);

    void onError(String errorMsg, int type);
}
