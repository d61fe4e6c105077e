/*
 * Has two success paths, a list of evaluation entries or a single comment data object; failures
 * arrive as one message.
 */
package com.pelbetor.yhl.callback;

import com.pelbetor.yhl.bean.CommentDataBean;
import com.pelbetor.yhl.bean.EvaluateListBean;

import java.util.List;

/**
 * 商品评价
 */
public interface CommentCallback {
    void onCommentListLoaded(List<EvaluateListBean.DataBean.ListBean> comments);

    void onError(String msg);

    void onCommentLoaded(CommentDataBean.DataBean data);
}
