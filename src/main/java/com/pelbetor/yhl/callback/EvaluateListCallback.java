/*
 * Delivers a list of evaluation entries with a has-more flag, or an error message; both carry the
 * int load type.
 */
package com.pelbetor.yhl.callback;

import com.pelbetor.yhl.bean.EvaluateListBean;

import java.util.List;

/**
 * 待评价
 */
public interface EvaluateListCallback {
    void onEvaluateListLoaded(List<EvaluateListBean.DataBean.ListBean> data, boolean hasMore, int loadType);

    void onError(String message, int loadType);
}
