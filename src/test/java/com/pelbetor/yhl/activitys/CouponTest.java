/*
 * Robolectric tests of the coupon screen and its three tabs, driven against the server data that
 * ShopTestCase sets up after login(). Each tab is a fragment found through the activity's fragment
 * manager. Its rows are read through the recyclerView in its view, and waitFor polls until the
 * tab's network load has filled the adapter. The tests check row content and tag visibility per
 * tab, tab switching and the rules screen. They also check paging, by shrinking BaseFM's private
 * page size through reflection, and the message shown when no user is logged in.
 */
package com.pelbetor.yhl.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pelbetor.yhl.R;
import com.pelbetor.yhl.ShopTestCase;
import com.pelbetor.yhl.base.BaseFM;
import com.pelbetor.yhl.fragment.CouponEndFragment;
import com.pelbetor.yhl.fragment.CouponFragment;
import com.pelbetor.yhl.fragment.CouponPassFragment;
import com.pelbetor.yhl.prefs.UserPrefs;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

public class CouponTest extends ShopTestCase {

    /**
     * Returns the first attached fragment of the given type, or null when the pager has not
     * created that tab yet. Callers such as count accept the null.
     */
    private static <T extends Fragment> T page(CouponActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return type.cast(fragment);
        }
        return null;
    }

    private static RecyclerView list(Fragment fragment) {
        return fragment.getView().findViewById(R.id.recyclerView);
    }

    /**
     * Gives -1 instead of throwing while the fragment or its view is still missing, so a waitFor
     * condition stays false until the tab is really built and loaded.
     */
    private static int count(Fragment fragment) {
        return fragment == null || fragment.getView() == null ? -1 : list(fragment).getAdapter().getItemCount();
    }

    /** The row's child view (the whole row for id 0), laid out first so the holder exists. */
    private static View row(Fragment fragment, int position, int id) {
        return row(list(fragment), position, id);
    }

    private static String text(Fragment fragment, int position, int id) {
        return text(list(fragment), position, id);
    }

    @Test
    public void threeTabsAndTheRulesPage() throws Exception {
        login();
        // (picking a coupon at checkout is followed in OrderSubmitTest)
        CouponActivity coupons = Robolectric.buildActivity(CouponActivity.class).setup().get();
        assertEquals("我的优惠券", ((TextView) coupons.findViewById(R.id.tv_middle)).getText().toString());
        CouponFragment unused = page(coupons, CouponFragment.class);
        // The unused tab loads three coupons; rows 0 and 2 differ in their threshold text (满100可用
        // against 无门槛).
        waitFor(() -> count(unused) == 3);
        assertEquals("¥20.0", text(unused, 0, R.id.tv_money));
        assertEquals("满100可用", text(unused, 0, R.id.tv_state));
        assertEquals("新人专享券", text(unused, 0, R.id.tv_hint_one));
        assertEquals("适用于全场商品", text(unused, 0, R.id.tv_hint_two));
        assertTrue(text(unused, 0, R.id.tv_time).startsWith("有效期至"));
        assertEquals("无门槛", text(unused, 2, R.id.tv_state));
        // An unused row shows its use button and hides the state stamp; the used tab below checks
        // the reverse pair.
        assertEquals(View.VISIBLE, row(unused, 0, R.id.tv_use).getVisibility());
        assertEquals(View.INVISIBLE, row(unused, 0, R.id.iv_state).getVisibility());
        // new (got a day ago) and ending soon (two days left) carry the hint tag; the third does not
        assertEquals(View.VISIBLE, row(unused, 0, R.id.iv_hint_tag).getVisibility());
        assertEquals(View.VISIBLE, row(unused, 1, R.id.iv_hint_tag).getVisibility());
        assertEquals(View.INVISIBLE, row(unused, 2, R.id.iv_hint_tag).getVisibility());

        coupons.findViewById(R.id.tv_coupon_end).performClick();
        CouponEndFragment used = page(coupons, CouponEndFragment.class);
        waitFor(() -> count(used) == 1);
        assertEquals("周年庆券", text(used, 0, R.id.tv_hint_one));
        assertEquals(View.VISIBLE, row(used, 0, R.id.iv_state).getVisibility());
        assertEquals(View.INVISIBLE, row(used, 0, R.id.tv_use).getVisibility());
        // Id 0 gives the whole row; clicking a used coupon must leave the screen open rather than
        // finish it with a pick.
        row(used, 0, 0).performClick();
        assertFalse("used coupons are not picked", coupons.isFinishing());

        coupons.findViewById(R.id.tv_coupon_pass).performClick();
        // The fragment is looked up inside the lambda because the pass tab may only be attached
        // after the click; until then count's -1 keeps the wait going.
        waitFor(() -> count(page(coupons, CouponPassFragment.class)) == 1);
        assertEquals("春季焕新券", text(page(coupons, CouponPassFragment.class), 0, R.id.tv_hint_one));
        // Index 2 is the third page of the pager, the one the pass label switched to.
        assertEquals(2, ((com.pelbetor.yhl.views.NoScrollViewPager) coupons.findViewById(R.id.view_pager)).getCurrentItem());

        coupons.findViewById(R.id.ib_right).performClick();
        // The rules button starts CouponStateActivity; that same intent is then used to build the
        // screen and check its title.
        Intent rules = shadowOf(coupons).getNextStartedActivity();
        assertEquals(CouponStateActivity.class.getName(), rules.getComponent().getClassName());
        CouponStateActivity state = Robolectric.buildActivity(CouponStateActivity.class, rules).setup().get();
        assertEquals("优惠券说明", ((TextView) state.findViewById(R.id.tv_middle)).getText().toString());
    }

    @Test
    public void refreshReplacesTheRowsAndLoadMoreStopsAtTheLastPage() throws Exception {
        login();
        CouponActivity coupons = Robolectric.buildActivity(CouponActivity.class).setup().get();
        CouponFragment unused = page(coupons, CouponFragment.class);
        waitFor(() -> count(unused) == 3);
        // Lowering the private pageSize to 2 splits the three coupons over two pages: refresh
        // shows 2 rows, one load-more adds the third for 3.
        Field pageSize = BaseFM.class.getDeclaredField("pageSize");
        pageSize.setAccessible(true);
        pageSize.set(unused, 2);
        SmartRefreshLayout refresh = unused.getView().findViewById(R.id.refrshlayout);
        // autoRefresh returns true when it actually starts a refresh, so the wait below is for a
        // real reload.
        assertTrue(refresh.autoRefresh());
        waitFor(() -> count(unused) == 2);
        assertTrue(refresh.autoLoadMore());
        waitFor(() -> count(unused) == 3);
        // the server said there is no next page: load-more closes without asking
        Field page = BaseFM.class.getDeclaredField("page");
        page.setAccessible(true);
        // A third request after the last page: page stays 2 and the list stays at 3 rows, so
        // nothing was fetched or appended.
        assertTrue(refresh.autoLoadMore());
        assertEquals(2, page.get(unused));
        assertEquals(3, count(unused));
    }

    @Test
    public void loggedOutEachTabShowsTheServersHint() {
        // No login() here, so the loads go out without a logged-in user; the test waits for two
        // toasts and then reads the latest.
        CouponActivity coupons = Robolectric.buildActivity(CouponActivity.class).setup().get();
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        // The unused tab's adapter ends with no rows, and the saved login is gone after the
        // server's reply.
        assertEquals(0, count(page(coupons, CouponFragment.class)));
        assertFalse(UserPrefs.getInstance().isLoggedIn());
    }
}
