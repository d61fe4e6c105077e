/*
 * Drives the order list screen and the screens reached from it under Robolectric, against the test
 * server that ShopTestCase exposes: order detail, logistics, review, checkout and pay success. It
 * clicks rows and buttons, then checks row texts, dialogs, toasts and the intents each screen
 * starts. A started activity is never launched for the test: it is read from the shadow and built
 * from the captured intent, so each hop is explicit. Within one test the server keeps state, so
 * cancelling, confirming receipt, deleting or submitting changes what later list loads return.
 * PayTask's static paid flag is set only inside try blocks and is reset in finally, so other tests
 * start from an unpaid answer.
 */
package com.pelbetor.yhl.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alipay.sdk.app.PayTask;
import com.lzy.okgo.OkGo;
import com.pelbetor.yhl.R;
import com.pelbetor.yhl.ShopTestCase;
import com.pelbetor.yhl.bean.OrderBean;
import com.pelbetor.yhl.net.CommonParams;
import com.pelbetor.yhl.prefs.UserPrefs;
import com.pelbetor.yhl.wxapi.WXPayEntryActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class MyOrderTest extends ShopTestCase {

    /**
     * The list lives in a fragment rather than in the activity, and index 0 takes the first
     * fragment the manager reports. Call this only after setup(), because before that there is no
     * fragment and get(0) throws.
     */
    private static View page(MyOrderActivity activity) {
        return activity.getSupportFragmentManager().getFragments().get(0).getView();
    }

    private static RecyclerView list(MyOrderActivity activity) {
        return page(activity).findViewById(R.id.rv_list);
    }

    /**
     * Emptiness is read from the tv_empty text's visibility, not from the adapter count, which is
     * what the screen shows when a load returns no orders.
     */
    private static boolean empty(MyOrderActivity activity) {
        return page(activity).findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE;
    }

    /**
     * setup() runs create, start and resume, but the first page arrives asynchronously. The wait
     * ends on either a row or the empty text, so count assertions do not race the load. The
     * controller is returned so that tests can pause and resume the screen later.
     */
    private static ActivityController<MyOrderActivity> open(Intent intent) {
        ActivityController<MyOrderActivity> controller = Robolectric.buildActivity(MyOrderActivity.class, intent).setup();
        MyOrderActivity orders = controller.get();
        waitFor(() -> list(orders).getAdapter().getItemCount() > 0 || empty(orders));
        return controller;
    }

    /**
     * The orderType extra picks the tab. In these tests 1 holds the unpaid order, 2 the order
     * awaiting receipt and 3 the completed ones, while an intent without the extra lists every
     * order.
     */
    private static MyOrderActivity open(int orderType) {
        return open(new Intent().putExtra("orderType", orderType)).get();
    }

    private static void confirmDialog(String title) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(title, text(dialog.getWindow().getDecorView(), R.id.tv_title));
        dialog.findViewById(R.id.tv_pos).performClick();
    }

    @Test
    public void cancelUnpaidOrderFromDetailThenDeleteItFromList() throws Exception {
        login();
        ActivityController<MyOrderActivity> controller = open(new Intent());
        MyOrderActivity orders = controller.get();
        RecyclerView rv = list(orders);
        // This user has eight orders. Row 0 is the unpaid order 501, whose left button is hidden,
        // and row 3 carries two goods lines.
        assertEquals(8, rv.getAdapter().getItemCount());
        assertEquals("订单编号:YH20250101000501", text(rv, 0, R.id.tv_order_code));
        assertEquals("等待付款", text(rv, 0, R.id.tv_order_state));
        assertEquals("立即付款", text(rv, 0, R.id.tv_btn_right));
        assertEquals(View.GONE, row(rv, 0, R.id.tv_btn_left).getVisibility());
        assertEquals(2, ((RecyclerView) row(rv, 3, R.id.rv_goods)).getAdapter().getItemCount());

        // "pay" on an unpaid order opens its detail
        row(rv, 0, R.id.tv_btn_right).performClick();
        // getNextStartedActivity removes the intent it returns, so a later call sees only later
        // starts.
        Intent info = shadowOf(orders).getNextStartedActivity();
        assertEquals(OrderInfoActivity.class.getName(), info.getComponent().getClassName());
        OrderInfoActivity detail = Robolectric.buildActivity(OrderInfoActivity.class, info).setup().get();
        assertEquals("等待付款", text(detail.findViewById(android.R.id.content), R.id.tv_state_name));
        // Only the prefix is checked, because the remaining time depends on the clock.
        assertTrue(text(detail.findViewById(android.R.id.content), R.id.tv_time).startsWith("剩余："));
        detail.findViewById(R.id.tv_copy).performClick();
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("YH20250101000501", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // cancel: the reasons come from the server; none chosen is refused, then one is sent
        assertEquals("取消订单", text(detail.findViewById(android.R.id.content), R.id.btn_there));
        detail.findViewById(R.id.btn_there).performClick();
        // The reasons dialog waits for the server's list, so the test waits until its rv_content
        // view exists.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.rv_content) != null);
        Dialog reasons = ShadowDialog.getLatestDialog();
        RecyclerView reasonList = reasons.findViewById(R.id.rv_content);
        assertEquals(5, reasonList.getAdapter().getItemCount());
        reasons.findViewById(R.id.btn_ensure).performClick();
        assertEquals("请选择取消订单原因", ShadowToast.getTextOfLatestToast());
        // Confirming with no reason chosen only shows a toast and leaves the dialog open.
        assertTrue(reasons.isShowing());
        row(reasonList, 2, 0).performClick();
        reasons.findViewById(R.id.btn_ensure).performClick();
        // A successful cancel finishes the detail screen, which is what this wait detects.
        waitFor(detail::isFinishing);

        // back on the list the order is closed, and can be deleted
        controller.pause().resume();
        waitFor(() -> text(list(orders), 0, R.id.tv_order_state).equals("交易关闭"));
        assertEquals("删除订单", text(rv, 0, R.id.tv_btn_left));
        assertEquals("重新购买", text(rv, 0, R.id.tv_btn_right));
        row(rv, 0, R.id.tv_btn_left).performClick();
        confirmDialog("是否删除该订单?");
        // Deleting the closed order takes the count from 8 to 7, and order 502 moves up to row 0.
        waitFor(() -> rv.getAdapter().getItemCount() == 7);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals("订单编号:YH20250101000502", text(rv, 0, R.id.tv_order_code));
    }

    @Test
    public void toReceiveTabShowsLogisticsAndConfirmsReceipt() throws Exception {
        login();
        // receipt is confirmed only for an order awaiting it: the unpaid one is refused and stays unpaid
        assertTrue(post("/login/order/orderReason", "{\"id\":501,\"orderStatus\":3}").contains("该订单不能确认收货"));
        assertEquals(1, list(open(1)).getAdapter().getItemCount());

        MyOrderActivity receive = open(2);
        RecyclerView rv = list(receive);
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("查看物流", text(rv, 0, R.id.tv_btn_left));
        row(rv, 0, R.id.tv_btn_left).performClick();
        Intent track = shadowOf(receive).getNextStartedActivity();
        // Only the end of the icon path is checked, because its beginning is not fixed by the
        // test.
        assertEquals(503, track.getIntExtra("orderId", 0));
        assertTrue(track.getStringExtra("icon_path").endsWith("/img/goods-5.png"));
        OrderLogisticsActivity logistics = Robolectric.buildActivity(OrderLogisticsActivity.class, track).setup().get();
        RecyclerView steps = logistics.findViewById(R.id.recyclerView);
        // The logistics screen loads its steps asynchronously, and three are expected for order
        // 503.
        waitFor(() -> steps.getAdapter().getItemCount() == 3);
        View content = logistics.findViewById(android.R.id.content);
        assertEquals("配送企业：顺风快递", text(content, R.id.tv_name));
        assertEquals("快递单号：SF1234567890123", text(content, R.id.tv_code));
        assertEquals("已发货", text(content, R.id.tvStatusOne));
        assertEquals("快件已到达【深圳南山集散中心】", text(steps, 0, R.id.tv_content));

        // cancelling the question sends nothing; confirming completes the order and empties the tab
        assertEquals("确认收货", text(rv, 0, R.id.tv_btn_right));
        row(rv, 0, R.id.tv_btn_right).performClick();
        // Answering no sends nothing, so the order stays in the tab and the count is still 1.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_neg).performClick();
        assertEquals(1, rv.getAdapter().getItemCount());
        row(rv, 0, R.id.tv_btn_right).performClick();
        confirmDialog("是否确认收货?");
        // Confirming moves the only order out of the awaiting-receipt tab, so the empty text shows
        // and the list is hidden.
        waitFor(() -> empty(receive));
        assertEquals("已确认收货", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, rv.getVisibility());

        // an order waiting to ship: its detail tracks it as "待发货"
        Intent info = new Intent().putExtra("OrderInfo", orderOf(open(0), 1));
        OrderInfoActivity detail = Robolectric.buildActivity(OrderInfoActivity.class, info).setup().get();
        assertEquals("等待发货", text(detail.findViewById(android.R.id.content), R.id.tv_state_name));
        // Tapping the hint row opens the logistics screen, which for an unshipped order shows one
        // step.
        detail.findViewById(R.id.lin_order_hint).performClick();
        OrderLogisticsActivity waiting = Robolectric.buildActivity(OrderLogisticsActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        waitFor(() -> ((RecyclerView) waiting.findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 1);
        assertEquals("待发货", text(waiting.findViewById(android.R.id.content), R.id.tvStatusOne));
    }

    /**
     * Clicking the row's own item view starts the detail with the order under the "OrderInfo"
     * extra, which is read back here. Reading it also removes that start from the shadow's queue.
     */
    private static OrderBean.DataBean.ListBean orderOf(MyOrderActivity orders, int position) {
        row(list(orders), position, 0).performClick();
        return (OrderBean.DataBean.ListBean) shadowOf(orders).getNextStartedActivity().getSerializableExtra("OrderInfo");
    }

    @Test
    public void completedOrdersOfferReviewAndBuyAgain() throws Exception {
        login();
        MyOrderActivity done = open(3);
        RecyclerView rv = list(done);
        // Of the three completed orders, row 0 has no review yet and row 2 already has one, so
        // their left buttons differ.
        assertEquals(3, rv.getAdapter().getItemCount());
        assertEquals("评价商品", text(rv, 0, R.id.tv_btn_left));
        assertEquals("查看评价", text(rv, 2, R.id.tv_btn_left));

        row(rv, 0, R.id.tv_btn_left).performClick();
        Intent write = shadowOf(done).getNextStartedActivity();
        assertEquals(IssueEvaluateActivity.class.getName(), write.getComponent().getClassName());
        assertEquals(504, write.getIntExtra("orderId", 0));
        row(rv, 2, R.id.tv_btn_left).performClick();
        Intent read = shadowOf(done).getNextStartedActivity();
        assertEquals(EvaluateActivity.class.getName(), read.getComponent().getClassName());
        assertEquals(1, read.getIntExtra("extra_jump_position", 0));

        // one goods line goes by sku and number, several by their ids, which checkout takes back
        row(rv, 0, R.id.tv_btn_right).performClick();
        Intent one = shadowOf(done).getNextStartedActivity();
        assertEquals("201", one.getStringExtra("skuId"));
        assertEquals(1, one.getIntExtra("number", 0));
        row(rv, 2, R.id.tv_btn_right).performClick();
        Intent two = shadowOf(done).getNextStartedActivity();
        assertEquals("5051,5052", two.getStringExtra("cartId"));
        OrderSubmitActivity submit = Robolectric.buildActivity(OrderSubmitActivity.class, two).setup().get();
        waitFor(() -> ((RecyclerView) submit.findViewById(R.id.rv_goods)).getAdapter().getItemCount() == 2);
    }

    /**
     * Searches the pay-type rows linearly by tv_name. If the type is missing, it throws an
     * AssertionError carrying the name, so the failure says which type was absent.
     */
    private static View payType(RecyclerView types, String name) {
        for (int n = 0; n < types.getAdapter().getItemCount(); n++) {
            if (text(types, n, R.id.tv_name).equals(name)) return row(types, n, 0);
        }
        throw new AssertionError(name);
    }

    /** Taps "pay" on the detail and waits for the pay-type dialog with the server's types. */
    private static Dialog payDialog(OrderInfoActivity detail) {
        detail.findViewById(R.id.btn_four).performClick();
        // Three conditions are checked because the latest dialog may be an earlier one, or may not
        // be shown yet. btn_pay marks the pay dialog once it has been built.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_pay) != null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void payFromDetailAsksForTypeAndInstalmentThenGoesByThePayAnswer() throws Exception {
        login();
        MyOrderActivity unpaid = open(1);
        assertEquals(1, list(unpaid).getAdapter().getItemCount());
        OrderBean.DataBean.ListBean order = orderOf(unpaid, 0);
        OrderInfoActivity detail = Robolectric.buildActivity(OrderInfoActivity.class,
                new Intent().putExtra("OrderInfo", order)).setup().get();
        // empty answers are data errors: no pay types, then no pay data from Alipay nor WeChat
        server.answerNext("/login/pay/payWays", "");
        detail.findViewById(R.id.btn_four).performClick();
        settle();
        assertNull(ShadowDialog.getLatestDialog());
        // Each pair gives a pay type and its pay-data path. Resetting the toasts first stops a
        // toast from the previous round from satisfying the wait.
        for (String[] empty : new String[][]{{"支付宝支付", "/login/api/pay/ali/app"}, {"微信支付", "/login/api/wx/pay/app"}}) {
            Dialog pay = payDialog(detail);
            payType(pay.findViewById(R.id.recyclerView), empty[0]).performClick();
            server.answerNext(empty[1], "");
            ShadowToast.reset();
            pay.findViewById(R.id.btn_pay).performClick();
            waitFor(() -> "数据异常".equals(ShadowToast.getTextOfLatestToast()));
        }
        Dialog pay = payDialog(detail);
        // The button repeats the order total, 2699.0.
        assertEquals("确认支付¥2699.0", text(pay.getWindow().getDecorView(), R.id.btn_pay));
        RecyclerView types = pay.findViewById(R.id.recyclerView);
        pay.findViewById(R.id.btn_pay).performClick();
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
        payType(types, "花呗分期").performClick();
        pay.findViewById(R.id.btn_pay).performClick();
        assertEquals("请选择分期模式", ShadowToast.getTextOfLatestToast());
        // The option at index 1 is chosen by clicking its hint text inside the instalment row's
        // own list.
        row((RecyclerView) payType(types, "花呗分期").findViewById(R.id.rv_fenqi), 1, R.id.tv_fenqi_hint).performClick();
        pay.findViewById(R.id.btn_pay).performClick();
        // The dialog closes before the pay answer arrives. PayTask answers unpaid by default, so
        // the result is the failure toast.
        assertFalse(pay.isShowing());
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));

        // paid through Alipay: the success screen is told the pay type and the money
        PayTask.setPaid(true);
        try {
            pay = payDialog(detail);
            payType(pay.findViewById(R.id.recyclerView), "支付宝支付").performClick();
            pay.findViewById(R.id.btn_pay).performClick();
            waitFor(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            PayTask.setPaid(false);
        }
        Intent success = shadowOf(detail).getNextStartedActivity();
        assertEquals(PaySuccessHintActivity.class.getName(), success.getComponent().getClassName());
        assertEquals("支付宝支付", success.getStringExtra("payType"));
        assertEquals("¥ 2699.0", success.getStringExtra("payMoney"));

        // WeChat goes to the WeChat SDK, which answers through the app's entry activity
        pay = payDialog(detail);
        payType(pay.findViewById(R.id.recyclerView), "微信支付").performClick();
        pay.findViewById(R.id.btn_pay).performClick();
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        assertEquals(WXPayEntryActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        // an order time that cannot be read starts no countdown
        order.setAddTime("");
        OrderInfoActivity untimed = Robolectric.buildActivity(OrderInfoActivity.class,
                new Intent().putExtra("OrderInfo", order)).setup().get();
        assertEquals(View.GONE, untimed.findViewById(R.id.tv_time).getVisibility());

        // left unpaid, the countdown runs out and says the order is closed
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(30));
        assertEquals(View.GONE, detail.findViewById(R.id.tv_time).getVisibility());
        assertEquals("订单已关闭,请重新购买", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pagingStartsOverOnResumeAndOnEachTabAndAnExpiredLoginIsDropped() throws Exception {
        login();
        // three unpaid orders placed as checkout would
        for (int n = 0; n < 3; n++) post("/login/order/submit", "{\"skuId\":\"703\",\"userId\":1,\"number\":1,\"addressId\":201}");
        ActivityController<MyOrderActivity> controller = open(new Intent());
        MyOrderActivity orders = controller.get();
        RecyclerView rv = list(orders);
        SmartRefreshLayout refresh = page(orders).findViewById(R.id.refrshlayout);
        assertEquals(10, rv.getAdapter().getItemCount());
        // a page that failed is asked for again
        failLoadMore(refresh, "/login/order/query");
        refresh.autoLoadMore();
        waitFor(() -> rv.getAdapter().getItemCount() == 11);
        assertEquals("订单编号:YH20250101000506", text(rv, 10, R.id.tv_order_code));
        // back from a detail the list starts again at page 1
        controller.pause().resume();
        waitFor(() -> rv.getAdapter().getItemCount() == 10);
        refresh.autoLoadMore();
        waitFor(() -> rv.getAdapter().getItemCount() == 11);
        // another tab asks its first page
        orders.findViewById(R.id.tv_order_fukuan).performClick();
        waitFor(() -> rv.getAdapter().getItemCount() == 4);
        assertEquals("订单编号:YH20250101000501", text(rv, 3, R.id.tv_order_code));

        // a token the server no longer knows: its message, and the token dropped
        UserPrefs.getInstance().saveLogin("expired", null, "小禾", 1);
        OkGo.getInstance().addCommonParams(new CommonParams().buildCommonParams());
        refresh.autoRefresh();
        waitFor(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(UserPrefs.getInstance().isLoggedIn());
    }
}
