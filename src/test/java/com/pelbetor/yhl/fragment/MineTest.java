/*
 * Robolectric tests for the mine tab of MainActivity and the screens it leads to: footprints,
 * orders, settings, the about page, logout and account cancellation. It also covers a footprint
 * request made with an expired session. login() sets up a session first, and the logged-in state
 * it leaves in UserPrefs and in OkGo's common params is checked after logout, cancellation and
 * expiry. tap clicks a view and returns the intent that click started, or null if it started none.
 * mineTab reaches the tab's fragment view through the pager's FragmentAdapter.
 */
package com.pelbetor.yhl.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.lzy.okgo.OkGo;
import com.pelbetor.yhl.R;
import com.pelbetor.yhl.ShopTestCase;
import com.pelbetor.yhl.activitys.AddStepActivity;
import com.pelbetor.yhl.activitys.AfterSalesServiceActivity;
import com.pelbetor.yhl.activitys.CouponActivity;
import com.pelbetor.yhl.activitys.EvaluateActivity;
import com.pelbetor.yhl.activitys.GoodsCartActivity;
import com.pelbetor.yhl.activitys.GoodsInfoActivity;
import com.pelbetor.yhl.activitys.LocationsActivity;
import com.pelbetor.yhl.activitys.LoginActivity;
import com.pelbetor.yhl.activitys.LoginPasswordActivity;
import com.pelbetor.yhl.activitys.LogoutActivity;
import com.pelbetor.yhl.activitys.LogoutDealActivity;
import com.pelbetor.yhl.activitys.MainActivity;
import com.pelbetor.yhl.activitys.MineActivity;
import com.pelbetor.yhl.activitys.MyOrderActivity;
import com.pelbetor.yhl.activitys.SetActivity;
import com.pelbetor.yhl.activitys.VerifyCodeActivity;
import com.pelbetor.yhl.activitys.WebLoadActivity;
import com.pelbetor.yhl.adapter.FragmentAdapter;
import com.pelbetor.yhl.net.CommonParams;
import com.pelbetor.yhl.prefs.UserPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MineTest extends ShopTestCase {

    /**
     * Returns null when the click starts nothing, and one test relies on that.
     */
    private static Intent tap(Activity activity, View root, int id) {
        root.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String name(Intent intent) {
        return intent.getComponent().getClassName();
    }

    /**
     * Lookups go through the fragment's own view because the home tab uses some of the same ids,
     * such as tvShopCartCount and iv_vehicle_white. getItem(2) is the adapter's fragment at
     * position 2.
     */
    private static View mineTab(MainActivity main) {
        main.findViewById(R.id.rb_2).performClick();
        return ((FragmentAdapter) ((ViewPager) main.findViewById(R.id.vp_fragment)).getAdapter()).getItem(2).getView();
    }

    @Test
    public void loggedInUserSeesCountsAndOpensFootprints() throws Exception {
        login();
        // The posted visit raises the footprint count to 3 and shows as the first row of the
        // footprint list.
        String visit = "{\"spuId\":5,\"activityGoodId\":901,\"title\":\"北辰 主动降噪真无线耳机\",\"price\":\"199\"}";
        post("/login/goods/step", visit);   // a flash-sale goods viewed, as its detail screen records it
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View mine = mineTab(main);
        assertEquals("小禾", text(mine, R.id.tv_name));
        waitFor(() -> mine.findViewById(R.id.tvStepCount).getVisibility() == View.VISIBLE);
        assertEquals("3", text(mine, R.id.tvStepCount));
        assertEquals("1", text(mine, R.id.tvPayCount));
        assertEquals("1", text(mine, R.id.tvWaitCount));
        assertEquals("2", text(mine, R.id.tvAfterServiceCount));
        assertEquals("2", text(mine, R.id.tvShopCartCount));
        assertEquals("2", text(mine, R.id.tvTotalEvaluateCount));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.ivLevel).getVisibility());
        ImageView avatar = mine.findViewById(R.id.iv_icon);
        waitFor(() -> shadowOf(avatar.getDrawable()).getCreatedFromResId() != R.mipmap.default_headimg);   // the user's, made round

        Intent steps = tap(main, mine, R.id.tv_zuji);
        assertEquals(AddStepActivity.class.getName(), name(steps));
        AddStepActivity step = Robolectric.buildActivity(AddStepActivity.class, steps).setup().get();
        RecyclerView list = step.findViewById(R.id.rv_step);
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        // The RecyclerView creates its child rows only when measured and laid out. At 1080 by 1920
        // all 3 rows fit, so getChildAt indexes rows 0 to 2.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals("北辰 主动降噪真无线耳机", text(list.getChildAt(0), R.id.tv_name));
        assertEquals("¥4999", text(list.getChildAt(1), R.id.tv_price));

        list.getChildAt(0).performClick();   // the flash-sale visit: its activity goods id and its goods
        Intent flash = shadowOf(step).getNextStartedActivity();
        assertEquals(GoodsInfoActivity.class.getName(), name(flash));
        assertEquals("MIAO_SHA", flash.getStringExtra("fromType"));
        assertEquals(901, flash.getIntExtra("id", -1));
        assertEquals(5, flash.getIntExtra("spuId", -1));
        // Row 2 is a plain visit. It opens goods id 2 with no fromType.
        list.getChildAt(2).performClick();
        Intent plain = shadowOf(step).getNextStartedActivity();
        assertEquals(2, plain.getIntExtra("id", -1));
        assertNull(plain.getStringExtra("fromType"));
    }

    @Test
    public void entriesNeedLoginAndOpenTheirScreens() throws Exception {
        MainActivity out = Robolectric.buildActivity(MainActivity.class).setup().get();
        View loggedOut = mineTab(out);
        assertEquals("未登录", text(loggedOut, R.id.tv_name));
        assertEquals(R.mipmap.default_headimg, shadowOf(((ImageView) loggedOut.findViewById(R.id.iv_icon)).getDrawable()).getCreatedFromResId());
        assertEquals(LoginActivity.class.getName(), name(tap(out, loggedOut, R.id.tv_order_daifu)));   // one check for every entry

        login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View mine = mineTab(main);
        assertEquals(MyOrderActivity.class.getName(), name(tap(main, mine, R.id.tv_my_order)));
        // The three status entries send orderType 1, 2 and 3, in the order of statusIds.
        int[] statusIds = {R.id.tv_order_daifu, R.id.tv_order_shouhuo, R.id.tv_order_pingjia};
        for (int k = 0; k < statusIds.length; k++) {
            assertEquals(k + 1, tap(main, mine, statusIds[k]).getIntExtra("orderType", -1));
        }
        assertEquals(AfterSalesServiceActivity.class.getName(), name(tap(main, mine, R.id.tv_order_shouhou)));
        assertEquals(EvaluateActivity.class.getName(), name(tap(main, mine, R.id.tv_pingjia)));
        assertEquals(LocationsActivity.class.getName(), name(tap(main, mine, R.id.tv_location)));
        assertEquals(CouponActivity.class.getName(), name(tap(main, mine, R.id.tv_coupon)));
        assertEquals(GoodsCartActivity.class.getName(), name(tap(main, mine, R.id.iv_vehicle_white)));
        assertEquals(SetActivity.class.getName(), name(tap(main, mine, R.id.tv_set)));
    }

    @Test
    public void settingsShowPagesAndLogOut() throws Exception {
        login();
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        View root = set.getWindow().getDecorView();
        assertEquals("v1.0", text(root, R.id.tv_version));

        MineActivity about = Robolectric.buildActivity(MineActivity.class, tap(set, root, R.id.tv_mine)).setup().get();
        // The about page fills the hotline text only after its request answers, so the test waits
        // for it.
        waitFor(() -> text(about.getWindow().getDecorView(), R.id.tv_tel).equals("客服热线：400-800-1234"));
        assertEquals("当前版本：1.0", text(about.getWindow().getDecorView(), R.id.tv_version));

        Intent privacy = tap(set, root, R.id.tv_private_deal);
        assertEquals(WebLoadActivity.class.getName(), name(privacy));
        // The privacy entry opens the web screen right away with type 2.
        assertEquals(2, privacy.getIntExtra("type", 0));
        assertNull(tap(set, root, R.id.tv_server_deal));   // fetched first
        // peekNextStartedActivity leaves the intent in the queue, so the next line can still take
        // it and read the url built on the server's base url.
        waitFor(() -> shadowOf(set).peekNextStartedActivity() != null);
        assertEquals(server.baseUrl() + "/page/agreement.html", shadowOf(set).getNextStartedActivity().getStringExtra("loadurl"));

        Intent password = tap(set, root, R.id.tv_set_password);
        VerifyCodeActivity verify = Robolectric.buildActivity(VerifyCodeActivity.class, password).setup().get();
        assertEquals("设置密码", text(verify.getWindow().getDecorView(), R.id.tv_middle));
        // Back finishes the screen without starting another one.
        verify.findViewById(R.id.ib_back).performClick();
        assertTrue(verify.isFinishing());
        assertNull(shadowOf(verify).getNextStartedActivity());

        // Confirming in the latest dialog logs out and clears the token common param to an empty
        // string. It then starts MainActivity and finishes the settings screen, and a new
        // MainActivity shows the logged-out name.
        root.findViewById(R.id.tv_unLogin).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ensure).performClick();
        assertFalse(UserPrefs.getInstance().isLoggedIn());
        assertEquals("", OkGo.getInstance().getCommonParams().urlParamsMap.get("token"));
        assertEquals(MainActivity.class.getName(), name(shadowOf(set).getNextStartedActivity()));
        assertTrue(set.isFinishing());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("未登录", text(mineTab(main), R.id.tv_name));
    }

    @Test
    public void accountCancellationNeedsTheTermsTickedThenDeletesTheAccount() throws Exception {
        login();
        LogoutActivity logout = Robolectric.buildActivity(LogoutActivity.class).setup().get();
        View root = logout.getWindow().getDecorView();
        // The hint shows the account's phone number in masked form.
        assertEquals("您正在注销优惠来账户138****8000", text(root, R.id.tv_hint));
        Intent terms = tap(logout, root, R.id.tv_agreement);
        LogoutDealActivity deal = Robolectric.buildActivity(LogoutDealActivity.class, terms).setup().get();
        assertEquals("注销协议", text(deal.getWindow().getDecorView(), R.id.tv_middle));

        // Without the tick on lin_check, the request is refused with a toast. With the tick, the
        // screen finishes only after the request answers, which is why the test waits for
        // isFinishing.
        root.findViewById(R.id.tv_logout).performClick();
        assertEquals("请确认同意注销协议", ShadowToast.getTextOfLatestToast());
        root.findViewById(R.id.lin_check).performClick();
        root.findViewById(R.id.tv_logout).performClick();
        waitFor(logout::isFinishing);
        assertFalse(UserPrefs.getInstance().isLoggedIn());
        assertEquals(MainActivity.class.getName(), name(shadowOf(logout).getNextStartedActivity()));

        // Logging in again with the same PHONE and PASSWORD is refused, which shows the account is
        // gone on the server.
        LoginPasswordActivity again = Robolectric.buildActivity(LoginPasswordActivity.class).setup().get();
        ((EditText) again.findViewById(R.id.et_tel)).setText(PHONE);
        ((EditText) again.findViewById(R.id.et_password)).setText(PASSWORD);
        again.findViewById(R.id.btn_login).performClick();
        waitFor(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void footprintsWithAnExpiredSessionLogOut() throws Exception {
        login();
        // The session is saved with the token "expired". The common params are then rebuilt and
        // re-added, so the requests start from the session just stored.
        UserPrefs.getInstance().saveLogin("expired", null, "小禾", 1);
        OkGo.getInstance().addCommonParams(new CommonParams().buildCommonParams());
        // The footprint screen is built with no intent. Its request meets the expired session,
        // which shows the toast and ends the login.
        Robolectric.buildActivity(AddStepActivity.class).setup();
        waitFor(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(UserPrefs.getInstance().isLoggedIn());
    }
}
