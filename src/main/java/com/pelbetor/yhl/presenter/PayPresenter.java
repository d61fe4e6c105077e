/*
 * Connects one PayCallback view to a PayModel. Each request method passes an order identifier,
 * this presenter as the listener and the stored context to a model call. The model answers through
 * the PayContract.PayView methods below. All forwarded results go to the single view set in the
 * constructor.
 */
package com.pelbetor.yhl.presenter;

import android.content.Context;

import com.pelbetor.yhl.api.PayContract;
import com.pelbetor.yhl.api.PayModel;
import com.pelbetor.yhl.bean.PayTypeBean;
import com.pelbetor.yhl.bean.WXDataBean;
import com.pelbetor.yhl.callback.PayCallback;

import java.util.List;

public class PayPresenter  implements PayContract.PayView{
    
    private Context context;
    
    private PayCallback view;
    
    private PayModel model;
    
    public PayPresenter(Context context, PayCallback view, PayModel model){
        this.context = context;
        this.view = view;
        this.model = model;
    }

    /**
     * Passes the order numbers to requestWechatPay.
     */
    public void fetchPayStatus(String orderNumbers) {
        model.requestWechatPay(orderNumbers,this,context);
    }

    /**
     * Passes the order numbers to requestAlipayPay.
     */
    public void checkPay(String orderNumbers) {
        model.requestAlipayPay(orderNumbers,this,context);
    }

    /**
     * The order number and id list go to requestPayTypes unchanged.
     */
    public void fetchPayIds(String orderSn, List<Integer> idList) {
        model.requestPayTypes(orderSn,idList,this,context);
    }

    /**
     * All three values pass straight to requestInstallmentAlipay.
     */
    public void fetchPayResult(int number, int orderStatus, String transactionId) {
        model.requestInstallmentAlipay(number,orderStatus,transactionId,this,context);
    }

    public void fetchPayOrder(String orderSn) {
        model.requestAlipayAuth(orderSn,this,context);
    }

    @Override
    public void onWechatPayData(WXDataBean.DataBean data) {
        view.onSubmitInfoLoaded(data);
    }

    @Override
    public void onWechatError(String errorTip) {
        view.onError(errorTip);
    }

    @Override
    public void showAlipayInfo(String data) {
        view.onPayFailed(data);
    }

    @Override
    public void onAlipayError(String errorTip) {
        view.onError(errorTip);
    }

    @Override
    public void onPayTypes(List<PayTypeBean.DataBean> data) {
        view.onPayTypesLoaded(data);
    }

    @Override
    public void onPayTypeError(String errorTip) {

    }

}
