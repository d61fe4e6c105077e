/*
 * Delivers a list of evaluated entries with a has-more flag, or an error; both carry the int load
 * type.
 */
package com.pelbetor.yhl.callback;

import com.pelbetor.yhl.bean.EvaluateListEndBean;

import java.util.List;

/**
 * 已评价
 */
public interface EvaluateEndCallback {
    void onEvaluateEndListLoaded(List<EvaluateListEndBean.DataBean.ListBean> data, boolean hasMore, int loadType);

    void onError(String message, int loadType);
}
