/*
 * Robolectric tests of the review screens: the two-tab review list, the writing screen reached
 * from a waiting order or opened by order id, and the photo pick-and-crop step. Tabs are found as
 * fragments, and their lists are read with the row and text helpers of ShopTestCase. rebind
 * reproduces list row reuse so that per-item state can be checked. pickPhoto answers the two
 * activity-for-result requests in order: the picker first, then the crop whose output file the
 * test writes or removes. receive marks an order as received through a post, which puts its goods
 * into the waiting tab before the list screen opens.
 */
package com.pelbetor.yhl.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.lzy.okgo.OkGo;
import com.pelbetor.yhl.R;
import com.pelbetor.yhl.ShopTestCase;
import com.pelbetor.yhl.fragment.EvaluateEndFragment;
import com.pelbetor.yhl.fragment.EvaluateNotFragment;
import com.pelbetor.yhl.net.CommonParams;
import com.pelbetor.yhl.prefs.UserPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

public class EvaluateTest extends ShopTestCase {

    /**
     * Takes a View because nested lists come back from row(...) typed as View; the cast fails fast
     * if the id is not a RecyclerView.
     */
    private static int count(View rv) {
        return ((RecyclerView) rv).getAdapter().getItemCount();
    }

    /** The view of the not-yet-reviewed or the reviewed tab. */
    private static View page(EvaluateActivity activity, Class<? extends Fragment> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return fragment.getView();
        }
        // Throws with the class name instead of returning null, so a missing tab fails with a
        // clear message rather than a NullPointerException later.
        throw new AssertionError(type.getName());
    }

    private static RecyclerView tab(EvaluateActivity activity, Class<? extends Fragment> type) {
        return page(activity, type).findViewById(R.id.rv_evaluate);
    }

    private static boolean emptyShown(EvaluateActivity activity, Class<? extends Fragment> type) {
        return page(activity, type).findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE;
    }

    /**
     * extra_jump_position chooses the starting tab; the controller is returned so a test can pause
     * and resume the screen.
     */
    private static ActivityController<EvaluateActivity> open(int position) {
        Intent intent = new Intent().putExtra("extra_jump_position", position);
        return Robolectric.buildActivity(EvaluateActivity.class, intent).setup();
    }

    /** The row at from, bound again to the item at to, as a scrolled list reuses its rows. */
    @SuppressWarnings("unchecked")
    private static View rebind(RecyclerView list, int from, int to) {
        // Laying out first guarantees a holder exists at from; binding it to to then acts as a
        // scrolled list does, so leftover state from the earlier item would show.
        row(list, from, 0);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(from);
        list.getAdapter().bindViewHolder(holder, to);
        return holder.itemView;
    }

    /** Picks a photo through the system picker and answers the crop the screen asks for. */
    private static void pickPhoto(IssueEvaluateActivity write, View addSlot, boolean cropWritten) throws Exception {
        // Clicking the add slot starts the picker for a result; answering it with a content URI
        // makes the screen start a crop for a result.
        addSlot.performClick();
        Intent pick = shadowOf(write).getNextStartedActivityForResult().intent;
        shadowOf(write).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/7")));
        Intent crop = shadowOf(write).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop is answered with an empty result, so any photo must come from this file: a few
        // written bytes give an upload, and deleting the file gives a crop with nothing to send.
        File cropped = new File(Environment.getExternalStorageDirectory(), "crop_photo.jpg");
        // Creates the storage directory so the FileOutputStream below can open the file.
        cropped.getParentFile().mkdirs();
        if (cropWritten) {
            try (FileOutputStream out = new FileOutputStream(cropped)) {
                out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
            }
        } else {
            cropped.delete();
        }
        shadowOf(write).receiveResult(crop, Activity.RESULT_OK, new Intent());
    }

    /** Confirms receipt of an order through the stand-in, as the order list would. */
    private void receive(int orderId) throws Exception {
        // Order status 3 posted to orderReason marks the order received; in the first test order
        // 503 then joins the waiting tab.
        String json = "{\"id\":" + orderId + ",\"orderStatus\":3}";
        post("/login/order/orderReason", json);
    }

    @Test
    public void writesReviewsOfTwoGoodsWithStarsTextPhotoAndAnonymity() throws Exception {
        login();
        receive(503);
        ActivityController<EvaluateActivity> controller = open(0);
        EvaluateActivity evaluate = controller.get();
        RecyclerView waiting = tab(evaluate, EvaluateNotFragment.class);
        RecyclerView written = tab(evaluate, EvaluateEndFragment.class);
        // Waits on both tabs, since each fragment loads on its own: 3 orders waiting and 2 reviews
        // written.
        waitFor(() -> count(waiting) == 3 && count(written) == 2);
        assertEquals("我的评价", ((TextView) evaluate.findViewById(R.id.tv_middle)).getText().toString());
        assertEquals("订单编号:YH20250101000503", text(waiting, 0, R.id.tv_sn));
        // The first waiting order holds two goods in its nested goods list.
        assertEquals(2, count(row(waiting, 0, R.id.rv_goods)));
        assertEquals("匿名用户", text(written, 0, R.id.tv_name));

        // the order's own button (the last view of its row) opens the writing screen
        ViewGroup order = (ViewGroup) row(waiting, 0, 0);
        // The button is found by position, as the last child of the order's row layout.
        order.getChildAt(order.getChildCount() - 1).performClick();
        Intent next = shadowOf(evaluate).getNextStartedActivity();
        IssueEvaluateActivity write = Robolectric.buildActivity(IssueEvaluateActivity.class, next).setup().get();
        RecyclerView lines = write.findViewById(R.id.recyclerView);
        // The writing screen gets one line per goods of that order: 2.
        assertEquals(2, count(lines));

        // first goods: four stars, text, anonymous, one photo
        row((RecyclerView) row(lines, 0, R.id.rv_choose), 3, 0).performClick();
        ((EditText) row(lines, 0, R.id.et_content)).setText("  降噪很好，佩戴舒适  ");
        row(lines, 0, R.id.btn_tg).performClick();
        pickPhoto(write, row((RecyclerView) row(lines, 0, R.id.rv_image), 0, 0), true);
        // After the upload the image list holds the photo plus the add slot, 2 items.
        waitFor(() -> count(row(lines, 0, R.id.rv_image)) == 2);
        // second goods: five stars and text; it keeps a single add slot
        row((RecyclerView) row(lines, 1, R.id.rv_choose), 4, 0).performClick();
        ((EditText) row(lines, 1, R.id.et_content)).setText("颜色好看");
        // Stars and text alone add no images, so the count stays at the add slot's 1.
        assertEquals(1, count(row(lines, 1, R.id.rv_image)));
        // the first row reused for the second goods shows its choices, and what is typed there
        // goes to the second goods only
        View reused = rebind(lines, 0, 1);
        // Goods 1 was not made anonymous, so the reused row's toggle must not keep goods 0's
        // checked state.
        assertFalse(((ToggleButton) reused.findViewById(R.id.btn_tg)).isChecked());
        assertEquals("颜色好看", ((EditText) reused.findViewById(R.id.et_content)).getText().toString());
        ((EditText) reused.findViewById(R.id.et_content)).setText("颜色很好看");

        write.findViewById(R.id.btn_submit).performClick();
        // Submitting closes the writing screen once the server accepts the reviews.
        waitFor(write::isFinishing);
        // the finished-review event makes the reviewed tab reload; coming back reloads the other
        waitFor(() -> count(written) == 4);
        assertEquals("小禾", text(written, 0, R.id.tv_name));
        assertEquals("颜色很好看", text(written, 0, R.id.tv_content));
        // The review marked anonymous is listed under 匿名用户 instead of the user's name.
        assertEquals("匿名用户", text(written, 1, R.id.tv_name));
        assertEquals("降噪很好，佩戴舒适", text(written, 1, R.id.tv_content));
        assertEquals(1, count(row(written, 1, R.id.rv_image)));
        // a row with a photo reused for a review without one shows none
        assertNull(((RecyclerView) rebind(written, 1, 0).findViewById(R.id.rv_image)).getAdapter());
        // Pausing and resuming reloads the waiting tab; order 503 is gone, leaving 2 orders led by
        // 504.
        controller.pause().resume();
        waitFor(() -> count(waiting) == 2);
        assertEquals("订单编号:YH20250101000504", text(waiting, 0, R.id.tv_sn));
    }

    @Test
    public void writingByOrderIdRefusesAReviewedOrderAndSurvivesPickerAndUploadFailures() throws Exception {
        login();
        // Order 505 has nothing left to review: the screen shows a toast and never sets a list
        // adapter.
        IssueEvaluateActivity reviewed = Robolectric.buildActivity(IssueEvaluateActivity.class, new Intent().putExtra("orderId", 505)).setup().get();
        waitFor(() -> "该订单没有待评价的商品".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(((RecyclerView) reviewed.findViewById(R.id.recyclerView)).getAdapter());

        IssueEvaluateActivity write = Robolectric.buildActivity(IssueEvaluateActivity.class, new Intent().putExtra("orderId", 504)).setup().get();
        RecyclerView lines = write.findViewById(R.id.recyclerView);
        waitFor(() -> lines.getAdapter() != null);
        assertEquals(1, count(lines));
        // picker closed without a photo: no crop is asked for
        row((RecyclerView) row(lines, 0, R.id.rv_image), 0, 0).performClick();
        // A cancelled picker with null data must not lead to a crop request.
        shadowOf(write).receiveResult(shadowOf(write).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(write).getNextStartedActivityForResult());
        // a crop that wrote no file: the upload fails with a message and the add slot stays alone
        pickPhoto(write, row((RecyclerView) row(lines, 0, R.id.rv_image), 0, 0), false);
        waitFor(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, count(row(lines, 0, R.id.rv_image)));
        assertFalse(write.isFinishing());
    }

    @Test
    public void opensOnTheAskedTabAndAnExpiredLoginEmptiesBothTabs() throws Exception {
        login();
        // Opened without extra_jump_position, the list screen shows an error toast and finishes at
        // once.
        EvaluateActivity none = Robolectric.buildActivity(EvaluateActivity.class).setup().get();
        assertEquals("数据出现异常", ShadowToast.getTextOfLatestToast());
        assertTrue(none.isFinishing());

        // Saves an expired token and refreshes OkGo's common params, so the next requests are sent
        // after this login change.
        UserPrefs.getInstance().saveLogin("expired", null, "小禾", 1);
        OkGo.getInstance().addCommonParams(new CommonParams().buildCommonParams());
        EvaluateActivity evaluate = open(1).get();
        // Position 1 opens on the reviewed tab, and that tab's label takes the text_red colour.
        assertEquals(1, ((ViewPager) evaluate.findViewById(R.id.view_pager)).getCurrentItem());
        assertEquals(evaluate.getResources().getColor(R.color.text_red),
                ((TextView) evaluate.findViewById(R.id.tv_evaluate_end)).getCurrentTextColor());
        // The expired login empties both tabs, each showing its empty view, and clears the saved
        // login.
        waitFor(() -> emptyShown(evaluate, EvaluateNotFragment.class) && emptyShown(evaluate, EvaluateEndFragment.class));
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertFalse(UserPrefs.getInstance().isLoggedIn());
    }
}
