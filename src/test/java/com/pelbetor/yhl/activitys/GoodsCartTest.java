package com.pelbetor.yhl.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.pelbetor.yhl.R;
import com.pelbetor.yhl.ShopTestCase;
import com.pelbetor.yhl.net.CommonParams;
import com.pelbetor.yhl.prefs.UserPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class GoodsCartTest extends ShopTestCase {

    /** Opens the cart and waits for the server's lines (the seed: 1001 耳机 黑色 标准版 ×1 ¥349, 1002 手环 ×2 ¥199). */
    private static GoodsCartActivity open(int lineCount) {
        GoodsCartActivity cart = Robolectric.buildActivity(GoodsCartActivity.class).setup().get();
        // Waiting for the adapter count is not enough to read rows: idling the main looper runs
        // the pending layout, so line() finds children.
        waitFor(() -> lines(cart).getAdapter().getItemCount() == lineCount);
        shadowOf(Looper.getMainLooper()).idle();
        return cart;
    }

    private static RecyclerView lines(GoodsCartActivity cart) {
        return cart.findViewById(R.id.rv_goods);
    }

    private static View line(GoodsCartActivity cart, int position, int id) {
        // getChildAt counts laid-out children, which match adapter positions only while the list
        // sits unscrolled at its first row.
        View row = lines(cart).getChildAt(position);
        return id == 0 ? row : row.findViewById(id);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void checkLinesChangeQuantitiesAndBuy() throws Exception {
        login();
        GoodsCartActivity cart = open(2);
        TextView total = cart.findViewById(R.id.lin_price).findViewById(R.id.tv_price);
        assertEquals("¥0.0", text(total));

        line(cart, 0, R.id.iv_check).performClick();
        line(cart, 1, R.id.iv_add).performClick();
        line(cart, 1, R.id.iv_check).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("3", text(line(cart, 1, R.id.tv_sum)));
        assertEquals("¥946.0", text(total));
        // Lowering a quantity of 1 is refused with a toast and the line keeps 1.
        line(cart, 0, R.id.iv_delete).performClick();
        assertEquals("不能再减少了", ShadowToast.getTextOfLatestToast());
        assertEquals("1", text(line(cart, 0, R.id.tv_sum)));

        // Every line is checked, so "select all" now clears them all; again checks them all.
        cart.findViewById(R.id.lin_all_select).performClick();
        assertEquals("¥0.0", text(total));
        cart.findViewById(R.id.lin_all_select).performClick();
        assertEquals("¥946.0", text(total));

        cart.findViewById(R.id.tv_buy).performClick();
        Intent order = shadowOf(cart).getNextStartedActivity();
        assertEquals(OrderSubmitActivity.class.getName(), order.getComponent().getClassName());
        // Buying sends the checked lines' cart ids joined by a comma.
        assertEquals("1001,1002", order.getStringExtra("cartId"));
        // Clicking a line's body starts another screen with int extra id 7 for that line.
        line(cart, 1, 0).performClick();
        assertEquals(7, shadowOf(cart).getNextStartedActivity().getIntExtra("id", -1));

        // After settle, a fresh cart loaded from the server still shows 3, so the + was saved and
        // not only shown.
        settle();
        assertEquals("3", text(line(open(2), 1, R.id.tv_sum)));
    }

    @Test
    public void editModeRechoosesASpecAndDeletesLines() throws Exception {
        login();
        GoodsCartActivity cart = open(2);
        // Edit mode renames the right button to 完成, shows each line's re-choose control, hides
        // buy, and refuses delete with nothing checked.
        cart.findViewById(R.id.tv_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("完成", text(cart.findViewById(R.id.tv_right)));
        assertEquals(View.VISIBLE, line(cart, 0, R.id.tvReChoose).getVisibility());
        assertEquals(View.GONE, cart.findViewById(R.id.tv_buy).getVisibility());
        cart.findViewById(R.id.tv_delete).performClick();
        assertEquals("请选择需要删除商品", ShadowToast.getTextOfLatestToast());

        // Re-choose opens the spec dialog; it reports stock 100 for the current spec and 80 once
        // the second colour is picked.
        line(cart, 0, R.id.tvReChoose).performClick();
        Dialog spec = ShadowDialog.getLatestDialog();
        TextView stock = spec.findViewById(R.id.tvStockCount);
        waitFor(() -> text(stock).equals("库存100件"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("确定", text(spec.findViewById(R.id.btn_buy)));
        ViewGroup colours = (ViewGroup) ((RecyclerView) spec.findViewById(R.id.rv_spec)).getChildAt(0).findViewById(R.id.fl_layout);
        colours.getChildAt(1).performClick();
        waitFor(() -> text(stock).equals("库存80件"));
        spec.findViewById(R.id.btn_buy).performClick();
        // once the server accepts it, the cart reloads and the row shows the new spec
        waitFor(() -> text(line(cart, 0, R.id.tv_spec)).equals("白色 标准版"));
        settle();

        // + on a checked line updates that row alone: it stays checked and counted, with no reload
        line(cart, 1, R.id.iv_check).performClick();
        line(cart, 1, R.id.iv_add).performClick();
        settle();
        assertEquals("¥597.0", text(cart.findViewById(R.id.lin_price).findViewById(R.id.tv_price)));
        cart.findViewById(R.id.tv_delete).performClick();
        waitFor(() -> lines(cart).getAdapter().getItemCount() == 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("白色 标准版", text(line(cart, 0, R.id.tv_spec)));

        // Leaving edit mode restores 编辑 and the buy button.
        cart.findViewById(R.id.tv_right).performClick();
        assertEquals("编辑", text(cart.findViewById(R.id.tv_right)));
        assertEquals(View.VISIBLE, cart.findViewById(R.id.tv_buy).getVisibility());
    }

    @Test
    public void anExpiredLoginIsToldAndForgotten() throws Exception {
        login();
        // Saves an expired token and refreshes OkGo's common params before the cart opens; the
        // server's reply shows the toast, clears the login and leaves the cart with no lines.
        UserPrefs.getInstance().saveLogin("expired-token", null, "小禾", 1);
        OkGo.getInstance().addCommonParams(new CommonParams().buildCommonParams());
        GoodsCartActivity cart = Robolectric.buildActivity(GoodsCartActivity.class).setup().get();
        waitFor(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(UserPrefs.getInstance().isLoggedIn());
        assertEquals(0, lines(cart).getAdapter().getItemCount());
    }
}
