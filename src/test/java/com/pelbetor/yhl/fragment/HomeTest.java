/*
 * Robolectric tests for the home tab of MainActivity, the flash-sale list MiaoShaListActivity and
 * the brand zone BrandActivity, run against the test server. They check section sizes, which
 * activity each tap starts with which extras, countdown texts, paging, and the toasts shown on
 * failure. The static count, clickItem and next helpers are package-visible and ClassifyTest uses
 * them as well. The paging test shrinks the private pageSize field of BaseUI by reflection, so
 * that a few server items span several pages.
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
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.pelbetor.yhl.R;
import com.pelbetor.yhl.ShopTestCase;
import com.pelbetor.yhl.activitys.BrandActivity;
import com.pelbetor.yhl.activitys.CouponActivity;
import com.pelbetor.yhl.activitys.GoodsCartActivity;
import com.pelbetor.yhl.activitys.GoodsInfoActivity;
import com.pelbetor.yhl.activitys.GuaranteeActivity;
import com.pelbetor.yhl.activitys.MainActivity;
import com.pelbetor.yhl.activitys.MiaoShaListActivity;
import com.pelbetor.yhl.activitys.WebLoadActivity;
import com.pelbetor.yhl.base.BaseUI;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

public class HomeTest extends ShopTestCase {

    /**
     * Returns 0 while the RecyclerView has no adapter, so wait conditions can be polled before
     * data arrives. An id that is not in the tree makes findViewById return null, and the call
     * then throws.
     */
    static int count(View root, int id) {
        RecyclerView.Adapter adapter = ((RecyclerView) root.findViewById(id)).getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    static void clickItem(View root, int id, int position) {
        RecyclerView recycler = root.findViewById(id);
        // Clicking needs a bound holder, which exists only after layout, so the test waits for it.
        waitFor(() -> recycler.findViewHolderForAdapterPosition(position) != null);
        recycler.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    static Intent next(Activity activity, Class<?> expected) {
        // getNextStartedActivity removes the intent it returns from the shadow's queue, so each
        // call sees the next one. When nothing was started, it gives null and getComponent throws,
        // which fails the test.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private MainActivity home() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Both the boutique list and the banner indicator dots must be present before the tests
        // assert on the screen.
        waitFor(() -> count(main.getWindow().getDecorView(), R.id.rv_pinzhi) > 0
                && ((ViewGroup) main.findViewById(R.id.ll_indicator)).getChildCount() > 0);
        return main;
    }

    /** The banner page on the carousel whose tag (the banner's index) is position. */
    private static View banner(Activity main, int position) {
        ViewGroup pager = main.findViewById(R.id.viewpager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i).findViewById(R.id.rl_image);
            // The equals call goes from Integer to the tag, so a null or non-Integer tag simply
            // does not match.
            if (Integer.valueOf(position).equals(page.getTag())) return page;
        }
        throw new AssertionError("no banner page " + position);
    }

    @Test
    public void homeOpensFlashSaleListAndBrandZone() throws Exception {
        MainActivity main = home();
        View root = main.getWindow().getDecorView();
        // Six indicator dots match the six banners, indices 0 to 5, used in the banner test.
        assertEquals(6, ((ViewGroup) main.findViewById(R.id.ll_indicator)).getChildCount());
        assertEquals(4, count(root, R.id.rv_type));
        assertEquals(5, count(root, R.id.rv_type_brand));
        assertEquals(3, count(root, R.id.rv_pinzhi));
        assertEquals(4, count(root, R.id.rv_jingxuan));
        assertEquals(3, count(root, R.id.rv_baokuan));
        assertEquals(8, count(root, R.id.rv_like));
        assertEquals(3, count(root, R.id.rv_miaosha));
        assertEquals(View.VISIBLE, main.findViewById(R.id.lin_miaosha).getVisibility());
        assertEquals("本场结束剩余", text(root, R.id.tv_time_hint));
        // The hour field is not limited to 23 and reads at least 25 here.
        assertTrue(Integer.parseInt(text(root, R.id.tv_hour)) >= 25);

        // a flash-sale cell opens the detail of the flash sale
        clickItem(root, R.id.rv_miaosha, 1);
        Intent detail = next(main, GoodsInfoActivity.class);
        // A flash-sale cell sends fromType "MIAO_SHA" and puts the activity goods id, 902, in "id"
        // and the goods id, 7, in "spuId". A plain goods cell sends only "id".
        assertEquals("MIAO_SHA", detail.getStringExtra("fromType"));
        assertEquals(902, detail.getIntExtra("id", 0));
        assertEquals(7, detail.getIntExtra("spuId", 0));

        // the flash-sale block opens its list, counting down to the same end
        main.findViewById(R.id.lin_miaosha).performClick();
        Intent flash = next(main, MiaoShaListActivity.class);
        // miaoShaTime must be a timestamp of the form yyyy-MM-dd HH:mm:ss.
        assertTrue(flash.getStringExtra("miaoShaTime").matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        MiaoShaListActivity list = Robolectric.buildActivity(MiaoShaListActivity.class, flash).setup().get();
        View listRoot = list.getWindow().getDecorView();
        waitFor(() -> count(listRoot, R.id.recyclerView) == 3);
        assertEquals("距离本场结束剩余", text(listRoot, R.id.tv_time_hint));
        // Equal hour texts on both screens show that they count down to the same end.
        assertEquals(text(root, R.id.tv_hour), text(listRoot, R.id.tv_hour));
        clickItem(listRoot, R.id.recyclerView, 0);
        detail = next(list, GoodsInfoActivity.class);
        assertEquals(901, detail.getIntExtra("id", 0));
        assertEquals(5, detail.getIntExtra("spuId", 0));

        // a brand opens its zone: its banner and its goods
        clickItem(root, R.id.rv_type_brand, 2);
        Intent brandIntent = next(main, BrandActivity.class);
        assertEquals(13, brandIntent.getIntExtra("brandId", 0));
        BrandActivity brand = Robolectric.buildActivity(BrandActivity.class, brandIntent).setup().get();
        View brandRoot = brand.getWindow().getDecorView();
        waitFor(() -> count(brandRoot, R.id.rv_brand) == 2);
        assertEquals(View.VISIBLE, brand.findViewById(R.id.rel_banner).getVisibility());
        assertEquals(1, ((ViewGroup) brand.findViewById(R.id.ll_indicator)).getChildCount());
        clickItem(brandRoot, R.id.rv_brand, 1);
        assertEquals(4, next(brand, GoodsInfoActivity.class).getIntExtra("id", 0));
    }

    @Test
    public void bannersAndEntriesOpenTheirTargets() {
        MainActivity main = home();
        View root = main.getWindow().getDecorView();
        clickItem(root, R.id.rv_pinzhi, 0);
        Intent plain = next(main, GoodsInfoActivity.class);
        assertEquals(1, plain.getIntExtra("id", 0));
        assertNull(plain.getStringExtra("fromType"));
        main.findViewById(R.id.lin_guarantee).performClick();
        // Building the screen checks only that it starts without throwing.
        Robolectric.buildActivity(GuaranteeActivity.class, next(main, GuaranteeActivity.class)).setup();

        // The banners at indices 0 to 3 start the flash-sale list, a flash-sale detail, a web page
        // and the coupon screen. Indices 4 and 5 only switch the main pager to pages 1 and 2, and
        // start no activity.
        banner(main, 0).performClick();
        assertTrue(next(main, MiaoShaListActivity.class).hasExtra("miaoShaTime"));
        banner(main, 1).performClick();
        Intent detail = next(main, GoodsInfoActivity.class);
        assertEquals(901, detail.getIntExtra("id", 0));
        assertEquals(5, detail.getIntExtra("spuId", 0));
        banner(main, 2).performClick();
        assertTrue(next(main, WebLoadActivity.class).getStringExtra("loadurl").endsWith("/page/activity.html"));
        banner(main, 3).performClick();
        next(main, CouponActivity.class);
        ViewPager tabs = main.findViewById(R.id.vp_fragment);
        banner(main, 4).performClick();
        assertEquals(1, tabs.getCurrentItem());
        banner(main, 5).performClick();
        assertEquals(2, tabs.getCurrentItem());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void cartShowsItsCountOnceLoggedIn() throws Exception {
        // While logged out, the cart badge is gone. After login(), a new MainActivity shows it
        // with the count 2.
        assertEquals(View.GONE, home().findViewById(R.id.tvShopCartCount).getVisibility());
        login();
        MainActivity main = home();
        waitFor(() -> main.findViewById(R.id.tvShopCartCount).getVisibility() == View.VISIBLE);
        assertEquals("2", text(main.getWindow().getDecorView(), R.id.tvShopCartCount));
        main.findViewById(R.id.iv_vehicle_white).performClick();
        next(main, GoodsCartActivity.class);
    }

    @Test
    public void flashSaleListAndBrandZonePageToTheirEnds() throws Exception {
        MiaoShaListActivity list = Robolectric.buildActivity(MiaoShaListActivity.class, new Intent()).setup().get();
        View root = list.getWindow().getDecorView();
        waitFor(() -> count(root, R.id.recyclerView) == 3);
        // the bar shows the share sold: 38 of 50
        assertEquals(76, ((ProgressBar) row(list.findViewById(R.id.recyclerView), 0, R.id.progress_num)).getProgress());

        // pageSize is declared on BaseUI, and the activity is its target. With a size of 2, the 3
        // flash-sale items split into pages of 2 and 1.
        Field pageSize = BaseUI.class.getDeclaredField("pageSize");
        pageSize.setAccessible(true);
        pageSize.set(list, 2);
        SmartRefreshLayout refresh = list.findViewById(R.id.refrshlayout);
        assertTrue(refresh.autoRefresh());
        waitFor(() -> count(root, R.id.recyclerView) == 2);
        // a page that failed is asked for again
        failLoadMore(refresh, "/login/api/killMall");
        assertTrue(refresh.autoLoadMore());
        waitFor(() -> count(root, R.id.recyclerView) == 3);
        assertFalse("the last page turns load-more off", refresh.autoLoadMore());

        // the title bar shows once the page is scrolled
        View title = list.findViewById(R.id.ll_title_root);
        // Calling onScrollChange directly with a scroll of 40 shows the title with background
        // alpha 101 and hides miaosha_back. Scrolling back to 0 hides the title again.
        list.onScrollChange(null, 0, 40, 0, 0);
        assertEquals(View.VISIBLE, title.getVisibility());
        assertEquals(101, title.getBackground().getAlpha());
        assertEquals(View.GONE, list.findViewById(R.id.miaosha_back).getVisibility());
        list.onScrollChange(null, 0, 0, 0, 40);
        assertEquals(View.GONE, title.getVisibility());

        BrandActivity brand = Robolectric.buildActivity(BrandActivity.class, new Intent().putExtra("brandId", 13)).setup().get();
        View brandRoot = brand.getWindow().getDecorView();
        waitFor(() -> count(brandRoot, R.id.rv_brand) == 2);
        // The same Field works here because set only requires the target to be a BaseUI. A size of
        // 1 splits the brand's 2 goods into single pages. After a retried load-more, another
        // load-more keeps page at 2.
        pageSize.set(brand, 1);
        SmartRefreshLayout brandRefresh = brand.findViewById(R.id.refrshlayout);
        assertTrue(brandRefresh.autoRefresh());
        waitFor(() -> count(brandRoot, R.id.rv_brand) == 1);
        failLoadMore(brandRefresh, "/login/api/getGenre");
        assertTrue(brandRefresh.autoLoadMore());
        waitFor(() -> count(brandRoot, R.id.rv_brand) == 2);
        Field page = BaseUI.class.getDeclaredField("page");
        page.setAccessible(true);
        assertTrue(brandRefresh.autoLoadMore());   // past the last page, load-more only closes
        assertEquals(2, page.get(brand));
    }

    @Test
    public void failuresAreToldAndBrandWithoutBannerHidesIt() {
        // Brand 12 has one goods and no banner, so rel_banner is gone.
        BrandActivity brand = Robolectric.buildActivity(BrandActivity.class,
                new Intent().putExtra("brandId", 12)).setup().get();
        View root = brand.getWindow().getDecorView();
        waitFor(() -> count(root, R.id.rv_brand) == 1);
        assertEquals(View.GONE, brand.findViewById(R.id.rel_banner).getVisibility());

        // The server stays stopped for the rest of the test. Each screen is built after a toast
        // reset and must show the network toast with its list left empty.
        server.stop();
        ShadowToast.reset();
        MiaoShaListActivity list = Robolectric.buildActivity(MiaoShaListActivity.class, new Intent()).setup().get();
        waitFor(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, count(list.getWindow().getDecorView(), R.id.recyclerView));
        ShadowToast.reset();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, count(main.getWindow().getDecorView(), R.id.rv_pinzhi));
    }
}
