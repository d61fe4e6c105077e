/*
 * Robolectric tests for the classify tab of MainActivity, the goods list in SecondActivity with
 * its sort bar and filter panel, and their entries from the home tab, all run against the test
 * server. classifyTab and list build an activity and then wait until its RecyclerView adapter
 * reports items, so later counts and clicks do not race the load. names and shows read the goods
 * captions row by row. The static count, clickItem and next helpers from HomeTest count adapter
 * items, click a bound row and take the intent of the next started activity. Within a test each
 * step relies on the state the clicks before it left, such as the current sort order.
 */
package com.pelbetor.yhl.fragment;

import static com.pelbetor.yhl.fragment.HomeTest.clickItem;
import static com.pelbetor.yhl.fragment.HomeTest.count;
import static com.pelbetor.yhl.fragment.HomeTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelbetor.yhl.R;
import com.pelbetor.yhl.ShopTestCase;
import com.pelbetor.yhl.activitys.GoodsInfoActivity;
import com.pelbetor.yhl.activitys.MainActivity;
import com.pelbetor.yhl.activitys.SearchGoodsActivity;
import com.pelbetor.yhl.activitys.SecondActivity;
import com.pelbetor.yhl.base.BaseFM;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ClassifyTest extends ShopTestCase {

    /**
     * Selects the tab behind rb_1, then waits for the category adapter to report items. Without
     * the wait, the counts asserted right after could read an adapter that is not yet filled.
     */
    private MainActivity classifyTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_1).performClick();
        waitFor(() -> count(main.getWindow().getDecorView(), R.id.rvCategory) > 0);
        return main;
    }

    /**
     * The wait needs at least one row, so a response with an empty list would never satisfy it.
     */
    private SecondActivity list(Intent intent) {
        SecondActivity second = Robolectric.buildActivity(SecondActivity.class, intent).setup().get();
        waitFor(() -> count(second.getWindow().getDecorView(), R.id.rv_data) > 0);
        return second;
    }

    /** The captions of the goods list, in order. */
    private static List<String> names(SecondActivity second) {
        View root = second.getWindow().getDecorView();
        RecyclerView recycler = root.findViewById(R.id.rv_data);
        List<String> names = new ArrayList<>();
        // The loop bound is read from the adapter on every pass, so the loop follows the list's
        // current size.
        for (int i = 0; i < count(root, R.id.rv_data); i++) {
            final int position = i;
            // findViewHolderForAdapterPosition gives null until a holder is bound for that
            // position, so each row is waited for before its caption is read.
            waitFor(() -> recycler.findViewHolderForAdapterPosition(position) != null);
            names.add(((TextView) recycler.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_name)).getText().toString());
        }
        return names;
    }

    /** Waits until the goods list shows these captions. */
    private static void shows(SecondActivity second, String... names) {
        // The full ordered lists are compared, so an extra row, a missing row or a wrong order all
        // keep it waiting.
        waitFor(() -> names(second).equals(Arrays.asList(names)));
    }

    /**
     * Clicks the child at position inside a flow container. A position past its children yields
     * null, and the click then throws.
     */
    private static void tapFlow(SecondActivity second, int flowId, int position) {
        ((ViewGroup) second.findViewById(flowId)).getChildAt(position).performClick();
    }

    @Test
    public void categoryBrandOpensItsListSortedAndFiltered() {
        MainActivity main = classifyTab();
        View root = main.getWindow().getDecorView();
        // With the first category selected, the tab shows 5 categories, 5 brands and 6 goods.
        // Selecting the category at index 1 narrows brands and goods to 2 each.
        assertEquals(5, count(root, R.id.rvCategory));
        assertEquals(5, count(root, R.id.rvBrand));
        assertEquals(6, count(root, R.id.rv_goods));
        clickItem(root, R.id.rvCategory, 1);
        assertEquals(2, count(root, R.id.rvBrand));
        assertEquals(2, count(root, R.id.rv_goods));

        // a brand of the phone category opens the phone list, best sellers first
        clickItem(root, R.id.rvBrand, 0);
        // The extra key is spelled "catrgoryId" and must match exactly; a missing key would read
        // as -1.
        Intent intent = next(main, SecondActivity.class);
        assertEquals(1, intent.getIntExtra("catrgoryId", -1));
        SecondActivity second = list(intent);
        // The default order has the Note first. The popularity sort swaps the two rows. Each tap
        // on the price sort then flips the order: the first tap puts the Note first and the second
        // tap reverses it.
        shows(second, "青禾 Note 长续航手机", "星河 X1 全面屏手机 5G");
        second.findViewById(R.id.tv_moods_rank).performClick();
        shows(second, "星河 X1 全面屏手机 5G", "青禾 Note 长续航手机");
        second.findViewById(R.id.tv_price_rank).performClick();
        shows(second, "青禾 Note 长续航手机", "星河 X1 全面屏手机 5G");
        second.findViewById(R.id.tv_price_rank).performClick();
        shows(second, "星河 X1 全面屏手机 5G", "青禾 Note 长续航手机");

        // the filter panel: the computer category, then its one brand
        second.findViewById(R.id.tv_screen).performClick();
        // Opening the filter moves the pager to page 1, and confirming a choice returns it to page
        // 0.
        ViewPager pages = second.findViewById(R.id.view_pager);
        assertEquals(1, pages.getCurrentItem());
        // The list needs 4 filter categories. The one at index 1 fills fl_info with a single
        // brand, and picking that brand filters the list down to two goods.
        waitFor(() -> ((ViewGroup) second.findViewById(R.id.fl_type)).getChildCount() == 4);
        tapFlow(second, R.id.fl_type, 1);
        assertEquals(1, ((ViewGroup) second.findViewById(R.id.fl_info)).getChildCount());
        tapFlow(second, R.id.fl_info, 0);
        second.findViewById(R.id.btn_ensure).performClick();
        assertEquals(0, pages.getCurrentItem());
        shows(second, "云杉 Book 14 轻薄笔记本", "云杉 Pad 11 英寸平板");

        clickItem(second.getWindow().getDecorView(), R.id.rv_data, 1);
        // Row 1 of the filtered list opens the detail of goods id 4.
        assertEquals(4, next(second, GoodsInfoActivity.class).getIntExtra("id", 0));
    }

    @Test
    public void hotCategoryBrandAndGoodsAndSearchEntries() {
        MainActivity main = classifyTab();
        View root = main.getWindow().getDecorView();
        clickItem(root, R.id.rv_goods, 0);
        // The first hot goods of the tab opens the detail of goods id 7.
        assertEquals(7, next(main, GoodsInfoActivity.class).getIntExtra("id", 0));
        root.findViewById(R.id.lin_search).performClick();
        next(main, SearchGoodsActivity.class);

        // a brand of the hot entry opens the list of that brand alone
        clickItem(root, R.id.rvBrand, 3);
        Intent intent = next(main, SecondActivity.class);
        // Entries from the hot category send fromType 2 rather than a category id.
        assertEquals(2, intent.getIntExtra("fromType", -1));
        SecondActivity second = list(intent);
        shows(second, "北辰 主动降噪真无线耳机", "北辰 便携蓝牙音箱");
    }

    @Test
    public void homeEntriesOpenTheSameListWhichPagesToItsEnd() throws Exception {
        // No tab click here: the home tab shows first, and its rv_type entries lead to the same
        // list screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = main.getWindow().getDecorView();
        waitFor(() -> count(root, R.id.rv_type) == 4);
        clickItem(root, R.id.rv_type, 2);
        Intent category = next(main, SecondActivity.class);
        // The entry at index 2 carries category id 3.
        assertEquals(3, category.getIntExtra("catrgoryId", -1));
        shows(list(category), "北辰 主动降噪真无线耳机", "北辰 便携蓝牙音箱");

        main.findViewById(R.id.rel_jingxuan).performClick();
        SecondActivity second = list(next(main, SecondActivity.class));
        View listRoot = second.getWindow().getDecorView();
        assertEquals(4, count(listRoot, R.id.rv_data));

        // The first fragment of the list screen is a BaseFM. Its private pageSize is set to 3 so
        // that the 4 goods split into a page of 3 and a page of 1. Refresh shows 3 rows, and one
        // load-more adds the last row and leaves page at 2. A further load-more changes neither
        // page nor the row count.
        BaseFM data = (BaseFM) second.getSupportFragmentManager().getFragments().get(0);
        Field pageSize = BaseFM.class.getDeclaredField("pageSize");
        pageSize.setAccessible(true);
        pageSize.set(data, 3);
        SmartRefreshLayout refresh = listRoot.findViewById(R.id.refrshlayout);
        // Asserting true checks that the layout accepted the refresh request; the rows it brings
        // are waited for separately.
        assertTrue(refresh.autoRefresh());
        waitFor(() -> count(listRoot, R.id.rv_data) == 3);
        assertTrue(refresh.autoLoadMore());
        waitFor(() -> count(listRoot, R.id.rv_data) == 4);
        Field page = BaseFM.class.getDeclaredField("page");
        page.setAccessible(true);
        assertEquals(2, page.get(data));
        assertTrue(refresh.autoLoadMore());   // past the last page, load-more only closes
        assertEquals(2, page.get(data));
        assertEquals(4, count(listRoot, R.id.rv_data));
    }

    @Test
    public void filterPanelRulesAndFailures() {
        // fromType 0 with genre 3 lists 3 goods.
        SecondActivity second = list(new Intent().putExtra("fromType", 0).putExtra("genre", 3));
        assertEquals(3, count(second.getWindow().getDecorView(), R.id.rv_data));
        second.findViewById(R.id.tv_screen).performClick();
        waitFor(() -> ((ViewGroup) second.findViewById(R.id.fl_type)).getChildCount() == 4);
        // Confirming before a category is chosen only raises a toast.
        second.findViewById(R.id.btn_ensure).performClick();
        assertEquals("请选择筛选分类", ShadowToast.getTextOfLatestToast());
        tapFlow(second, R.id.fl_type, 0);
        // Category index 0 has 2 brands, and clear empties them again. After that, confirming
        // still raises the toast and the pager stays on the filter page.
        assertEquals(2, ((ViewGroup) second.findViewById(R.id.fl_info)).getChildCount());
        second.findViewById(R.id.btn_clear).performClick();
        assertEquals(0, ((ViewGroup) second.findViewById(R.id.fl_info)).getChildCount());
        // Each reset clears earlier toasts, so the next assertion can only match a toast raised
        // after it.
        ShadowToast.reset();
        second.findViewById(R.id.btn_ensure).performClick();
        assertEquals("请选择筛选分类", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ((ViewPager) second.findViewById(R.id.view_pager)).getCurrentItem());

        // filter categories of another shape are a data error
        server.answerNext("/login/api/get2Category", "{\"code\":200,\"message\":\"成功\",\"data\":{\"id\":1}}");
        ShadowToast.reset();
        SecondActivity odd = list(new Intent().putExtra("fromType", 0).putExtra("genre", 3));
        waitFor(() -> "数据异常".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, ((ViewGroup) odd.findViewById(R.id.fl_type)).getChildCount());

        // with the server down the classify tab tells so
        server.stop();
        ShadowToast.reset();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, ClassifyFragment.newInstance()).commitNow();
        waitFor(() -> ShadowToast.shownToastCount() == 1);
        assertEquals("网络异常", ShadowToast.getTextOfLatestToast());
        assertEquals(0, count(host.getWindow().getDecorView(), R.id.rvCategory));
    }
}
