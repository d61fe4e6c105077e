/*
 * Reports two things separately: whether a submission finished or failed, and whether loading the
 * nested comment list succeeded or failed with a message.
 */
package com.pelbetor.yhl.callback;

import com.pelbetor.yhl.bean.EvaluateListBean;

import java.util.List;

/**
 * 发表评价
 */
public interface EvaluateCommentCallback {
    void onSubmitFinished();

    void onSubmitFailed(String message);

    void onCommentsLoaded(List<EvaluateListBean.DataBean.ListBean.LyCommentsBean> list);

    void onLoadingFailed(String message);
}
