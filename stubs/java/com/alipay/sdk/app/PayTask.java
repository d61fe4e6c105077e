// Stand-in for the Alipay SDK's pay task (com.alipay.sdk.app.PayTask), not served; answers "user cancelled" unless a test has set it to paid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static volatile boolean paid;

    public PayTask(Activity activity) {
    }

    /** Only a test calls this; it stays set until the test clears it. */
    public static void setPaid(boolean value) {
        paid = value;
    }

    /** The result map the app reads through PayResult: 9000 paid, 6001 cancelled by the user. */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        // orderInfo and showLoading are ignored here; Alipay's payV2 runs the actual payment.
        result.put("resultStatus", paid ? "9000" : "6001");
        result.put("result", "");
        return result;
    }
}
