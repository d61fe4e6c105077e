/*
 * Robolectric tests of the after-sales flow against ShopServer: the service screen with its orders
 * and records tabs, the return and refund forms, the record detail and the audit-progress screen.
 * Every test logs in first except the last, which checks the logged-out hint. Helpers carry the
 * shared steps: chooseReason opens the reason dialog and confirms a row once the server's five
 * reasons are listed, and addPhoto answers the picker and crop requests so that an upload adds a
 * cell. Each next screen is built by hand from the intent the previous one started, since
 * Robolectric does not launch it. ShopTestCase's waitFor then polls until answers posted from
 * OkHttp's threads have arrived.
 */
package com.pelbetor.yhl.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.pelbetor.yhl.R;
import com.pelbetor.yhl.ShopTestCase;
import com.pelbetor.yhl.base.BaseFM;
import com.pelbetor.yhl.fragment.AfterSalesServiceFragment;
import com.pelbetor.yhl.fragment.AfterSalesServiceRecondFragment;
import com.pelbetor.yhl.views.NoScrollViewPager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

public class AfterSalesTest extends ShopTestCase {

    /**
     * Item count of the RecyclerView with that id, or 0 while it has no adapter, so waitFor can
     * poll it before the list is set up.
     */
    private static int count(View root, int id) {
        RecyclerView rv = root.findViewById(id);
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    /**
     * Sets the text directly, without key events.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Finds a tab's fragment by class among those the activity's FragmentManager holds; it returns
     * null when none matches.
     */
    private static <T extends Fragment> T page(AfterSalesServiceActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return type.cast(fragment);
        }
        return null;
    }

    /** Opens the reason dialog, waits for the server's reasons and confirms the one at position. */
    private static void chooseReason(Activity form, int position) {
        // Tapping the reason field opens the dialog, which is then read back as the latest dialog.
        form.findViewById(R.id.tv_cause).performClick();
        // getRootView climbs from the list to the dialog's window root, where the confirm button
        // is also found.
        View content = ShadowDialog.getLatestDialog().findViewById(R.id.rv_content).getRootView();
        // Waits for all five reasons from the server; picking earlier would find no row to tap.
        waitFor(() -> count(content, R.id.rv_content) == 5);
        // Id 0 makes row return the row view itself, and its click checks that reason.
        row(content.findViewById(R.id.rv_content), position, 0).performClick();
        content.findViewById(R.id.btn_ensure).performClick();
    }

    /** Taps the add-photo cell, answers the picker with a picture and the crop with its file: the upload follows. */
    private static void addPhoto(Activity form) throws Exception {
        int before = count(form.getWindow().getDecorView(), R.id.rv_image);
        RecyclerView images = form.findViewById(R.id.rv_image);
        // The add-photo cell is the last one, at position before - 1: 0 while it is alone, 1 after
        // one photo.
        row(images, before - 1, 0).performClick();
        // The picker is started for a result, so the test answers it with a content URI, as a
        // gallery would.
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        // Once a picture is picked, the form asks for a crop, which must use the standard crop
        // action.
        Intent crop = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The file at the crop output path is written before the crop result arrives, so it exists
        // when the form handles that result.
        File cropped = new File(Environment.getExternalStorageDirectory(), "crop_photo.jpg");
        cropped.getParentFile().mkdirs();
        Files.write(cropped.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        shadowOf(form).receiveResult(crop, Activity.RESULT_OK, null);
        // Waiting until the upload's answer adds one cell keeps the next addPhoto from reading a
        // stale add-cell position.
        waitFor(() -> count(form.getWindow().getDecorView(), R.id.rv_image) == before + 1);
    }

    /**
     * Takes one goods line of a two-line order through a return with two photos, then checks the
     * records list, the new record's detail and the audit steps of a seeded finished record.
     */
    @Test
    public void returnOneGoodsLineWithPhotosThenFollowTheRecords() throws Exception {
        login();
        // The controller is kept so that the service screen can be paused while the form runs and
        // resumed afterwards.
        ActivityController<AfterSalesServiceActivity> controller =
                Robolectric.buildActivity(AfterSalesServiceActivity.class).setup();
        AfterSalesServiceActivity service = controller.get();
        assertEquals("售后服务", text(service.getWindow().getDecorView(), R.id.tv_middle));
        View orders = page(service, AfterSalesServiceFragment.class).getView();
        // the completed orders, newest first: 504 (one line), 508 (one line), 505 (two lines)
        View records = page(service, AfterSalesServiceRecondFragment.class).getView();
        // Both tabs load when the screen is set up: three orders and two records already held by
        // the server.
        waitFor(() -> count(orders, R.id.recyclerView) == 3 && count(records, R.id.recyclerView) == 2);
        View order505 = row(orders.findViewById(R.id.recyclerView), 2, 0);
        assertTrue(text(order505, R.id.tv_title).startsWith("YH20250101000505"));
        RecyclerView goods = order505.findViewById(R.id.rv_goods);
        assertEquals(2, goods.getAdapter().getItemCount());
        // Applies for the order's second goods line, at index 1.
        row(goods, 1, 0).findViewById(R.id.tv_apply).performClick();

        // The service screen starts the form for a result; that result later brings it back on the
        // records tab.
        Intent apply = shadowOf(service).getNextStartedActivityForResult().intent;
        assertEquals(SalesReturnActivity.class.getName(), apply.getComponent().getClassName());
        // Paused as Android would pause it while the form covers it.
        controller.pause();
        SalesReturnActivity form = Robolectric.buildActivity(SalesReturnActivity.class, apply).setup().get();
        assertEquals("申请售后", text(form.getWindow().getDecorView(), R.id.tv_middle));
        // Reason 0 is copied into the cause field as text.
        chooseReason(form, 0);
        assertEquals("质量问题", text(form.getWindow().getDecorView(), R.id.tv_cause));
        type(form, R.id.et_content, "开机后屏幕有坏点。");
        type(form, R.id.et_name, "李晓禾");
        type(form, R.id.et_tel, "13800138000");
        addPhoto(form);
        addPhoto(form);
        assertEquals("two photos and the add cell", 3, count(form.getWindow().getDecorView(), R.id.rv_image));
        form.findViewById(R.id.btn_submit).performClick();
        // On success the form hides its inputs (lin_content), shows the finished panel (lin_end)
        // and changes its title.
        waitFor(() -> form.findViewById(R.id.lin_end).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, form.findViewById(R.id.lin_content).getVisibility());
        assertEquals("提交成功", text(form.getWindow().getDecorView(), R.id.tv_middle));
        // The record link finishes the form with RESULT_OK, which is handed back to the service
        // screen next.
        form.findViewById(R.id.tv_look_record).performClick();
        assertTrue(form.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());

        // "look at record" brings the service screen back on its records tab, newest first
        shadowOf(service).receiveResult(apply, Activity.RESULT_OK, null);
        controller.resume();
        // Pager page 1 is the records tab.
        assertEquals(1, ((NoScrollViewPager) service.findViewById(R.id.view_pager)).getCurrentItem());
        // After the result the records list holds three entries, the new one included.
        waitFor(() -> count(records, R.id.recyclerView) == 3);
        RecyclerView recordList = records.findViewById(R.id.recyclerView);
        // Each record row has its own goods list; the newest record is row 0, and its single goods
        // line is row 0 of that list.
        View newest = row(row(recordList, 0, 0).findViewById(R.id.rv_goods), 0, 0);
        assertEquals("待处理", text(newest, R.id.tv_state));
        assertEquals("x1", text(newest, R.id.tv_sum));

        // Tapping the state area opens the record's detail screen.
        newest.findViewById(R.id.rel_state).performClick();
        Intent info = shadowOf(service).getNextStartedActivity();
        RecordInfoActivity record = Robolectric.buildActivity(RecordInfoActivity.class, info).setup().get();
        View recordView = record.getWindow().getDecorView();
        // Waits for the detail list to load its five items.
        waitFor(() -> count(recordView, R.id.recyclerView) == 5);
        assertEquals("服务单号：YH20250101000505", text(recordView, R.id.tv_service_code));
        assertEquals("质量问题", text(recordView, R.id.tv_state));
        assertEquals("审核进度：等待商家审核", text(recordView, R.id.tv_audit));
        assertEquals("a return shows where to send the goods", View.VISIBLE,
                record.findViewById(R.id.lin_person_info).getVisibility());
        // For this pending record, tapping the audit line shows its status as a toast.
        record.findViewById(R.id.tv_audit).performClick();
        assertEquals("提交审核，待处理", ShadowToast.getTextOfLatestToast());

        // the seeded return that the shop has received and is refunding: its progress steps
        View older = row(row(recordList, 2, 0).findViewById(R.id.rv_goods), 0, 0);
        assertEquals("已完成", text(older, R.id.tv_state));
        // The state tap on the oldest record, row 2, opens a second detail screen from the intent
        // the service screen started.
        older.findViewById(R.id.rel_state).performClick();
        RecordInfoActivity done = Robolectric.buildActivity(RecordInfoActivity.class,
                shadowOf(service).getNextStartedActivity()).setup().get();
        // Polls because the detail text arrives only after setup, once the server answers.
        waitFor(() -> text(done.getWindow().getDecorView(), R.id.tv_audit).contains("退款处理中"));
        done.findViewById(R.id.tv_audit).performClick();
        // For a record past review, the audit line opens AuditPlanActivity.
        Intent plan = shadowOf(done).getNextStartedActivity();
        AuditPlanActivity audit = Robolectric.buildActivity(AuditPlanActivity.class, plan).setup().get();
        View auditView = audit.getWindow().getDecorView();
        assertEquals("审核进度", text(auditView, R.id.tv_middle));
        assertEquals("服务单号：YH20250101000508", text(auditView, R.id.tv_service_code));
        // Two progress steps; row 0 reads that the shop has received the returned goods.
        assertEquals(2, count(auditView, R.id.recyclerView));
        assertEquals("商家已收到退货", text(row(audit.findViewById(R.id.recyclerView), 0, 0), R.id.tv_content));
    }

    /**
     * Checks the refund form's field checks in order, a successful submit, a second application
     * for the same order that the server refuses, and an order with no amount.
     */
    @Test
    public void refundOfAWholeOrderIsRefusedFieldByFieldThenOnceOnly() throws Exception {
        login();
        // A bare activity hosts the start call so that the intent it starts can be captured.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ApplyRefundActivity.start(host, "YH20250101000502", 502, 2999.0, 0);
        // start launches the form for a result; the form is built from that same intent.
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        ApplyRefundActivity form = Robolectric.buildActivity(ApplyRefundActivity.class, intent).setup().get();
        assertEquals("申请退款", text(form.getWindow().getDecorView(), R.id.tv_middle));
        View submit = form.findViewById(R.id.btn_submit);
        // Each submit with a field missing shows one toast for the first one missing: reason, then
        // description, then name, then phone.
        submit.performClick();
        assertEquals("请选择退货原因", ShadowToast.getTextOfLatestToast());
        // Position 4 is the fifth reason from the server.
        chooseReason(form, 4);
        assertEquals("七天无理由退货", text(form.getWindow().getDecorView(), R.id.tv_cause));
        submit.performClick();
        assertEquals("请输入退货问题描述", ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_content, "不想要了。");
        submit.performClick();
        assertEquals("请输入联系人姓名", ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_name, "李晓禾");
        submit.performClick();
        assertEquals("请输入联系人联系电话", ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_tel, "13800138000");
        // a refund needs no photo
        submit.performClick();
        // The success panel shows once the server accepts the application.
        waitFor(() -> form.findViewById(R.id.lin_end).getVisibility() == View.VISIBLE);
        assertEquals("提交成功", text(form.getWindow().getDecorView(), R.id.tv_middle));

        // the same order again, on a form rebuilt as after a rotation: the server's refusal is
        // shown, and the form stays with its photo and add cell
        ApplyRefundActivity again = Robolectric.buildActivity(ApplyRefundActivity.class, intent).setup().recreate().get();
        chooseReason(again, 0);
        type(again, R.id.et_content, "再申请一次。");
        type(again, R.id.et_name, "李晓禾");
        type(again, R.id.et_tel, "13800138000");
        addPhoto(again);
        again.findViewById(R.id.btn_submit).performClick();
        // The server's refusal arrives as a toast once the request answers.
        waitFor(() -> "已有处理中的申请".equals(ShadowToast.getTextOfLatestToast()));
        // The inputs stay visible after the refusal, unlike on success.
        assertEquals(View.VISIBLE, again.findViewById(R.id.lin_content).getVisibility());
        // A further photo can still be added after the failed submit.
        addPhoto(again);

        // an order without an amount is refused before anything is asked
        ApplyRefundActivity.start(host, "YH20250101000507", 507, 0, 0);
        ApplyRefundActivity noAmount = Robolectric.buildActivity(ApplyRefundActivity.class,
                shadowOf(host).getNextStartedActivityForResult().intent).setup().get();
        // Submitting at once shows the amount toast instead of the reason prompt, so the amount
        // check comes first.
        noAmount.findViewById(R.id.btn_submit).performClick();
        assertEquals("数据异常", ShadowToast.getTextOfLatestToast());
    }

    /**
     * A return checks its reason before its photo, and a failed submit leaves the photos editable.
     */
    @Test
    public void returnNeedsAReasonAndAPhoto() throws Exception {
        login();
        AfterSalesServiceActivity service = Robolectric.buildActivity(AfterSalesServiceActivity.class).setup().get();
        View orders = page(service, AfterSalesServiceFragment.class).getView();
        waitFor(() -> count(orders, R.id.recyclerView) == 3);
        // Applies for the first goods line of the newest order.
        row(row(orders.findViewById(R.id.recyclerView), 0, 0).findViewById(R.id.rv_goods), 0, 0)
                .findViewById(R.id.tv_apply).performClick();
        SalesReturnActivity form = Robolectric.buildActivity(SalesReturnActivity.class,
                shadowOf(service).getNextStartedActivityForResult().intent).setup().get();
        View submit = form.findViewById(R.id.btn_submit);
        type(form, R.id.et_content, "外壳有划痕。");
        type(form, R.id.et_name, "李晓禾");
        type(form, R.id.et_tel, "13800138000");
        // Text fields filled but no reason chosen: the reason toast is the one shown.
        submit.performClick();
        assertEquals("请选择退货原因", ShadowToast.getTextOfLatestToast());

        chooseReason(form, 1);
        submit.performClick();
        // A return needs a photo, unlike a refund, and the form stays open.
        assertEquals("请选择上传图片凭证", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, form.findViewById(R.id.lin_content).getVisibility());

        // a submit that fails keeps the photo and its add cell
        addPhoto(form);
        // The server fails the next applySale call, so the app's network-error toast follows the
        // submit.
        server.answerNext("/login/lyAfterSale/applySale", null);
        submit.performClick();
        waitFor(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
        addPhoto(form);
        // Two photos plus the add cell.
        assertEquals(3, count(form.getWindow().getDecorView(), R.id.rv_image));
    }

    /**
     * For each tab, shrinks the page size by one so a refresh shows one item too few, fails the
     * next page once, then checks that loading more again brings the missing item.
     */
    @Test
    public void eachListAsksAFailedPageAgain() throws Exception {
        login();
        AfterSalesServiceActivity service = Robolectric.buildActivity(AfterSalesServiceActivity.class).setup().get();
        // pageSize is a private field of BaseFM, set on each fragment by reflection.
        Field pageSize = BaseFM.class.getDeclaredField("pageSize");
        pageSize.setAccessible(true);
        // Each entry gives the fragment class, the path its pages are loaded from and the number
        // of items the server holds.
        Object[][] lists = {{AfterSalesServiceFragment.class, "/login/order/query", 3},
                {AfterSalesServiceRecondFragment.class, "/login/lyAfterSale/applySaleLog", 2}};
        for (Object[] list : lists) {
            Fragment fragment = page(service, (Class<? extends Fragment>) list[0]);
            int all = (Integer) list[2];
            View root = fragment.getView();
            SmartRefreshLayout refresh = root.findViewById(R.id.refrshlayout);
            waitFor(() -> count(root, R.id.recyclerView) == all);
            // With 3 orders and a page size of 2, the first page shows 2 and the third waits for
            // load-more.
            pageSize.set(fragment, all - 1);
            // Refreshes so that the smaller page size applies from the first page.
            refresh.autoRefresh();
            waitFor(() -> count(root, R.id.recyclerView) == all - 1);
            // The retry below finds the missing item only if the failed page was not counted as
            // loaded.
            failLoadMore(refresh, (String) list[1]);
            refresh.autoLoadMore();
            // Back to all items: 2 + 1 orders, or 1 + 1 records.
            waitFor(() -> count(root, R.id.recyclerView) == all);
        }
    }

    /**
     * Without a login, both tabs still ask the server, and each answer is shown as a toast with
     * the server's hint.
     */
    @Test
    public void loggedOutTheListsShowTheServersHint() {
        AfterSalesServiceActivity service = Robolectric.buildActivity(AfterSalesServiceActivity.class).setup().get();
        // Two toasts, one per tab; the latest carries the expired-login message.
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        // The orders list stays empty.
        assertEquals(0, count(page(service, AfterSalesServiceFragment.class).getView(), R.id.recyclerView));
    }
}
