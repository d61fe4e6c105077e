/*
 * Fetches payment data for an order and hands it to a PayView. Each method sends one asynchronous
 * OkGo request, parses the raw string with Gson and accepts it only when the numeric code equals
 * 200; otherwise it reports "数据异常", and transport errors report "网络异常". Server messages are not
 * passed on. The three Alipay requests all answer through showAlipayInfo and onAlipayError, so a
 * view running more than one at once cannot tell the replies apart.
 */
package com.pelbetor.yhl.api;

import android.content.Context;

import com.google.gson.Gson;
import com.pelbetor.yhl.bean.PayTypeBean;
import com.pelbetor.yhl.bean.WXDataBean;
import com.pelbetor.yhl.bean.ZFBDataBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PayModel implements PayContract {
    /**
     * type is always 0. A body that parses to null, such as an empty one, is a data error.
     */
    public void requestWechatPay(String order, PayView callback,Context context) {//微信支付
        String url= "https://shop.example/login/api/wx/pay/app";
        OkGo.<String>get(url).params("orderNum",order).params("type",0).tag("获取微信数据").execute(new StringCallback() {

            @Override
            public void onSuccess(Response<String> response) {
                if (response==null || response.body()==null){
                    callback.onWechatError("数据异常");
                }else {
                    WXDataBean result = new Gson().fromJson(response.body(), WXDataBean.class);
                    // These beans expose an int code compared against 200, unlike BaseBean's
                    // boolean getCode; the data object is forwarded as returned.
                    if (result != null && 200 == result.getCode()) {
                        callback.onWechatPayData(result.getData());
                    } else {
                        callback.onWechatError("数据异常");
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                callback.onWechatError("网络异常");
            }
        });
    }

    public void requestAlipayPay(String order, PayView callback,Context context) {//支付宝支付
        // Only orderNum is sent; no type parameter is added here.
        String url= "https://shop.example/login/api/pay/ali/app";
        OkGo.<String>get(url).params("orderNum",order).tag("获取支付宝数据").execute(new StringCallback() {

            @Override
            public void onSuccess(Response<String> response) {
                if (response==null ||response.body()==null){
                    callback.onAlipayError("数据异常");
                }else {
                    ZFBDataBean result = new Gson().fromJson(response.body(), ZFBDataBean.class);
                    if (result != null && 200 == result.getCode()) {
                        callback.showAlipayInfo(result.getData());
                    } else {
                        callback.onAlipayError("数据异常");
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                callback.onAlipayError("网络异常");
            }
        });
    }

    public void requestPayTypes(String price, List<Integer> spuIds,PayView callback,Context context) {//获取支付方式
        String url= "https://shop.example/login/pay/payWays";
        Map<String,Object> params=new HashMap<>();
        params.put("price", price);
        // price stays a string and spuIds a list, so Gson writes a body such as
        // {"price":"99.00","spuIds":[12,15]}; key order follows the HashMap and does not matter in
        // JSON.
        params.put("spuIds", spuIds);
        OkGo.<String>post(url).upJson(new Gson().toJson(params)).tag("获取支付方式").execute(new StringCallback() {

            @Override
            public void onSuccess(Response<String> response) {
                if (response==null || response.body()==null){
                    callback.onPayTypeError("数据异常");
                }else {
                    PayTypeBean result = new Gson().fromJson(response.body(), PayTypeBean.class);
                    // Unlike the other requests here, a 200 code with null data also counts as a
                    // data error.
                    if (result != null && 200 == result.getCode() && result.getData()!=null) {
                        callback.onPayTypes(result.getData());
                    } else {
                        callback.onPayTypeError("数据异常");
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                callback.onPayTypeError("网络异常");
            }
        });
    }

    public void requestInstallmentAlipay(int fqNum, int free, String orderNum, PayView callback,Context context) {//支付宝分期支付
        String url= "https://shop.example/login/api/pay/ali/app/hbfq";
        // fqNum and free go as query parameters beside orderNum; the returned Alipay string
        // reaches showAlipayInfo unchanged.
        OkGo.<String>get(url).params("fqNum",fqNum).params("free",free).params("orderNum",orderNum).tag("获取支付宝分期支付数据").execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (response==null ||response.body()==null){
                    callback.onAlipayError("数据异常");
                }else {
                    ZFBDataBean result = new Gson().fromJson(response.body(), ZFBDataBean.class);
                    if (result != null && 200 == result.getCode()) {
                        callback.showAlipayInfo(result.getData());
                    } else {
                        callback.onAlipayError("数据异常");
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                callback.onAlipayError("网络异常");
            }
        });
    }

    public void requestAlipayAuth(String orderNum, PayView callback, Context context) {//支付宝授权
        // Same flow as requestAlipayPay against a different endpoint; the reply also lands in
        // showAlipayInfo.
        String url= "https://shop.example/login/api/pay/ali/yuzhifu";
        OkGo.<String>get(url).params("orderNum",orderNum).tag("获取支付宝授权数据").execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (response==null ||response.body()==null){
                    callback.onAlipayError("数据异常");
                }else {
                    ZFBDataBean result = new Gson().fromJson(response.body(), ZFBDataBean.class);
                    if (result != null && 200 == result.getCode()) {
                        callback.showAlipayInfo(result.getData());
                    } else {
                        callback.onAlipayError("数据异常");
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                callback.onAlipayError("网络异常");
            }
        });
    }
}
