/*
 * Exercises the goods detail screen end to end through Robolectric: spec choice, adding to the
 * cart, buying now, the parameter, service and image views, review tabs, recommendations, the
 * logged-out redirect, flash-sale pricing and a goods that can no longer be bought. Each test
 * opens GoodsInfoActivity with an Intent carrying the goods id through open, then clicks views and
 * reads TextViews through the small helpers. Dialogs are taken from ShadowDialog.getLatestDialog,
 * so each one must be read right after the click that opened it. Started activities come from the
 * activity shadow's queue, which getNextStartedActivity consumes one intent at a time, in order.
 */
package com.pelbetor.yhl.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelbetor.yhl.R;
import com.pelbetor.yhl.ShopTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;


public class GoodsInfoTest extends ShopTestCase {

    /**
     * setup() runs the whole create/start/resume lifecycle. The helper then waits until the name
     * TextView has text, because the detail fills in later than setup returns. Without that wait,
     * the first assertions would read empty labels.
     */
    private static GoodsInfoActivity open(Intent intent) {
        GoodsInfoActivity info = Robolectric.buildActivity(GoodsInfoActivity.class, intent).setup().get();
        waitFor(() -> text(info, R.id.tv_name).length() > 0);
        return info;
    }

    /**
     * The view is cast to TextView, so an id that is not a TextView throws ClassCastException. An
     * id missing from the layout throws NullPointerException.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** The spec dialog's option (or any view) showing this text. */
    private static View withText(View view, String text) {
        // This is a depth-first, pre-order search that compares the full text for equality. It
        // returns the first match, or null, so a caller that chains performClick fails with
        // NullPointerException when the option is absent.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        // The instanceof test sits in the loop condition, so a view that is not a group skips the
        // loop and falls through to null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * The dialog reference is taken right after the click. Queued main-thread tasks are then run,
     * so the dialog's contents are in place before the finds that follow.
     */
    private static Dialog specDialog(Activity activity, int buttonId) {
        activity.findViewById(buttonId).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    /**
     * This consumes the next started intent. It throws NullPointerException when nothing was
     * started.
     */
    private static String started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void chooseSpecsAddToCartThenBuyNow() throws Exception {
        login();
        GoodsInfoActivity info = open(new Intent().putExtra("id", 1));
        // The name label joins the goods name, colour and memory spec of the preselected sku with
        // tabs.
        assertEquals("星河 X1 全面屏手机 5G\t曜石黑\t8GB+128GB", text(info, R.id.tv_name));
        assertEquals("¥2699.0", text(info, R.id.tv_red_prise));
        // The cart badge counts the two seeded cart lines of the logged-in test user.
        waitFor(() -> text(info, R.id.tvShopCartCount).equals("2"));

        Dialog add = specDialog(info, R.id.tv_add);
        // When the dialog is opened from the add button, it hides its buy button.
        assertEquals(View.GONE, add.findViewById(R.id.btn_buy).getVisibility());
        withText(add.getWindow().getDecorView(), "冰川蓝").performClick();
        waitFor(() -> text(add, R.id.tvStockCount).equals("库存20件"));
        // Two taps on plus take the quantity from 1 to 3, which is the 3 the cart check below
        // expects.
        add.findViewById(R.id.iv_add).performClick();
        add.findViewById(R.id.iv_add).performClick();
        add.findViewById(R.id.btn_add).performClick();
        waitFor(() -> "添加购物车成功!".equals(ShadowToast.getTextOfLatestToast()));

        Dialog buy = specDialog(info, R.id.tv_buy);
        withText(buy.getWindow().getDecorView(), "8GB+256GB").performClick();
        waitFor(() -> text(buy, R.id.tvStockCount).equals("库存30件"));
        // Switching to the larger memory spec changes both the stock and the price shown in the
        // dialog.
        assertEquals("¥2999.0", text(buy, R.id.tv_price));
        buy.findViewById(R.id.btn_buy).performClick();
        Intent order = shadowOf(info).getNextStartedActivity();
        assertEquals(OrderSubmitActivity.class.getName(), order.getComponent().getClassName());
        // For an ordinary goods, the order intent carries the chosen sku id as a String and the
        // quantity as an int, and has no activity id.
        assertEquals("102", order.getStringExtra("skuId"));
        assertEquals(1, order.getIntExtra("number", 0));
        assertFalse(order.hasExtra("activityGoodId"));

        // a quantity above the stock of the spec chosen next comes down to it, and not below 1
        Dialog more = specDialog(info, R.id.tv_add);
        withText(more.getWindow().getDecorView(), "冰川蓝").performClick();
        waitFor(() -> text(more, R.id.tvStockCount).equals("库存20件"));
        more.findViewById(R.id.iv_add).performClick();
        more.findViewById(R.id.iv_add).performClick();
        withText(more.getWindow().getDecorView(), "8GB+256GB").performClick();
        // Worked example: the quantity is raised to 3 under a stock of 20, and the spec is then
        // switched to one with a stock of 0. The sum shown falls to 1.
        waitFor(() -> text(more, R.id.tvStockCount).equals("库存0件"));
        assertEquals("1", text(more, R.id.tv_sum));

        // The cart now holds the new line (103 × 3) next to the seeded two; the visit is the newest footprint.
        GoodsCartActivity cart = Robolectric.buildActivity(GoodsCartActivity.class).setup().get();
        RecyclerView lines = cart.findViewById(R.id.rv_goods);
        waitFor(() -> lines.getAdapter().getItemCount() == 3);
        // Idling lets the RecyclerView lay out its rows, so getChildAt returns views and not null.
        shadowOf(Looper.getMainLooper()).idle();
        // Index 2 is the third row, after the two seeded lines.
        assertEquals("冰川蓝 8GB+128GB", ((TextView) lines.getChildAt(2).findViewById(R.id.tv_spec)).getText().toString());
        assertEquals("3", ((TextView) lines.getChildAt(2).findViewById(R.id.tv_sum)).getText().toString());
        AddStepActivity steps = Robolectric.buildActivity(AddStepActivity.class).setup().get();
        RecyclerView visited = steps.findViewById(R.id.rv_step);
        // The adapter may still be null before the footprint list loads, so the condition checks
        // it before counting.
        waitFor(() -> visited.getAdapter() != null && visited.getAdapter().getItemCount() == 3);
        shadowOf(Looper.getMainLooper()).idle();
        // Row 0 holds the newest visit, which is the goods opened above.
        assertTrue(withText(visited.getChildAt(0), "星河 X1") != null);
    }

    @Test
    public void parametersServiceImagesReviewsAndRecommendations() throws Exception {
        login();
        GoodsInfoActivity info = open(new Intent().putExtra("id", 6));
        // The tab strip shows once the first page has scrolled past 200 px, and hides again at the top.
        View page = info.findViewById(R.id.scrollView);
        page.scrollTo(0, 300);
        assertEquals(View.VISIBLE, info.findViewById(R.id.lin_middle).getVisibility());
        // The third tab in the strip moves the pager to page index 2.
        info.findViewById(R.id.tv_middle_there).performClick();
        assertEquals(2, ((ViewPager) info.findViewById(R.id.view_pager)).getCurrentItem());
        page.scrollTo(0, 0);
        assertEquals(View.GONE, info.findViewById(R.id.lin_middle).getVisibility());

        info.findViewById(R.id.rel_argument).performClick();
        RecyclerView params = ShadowDialog.getLatestDialog().findViewById(R.id.rv_argument);
        assertEquals(2, params.getAdapter().getItemCount());
        info.findViewById(R.id.rel_server).performClick();
        // The service text arrives later, so the test waits for the dialog holding tv_content
        // before reading it.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_content) != null);
        assertTrue(text(ShadowDialog.getLatestDialog(), R.id.tv_content).startsWith("复购说明"));

        info.findViewById(R.id.rl_image).performClick();
        Intent photos = shadowOf(info).getNextStartedActivity();
        // Tapping the image row starts an image viewer with the goods pictures in the "listpath"
        // String list. There is one picture here.
        assertEquals(1, photos.getStringArrayListExtra("listpath").size());
        ImageActivity image = Robolectric.buildActivity(ImageActivity.class, photos).setup().get();
        assertEquals("1/1", text(image, R.id.viewindex));
        ((ViewGroup) image.findViewById(R.id.inforviewpager)).getChildAt(0).performClick();
        assertTrue(image.isFinishing());
        // an empty address among the pictures still gets its page
        ArrayList<String> gap = new ArrayList<>(photos.getStringArrayListExtra("listpath"));
        gap.add("");
        // The copied intent keeps the other extras and replaces only the list. It then has the one
        // real picture plus an empty string.
        ImageActivity gapped = Robolectric.buildActivity(ImageActivity.class, new Intent(photos).putExtra("listpath", gap)).setup().get();
        assertEquals(2, ((ViewGroup) gapped.findViewById(R.id.inforviewpager)).getChildCount());

        // One written review of this goods, a five: counted under all and good, listed by tab.
        RecyclerView reviews = info.findViewById(R.id.rv_comment);
        // Each tab label holds its name, a newline, then its count. The check waits for both the
        // label and the list to settle.
        waitFor(() -> text(info, R.id.tv_all).equals("全部评价\n1") && reviews.getAdapter().getItemCount() == 1);
        assertEquals("好评\n1", text(info, R.id.tv_haopin));
        assertEquals("中评\n0", text(info, R.id.tv_zhongpin));
        // Filtering by the middle tab empties the list, and the good tab brings the one review
        // back.
        info.findViewById(R.id.tv_zhongpin).performClick();
        waitFor(() -> reviews.getAdapter().getItemCount() == 0);
        info.findViewById(R.id.tv_haopin).performClick();
        waitFor(() -> reviews.getAdapter().getItemCount() == 1);

        RecyclerView recommended = info.findViewById(R.id.recyclerView);
        waitFor(() -> recommended.getAdapter().getItemCount() == 6);
        shadowOf(Looper.getMainLooper()).idle();
        recommended.getChildAt(0).performClick();
        // The clicked recommendation passes its own goods id in the "id" extra of the next detail
        // screen.
        assertEquals(7, shadowOf(info).getNextStartedActivity().getIntExtra("id", -1));
    }

    @Test
    public void loggedOutUserIsSentToLogin() {
        // No login is done here, so the cart badge stays hidden.
        GoodsInfoActivity info = open(new Intent().putExtra("id", 2));
        assertEquals(View.GONE, info.findViewById(R.id.tvShopCartCount).getVisibility());
        for (int id : new int[]{R.id.tv_add, R.id.tv_buy, R.id.rel_cart}) {
            // started() consumes each intent, so each pass of the loop checks only its own click.
            info.findViewById(id).performClick();
            assertEquals(LoginActivity.class.getName(), started(info));
        }
        // The spec row opens the dialog with both buttons; confirming still needs a login.
        Dialog spec = specDialog(info, R.id.rel_spec);
        spec.findViewById(R.id.btn_add).performClick();
        assertEquals(LoginActivity.class.getName(), started(info));

        // the service text answered after the screen has closed is dropped
        ActivityController<GoodsInfoActivity> closed = Robolectric.buildActivity(GoodsInfoActivity.class, new Intent().putExtra("id", 2)).setup();
        // Letting the first load finish before the click means only the service request is still
        // pending when the screen is destroyed.
        settle();
        closed.get().findViewById(R.id.rel_server).performClick();
        closed.pause().stop().destroy();
        // No assertion follows: the test passes as long as the late answer on the destroyed screen
        // throws nothing.
        settle();
    }

    @Test
    public void flashSaleGoodsBuysAtTheFlashPrice() throws Exception {
        login();
        // The flash-sale route carries the fromType marker, the activity goods id under "id" and
        // the goods id under "spuId".
        Intent intent = new Intent().putExtra("fromType", "MIAO_SHA").putExtra("id", 901).putExtra("spuId", 5);
        GoodsInfoActivity info = open(intent);
        // The flash price row replaces the normal price row.
        assertEquals(View.VISIBLE, info.findViewById(R.id.lin_miaosha_price).getVisibility());
        assertEquals(View.GONE, info.findViewById(R.id.lin_price).getVisibility());
        assertEquals("¥199.0", text(info, R.id.tv_miaosha_red_prise));
        // The countdown hour field has moved off its initial "00".
        assertNotEquals("00", text(info, R.id.tv_hour));

        // Buying without choosing a spec uses the preselected sku. The order also carries the
        // activity goods id 901 as an int.
        specDialog(info, R.id.tv_buy).findViewById(R.id.btn_buy).performClick();
        Intent order = shadowOf(info).getNextStartedActivity();
        assertEquals("501", order.getStringExtra("skuId"));
        assertEquals(901, order.getIntExtra("activityGoodId", -1));
    }

    @Test
    public void offShelfGoodsShowsTheOutOfStockBarAndIsRefused() throws Exception {
        login();
        GoodsInfoActivity info = open(new Intent().putExtra("id", 9));
        assertEquals(View.VISIBLE, info.findViewById(R.id.tv_hint_out).getVisibility());
        // The buy bar is hidden and the out-of-stock hint is shown in its place.
        assertEquals(View.GONE, info.findViewById(R.id.lin_buy).getVisibility());

        Dialog spec = specDialog(info, R.id.rel_spec);
        // The quantity stays at 1 through a plus and a minus, so it neither rises nor falls below
        // 1.
        spec.findViewById(R.id.iv_add).performClick();
        assertEquals("1", text(spec, R.id.tv_sum));
        spec.findViewById(R.id.iv_delete).performClick();
        assertEquals("1", text(spec, R.id.tv_sum));
        // The refusal comes back from the server request, so the test waits for its toast.
        spec.findViewById(R.id.btn_add).performClick();
        waitFor(() -> "商品不存在或已下架".equals(ShadowToast.getTextOfLatestToast()));
    }
}
