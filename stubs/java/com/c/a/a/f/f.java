// Stand-in for the WeChat SDK's factory under its shrunk name (com.c.a.a.f.f = WXAPIFactory), not served; payments come back cancelled unless a test has set them to paid.
package com.c.a.a.f;

import android.content.Context;
import android.content.Intent;

public class f {
    private static volatile boolean paid;

    /** Only a test calls this; it stays set until the test clears it. */
    public static void setPaid(boolean value) {
        paid = value;
    }

    /**
     * createWXAPI. Sending a pay request plays the WeChat app's part: it answers at once by opening the
     * app's own wxapi.WXPayEntryActivity, whose handleIntent hands the stand-in's own answer (errCode 0
     * paid, -2 cancelled) to the activity as a pay response.
     */
    public static c a(final Context context, String appId) {
        return new c() {
            @Override
            public boolean a(String id) {
                return true;
            }

            @Override
            public boolean a(com.c.a.a.b.a_2 req) {
                Intent intent = new Intent().setClassName(context, context.getPackageName() + ".wxapi.WXPayEntryActivity");
                context.startActivity(intent);
                return true;
            }

            @Override
            public boolean a(Intent intent, d handler) {
                com.c.a.a.b.b_2 resp = new com.c.a.a.b.b_2() {
                    @Override
                    public int a() {
                        return 5;
                    }
                };
                resp.a = paid ? 0 : -2;
                resp.b = "";
                handler.a(resp);
                return true;
            }
        };
    }
}
