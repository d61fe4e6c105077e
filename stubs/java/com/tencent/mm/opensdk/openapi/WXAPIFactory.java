// Stand-in for the WeChat SDK's factory (WXAPIFactory), a billing service: payments come back cancelled unless a test has set them to paid.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public class WXAPIFactory {
    private static volatile boolean paid;

    /** Only a test calls this; it stays set until the test clears it. */
    public static void setPaid(boolean value) {
        paid = value;
    }

    /**
     * Sending a pay request plays the WeChat app's part: it answers at once by opening the app's own
     * wxapi.WXPayEntryActivity, whose handleIntent hands the stand-in's own answer (errCode 0 paid,
     * -2 cancelled) to the activity as a pay response.
     */
    public static IWXAPI createWXAPI(final Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                Intent intent = new Intent().setClassName(context, context.getPackageName() + ".wxapi.WXPayEntryActivity");
                context.startActivity(intent);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                // The intent goes unread here, unlike in the SDK, which reads the result from it.
                BaseResp resp = new BaseResp() {
                    @Override
                    public int getType() {
                        return 5;
                    }
                };
                resp.errCode = paid ? 0 : -2;
                resp.errStr = "";
                handler.onResp(resp);
                return true;
            }
        };
    }
}
