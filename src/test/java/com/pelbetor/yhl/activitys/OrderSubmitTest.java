/*
 * Drives the checkout screen, started from cart ids or from a sku and number. The flow covers the
 * address and coupon pickers, order submission, the pay-type dialog, and where each pay result
 * leads. A picker is run by capturing the for-result intent, building the picker from it, tapping
 * a row and handing its result code and data back to checkout. The outcome of Alipay and WeChat
 * payment is set through static paid flags on PayTask and WXAPIFactory, each reset in finally. An
 * unpaid result opens the order list on tab 1, and a paid one opens the success screen or simply
 * finishes.
 */
package com.pelbetor.yhl.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.pelbetor.yhl.R;
import com.pelbetor.yhl.ShopTestCase;
import com.pelbetor.yhl.fragment.CouponFragment;
import com.pelbetor.yhl.prefs.UserPrefs;
import com.pelbetor.yhl.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class OrderSubmitTest extends ShopTestCase {

    /**
     * These are row positions in the pay-type dialog's list, in the order the server lists the
     * types. pay() clicks by position, so they must follow that order.
     */
    private static final int ALIPAY = 0, WECHAT = 1, HUABEI = 2, AUTH = 3;

    /**
     * The wait ends only when tv_money equals the expected total, which both waits for goods and
     * prices to load and checks the total.
     */
    private static OrderSubmitActivity checkout(Intent intent, String total) {
        OrderSubmitActivity checkout = Robolectric.buildActivity(OrderSubmitActivity.class, intent).setup().get();
        waitFor(() -> text(checkout, R.id.tv_money).equals(total));
        return checkout;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Opens the screen that the row starts for a result, lets the user tap its row at position, and hands the result back. */
    private static void pick(OrderSubmitActivity checkout, int rowId, Class<? extends Activity> screen, int position) {
        checkout.findViewById(rowId).performClick();
        Intent open = shadowOf(checkout).getNextStartedActivityForResult().intent;
        shadowOf(checkout).getNextStartedActivity();   // the same start, so that next() sees only later ones
        Activity picker = Robolectric.buildActivity(screen, open).setup().get();
        // The address picker keeps its list in rv_location, while the coupon screen keeps its list
        // inside a fragment.
        RecyclerView list = screen == LocationsActivity.class ? picker.findViewById(R.id.rv_location) : couponList(picker);
        waitFor(() -> list.getAdapter().getItemCount() > position);
        row(list, position, 0).performClick();
        // receiveResult delivers what the picker set as if it had finished, so checkout updates
        // its address or coupon row.
        shadowOf(checkout).receiveResult(open, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /**
     * Returns the list of the first CouponFragment found, or null when the screen holds none.
     */
    private static RecyclerView couponList(Activity coupons) {
        for (Fragment page : ((CouponActivity) coupons).getSupportFragmentManager().getFragments()) {
            if (page instanceof CouponFragment) return page.getView().findViewById(R.id.recyclerView);
        }
        return null;
    }

    /** Submits the order and answers the pay-type dialog it opens. */
    private static Dialog submit(OrderSubmitActivity checkout) {
        checkout.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_pay) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** Picks a pay type (and its instalment option when option >= 0) and taps pay. */
    private static void pay(Dialog dialog, int type, int option) {
        RecyclerView types = dialog.findViewById(R.id.recyclerView);
        row(types, type, 0).performClick();
        if (option >= 0) {
            // The type row is looked up again, and the option is chosen by clicking its hint text
            // inside the type's rv_fenqi list.
            row(row(types, type, 0).findViewById(R.id.rv_fenqi), option, 0).findViewById(R.id.tv_fenqi_hint).performClick();
        }
        dialog.findViewById(R.id.btn_pay).performClick();
    }

    /** The next activity this one starts, once the pay stand-in has answered. */
    private static Intent next(Activity activity) {
        // peek leaves the intent queued, and the following get removes it, so each call returns
        // one start.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void cartOrderWithAnotherAddressAndACouponPaidByAlipay() throws Exception {
        login();
        PayTask.setPaid(true);
        try {
            // 耳机 349 × 1 + 手环 199 × 2: over 299, so no freight; coupons 401 and 403 apply, 402 (from 1000) does not.
            OrderSubmitActivity checkout = checkout(new Intent().putExtra("cartId", "1001,1002"), "¥747.0");
            assertEquals(2, ((RecyclerView) checkout.findViewById(R.id.rv_goods)).getAdapter().getItemCount());
            // 349 + 2 × 199 = 747, with freight 0 as the sum is over 299.
            assertEquals("¥747.0", text(checkout, R.id.tv_money_all));
            assertEquals("¥0.0", text(checkout, R.id.tv_money_yunfei));
            assertEquals("2张可用", text(checkout, R.id.tv_coupon));
            assertEquals("李晓禾\t\t13800138000", text(checkout, R.id.tv_address_name));

            // Position 1 is the second address, which replaces the default shown above.
            pick(checkout, R.id.rel_address, LocationsActivity.class, 1);
            assertEquals("王一鸣\t\t13900139000", text(checkout, R.id.tv_address_name));
            pick(checkout, R.id.rel_coupon, CouponActivity.class, 0);
            assertEquals("-¥20.0", text(checkout, R.id.tv_coupon));
            // Coupon 401 takes 20 off: 747 − 20 = 727.
            assertEquals("¥727.0", text(checkout, R.id.tv_money));

            Dialog dialog = submit(checkout);
            assertEquals("确认支付¥727.0", ((TextView) dialog.findViewById(R.id.btn_pay)).getText().toString());
            pay(dialog, ALIPAY, -1);
            Intent success = next(checkout);
            assertEquals(PaySuccessHintActivity.class.getName(), success.getComponent().getClassName());
            // Checkout finishes itself once it has started the success screen.
            assertTrue(checkout.isFinishing());
            PaySuccessHintActivity hint = Robolectric.buildActivity(PaySuccessHintActivity.class, success).setup().get();
            assertEquals("支付宝支付", text(hint, R.id.tv_pay_type));
            assertEquals("¥727.0", text(hint, R.id.tv_pay_money));
        } finally {
            PayTask.setPaid(false);
        }
    }

    @Test
    public void eachPayTypeReachesItsPayStandIn() throws Exception {
        login();
        // Two of sku 201 at 1599 each make 3198, again with no freight.
        OrderSubmitActivity checkout = checkout(new Intent().putExtra("skuId", "201").putExtra("number", 2), "¥3198.0");

        Dialog dialog = submit(checkout);
        dialog.findViewById(R.id.btn_pay).performClick();
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
        pay(dialog, HUABEI, -1);
        assertEquals("请选择分期模式", ShadowToast.getTextOfLatestToast());
        // With PayTask unpaid, the instalment path fails and opens the order list on tab 1, the
        // unpaid tab.
        pay(dialog, HUABEI, 1);
        Intent unpaid = next(checkout);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals(MyOrderActivity.class.getName(), unpaid.getComponent().getClassName());
        assertEquals(1, unpaid.getIntExtra("orderType", -1));
        assertFalse(dialog.isShowing());

        // The fourth pay type fails too and also opens the order list.
        pay(submit(checkout), AUTH, -1);
        assertEquals(MyOrderActivity.class.getName(), next(checkout).getComponent().getClassName());
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());

        // WeChat answers through the app's WXPayEntryActivity: cancelled opens the unpaid orders, paid only closes.
        pay(submit(checkout), WECHAT, -1);
        WXPayEntryActivity wechat = Robolectric.buildActivity(WXPayEntryActivity.class, next(checkout)).setup().get();
        assertEquals("微信支付取消：-2，", ShadowToast.getTextOfLatestToast());
        assertEquals(1, shadowOf(wechat).getNextStartedActivity().getIntExtra("orderType", -1));
        // the answer is the stand-in's own, never one that the intent opening the activity carries
        wechat = Robolectric.buildActivity(WXPayEntryActivity.class, new Intent().putExtra("wxapi_err_code", 0)).setup().get();
        assertEquals("微信支付取消：-2，", ShadowToast.getTextOfLatestToast());
        assertEquals(1, shadowOf(wechat).getNextStartedActivity().getIntExtra("orderType", -1));
        // The finally block resets the WeChat flag even if the build throws, so only this payment
        // is answered as paid.
        WXAPIFactory.setPaid(true);
        try {
            pay(submit(checkout), WECHAT, -1);
            wechat = Robolectric.buildActivity(WXPayEntryActivity.class, next(checkout)).setup().get();
        } finally {
            WXAPIFactory.setPaid(false);
        }
        assertEquals("微信支付成功", ShadowToast.getTextOfLatestToast());
        assertTrue(wechat.isFinishing());
        // A paid WeChat answer starts nothing and only closes the entry screen.
        assertNull(shadowOf(wechat).getNextStartedActivity());
    }

    @Test
    public void noAddressAndAnUnusableCouponAreRefused() throws Exception {
        login();
        // 手环 199 + 10 freight: the 数码满减券 (402, from 1000) is picked anyway and the server refuses it.
        OrderSubmitActivity checkout = checkout(new Intent().putExtra("skuId", "701").putExtra("number", 1), "¥209.0");
        // Position 1 picks coupon 402 although its threshold is not met. The screen sends it
        // anyway, and the refusal comes back from the server.
        pick(checkout, R.id.rel_coupon, CouponActivity.class, 1);
        checkout.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> "优惠券不可用".equals(ShadowToast.getTextOfLatestToast()));

        // Both addresses are deleted straight over HTTP with the token as a query parameter,
        // bypassing the UI. close() releases each response.
        for (int id : new int[]{201, 202}) {
            String url = server.baseUrl() + "/login/api/address/delete?id=" + id + "&token=" + UserPrefs.getInstance().getToken();
            new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().close();
        }
        OrderSubmitActivity noAddress = checkout(new Intent().putExtra("skuId", "701").putExtra("number", 1), "¥209.0");
        assertEquals(View.VISIBLE, noAddress.findViewById(R.id.tv_address_hint).getVisibility());
        noAddress.findViewById(R.id.btn_submit).performClick();
        // The refusal happens on the screen before any request, so no wait is needed.
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
    }
}
