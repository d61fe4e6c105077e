/*
 * Receives the WeChat SDK callback after a payment and reports the outcome. onCreate builds the
 * IWXAPI and passes the launching Intent to handleIntent, and onNewIntent does the same for a
 * later Intent sent to this instance. onResp turns the response into a toast, opens the order list
 * unless payment succeeded, and finishes.
 */
package com.pelbetor.yhl.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.pelbetor.yhl.R;
import com.pelbetor.yhl.activitys.MyOrderActivity;
import com.pelbetor.yhl.util.ToastUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/*
* 微信支付结果回调页面
* */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    /**
     * Set in onCreate and reused by onNewIntent, which depends on onCreate having run first.
     */
    private IWXAPI wxApi;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxpay_entry);

        /*获取微信接口实例*/
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        /*交给SDK处理回调Intent*/
        wxApi.handleIntent(getIntent(), this);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored so later getIntent calls return the newest callback rather than the launch
        // Intent.
        setIntent(intent);

        //再次交给SDK处理回调Intent
        wxApi.handleIntent(intent, this);

    }

    /*请求回调*/
    @Override
    public void onReq(BaseReq baseReq) {

    }

    /*响应回调*/
    @Override
    public void onResp(BaseResp baseResp) {

        String result = "";

        // Becomes true only for errCode 0 on a type 5 response.
        boolean payResult = false;//支付结果标志

        // Only responses whose type is 5 are read as payment results. Any other leaves result empty
        // and payResult false, so an empty toast shows and the order list opens.
        if (baseResp.getType() == 5) {
            switch (baseResp.errCode) {
                case 0:
                    result = "微信支付成功";
                    payResult = true;
                    break;
                case -1:
                    result = "微信支付失败：" + baseResp.errCode + "，" + baseResp.errStr;
                    break;
                case -2:
                    result = "微信支付取消：" + baseResp.errCode + "，" + baseResp.errStr;
                    break;
                default:
                    result = "微信支付未知异常：" + baseResp.errCode + "，" + baseResp.errStr;
                    break;
            }
        }

        ToastUtils.show(this, result);

        // On success the activity just finishes. A failure, a cancel, an unknown code or a
        // non-payment response opens MyOrderActivity with orderType 1.
        if (!payResult) {
            Intent intent = new Intent(this, MyOrderActivity.class);
            intent.putExtra("orderType", 1);
            startActivity(intent);
        }

        // Runs on every path, so this callback screen always closes after one response.
        this.finish();
    }
}
