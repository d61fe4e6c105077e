/*
 * Delivers the list of pay types, a WXDataBean data object, a pay failure with its info text, or a
 * general error message.
 */
package com.pelbetor.yhl.callback;

import com.pelbetor.yhl.bean.PayTypeBean;
import com.pelbetor.yhl.bean.WXDataBean;

import java.util.List;

/**
 * 支付
 */
public interface PayCallback {
    void onSubmitInfoLoaded(WXDataBean.DataBean info);

    void onError(String errorMsg);

    void onPayFailed(String payInfo);

    void onPayTypesLoaded(List<PayTypeBean.DataBean> datas);
}
