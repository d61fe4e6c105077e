/*
 * Declares PayView, the callbacks PayModel uses to deliver payment methods, WeChat pay data or
 * Alipay order strings, or an error message for each.
 */
package com.pelbetor.yhl.api;

import com.pelbetor.yhl.bean.PayTypeBean;
import com.pelbetor.yhl.bean.WXDataBean;

import java.util.List;

/**
 * 支付业务合约
 */
public interface PayContract {
    interface PayView{
        void onPayTypeError(String message);
        void onWechatError(String message);
        void onWechatPayData(WXDataBean.DataBean dataBean);
        void onAlipayError(String message);
        void showAlipayInfo(String info);
        void onPayTypes(List<PayTypeBean.DataBean> dataBeans);
    }
}
