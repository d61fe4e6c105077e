package com.pelbetor.yhl.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.c.a.a.b.a_2;
import com.c.a.a.b.b_2;
import com.c.a.a.f.c;
import com.c.a.a.f.d;
import com.c.a.a.f.f;
import com.pelbetor.yhl.R;
import com.pelbetor.yhl.activitys.MyOrderActivity;
import com.pelbetor.yhl.util.ToastUtils;

/*
* 微信支付结果回调页面
* */
public class WXPayEntryActivity extends Activity implements d {
    private c wxApi;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxpay_entry);

        /*获取微信接口实例*/
        wxApi = f.a(this, "YOUR_WECHAT_APP_ID");
        /*交给SDK处理回调Intent*/
        wxApi.a(getIntent(), this);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent() in step with the newest callback intent.
        setIntent(intent);

        //再次交给SDK处理回调Intent
        wxApi.a(intent, this);

    }

    /*请求回调*/
    @Override
    public void a(a_2 baseReq) {

    }

    /*响应回调*/
    @Override
    public void a(b_2 baseResp) {

        String result = "";

        boolean payResult = false;//支付结果标志

        // Only responses whose a() is 5 are read as payment results. Any other leaves result empty
        // and payResult false, so an empty toast shows and the order list opens.
        if (baseResp.a() == 5) {
            switch (baseResp.a) {
                case 0:
                    result = "微信支付成功";
                    payResult = true;
                    break;
                case -1:
                    result = "微信支付失败：" + baseResp.a + "，" + baseResp.b;
                    break;
                case -2:
                    result = "微信支付取消：" + baseResp.a + "，" + baseResp.b;
                    break;
                default:
                    result = "微信支付未知异常：" + baseResp.a + "，" + baseResp.b;
                    break;
            }
        }

        ToastUtils.show(this, result);

        // Failure, cancel and unknown codes all open the order list with orderType 1; success only
        // closes this page.
        if (!payResult) {
            Intent intent = new Intent(this, MyOrderActivity.class);
            intent.putExtra("orderType", 1);
            startActivity(intent);
        }

        this.finish();
    }
}
