/*
 * Drives the goods search screen: entering a keyword and tapping search, the result list and its
 * empty text, paging through the refresh layout, and a network failure. open() sets the screen and
 * results fields that every helper reads, so each test calls it before searching. Results load
 * asynchronously, so counts and names are read only after waits.
 */
package com.pelbetor.yhl.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelbetor.yhl.R;
import com.pelbetor.yhl.ShopTestCase;
import com.pelbetor.yhl.base.BaseUI;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class SearchGoodsTest extends ShopTestCase {

    private SearchGoodsActivity screen;
    private RecyclerView results;

    private void open() {
        screen = Robolectric.buildActivity(SearchGoodsActivity.class).setup().get();
        results = screen.findViewById(R.id.recyclerView);
    }

    private int count() {
        return results.getAdapter().getItemCount();
    }

    private void search(String keyword) {
        ((EditText) screen.findViewById(R.id.et_content)).setText(keyword);
        screen.findViewById(R.id.tv_search).performClick();
    }

    /**
     * A RecyclerView binds only the rows it has laid out, so each position is waited for before
     * its name is read. position is a copy of i because the lambda needs a final value.
     */
    private List<String> names() {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < count(); i++) {
            int position = i;
            waitFor(() -> results.findViewHolderForAdapterPosition(position) != null);
            View cell = results.findViewHolderForAdapterPosition(i).itemView;
            names.add(((TextView) cell.findViewById(R.id.tv_name)).getText().toString());
        }
        return names;
    }

    @Test
    public void homeSearchListsMatchesAndOpensOne() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rel_search).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchGoodsActivity.class.getName(), intent.getComponent().getClassName());

        open();
        // Spaces around the keyword do not stop the match: four goods contain it.
        search(" 手 ");
        waitFor(() -> count() == 4);
        assertEquals(List.of("星河 X1 全面屏手机 5G", "青禾 Note 长续航手机", "晨曦 智能手环 血氧心率", "晨曦 运动手表 GPS"), names());
        assertEquals(View.GONE, screen.findViewById(R.id.tv_empty).getVisibility());
        results.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(GoodsInfoActivity.class.getName(), detail.getComponent().getClassName());
        // The third result, at index 2, opens the goods detail with id 7.
        assertEquals(7, detail.getIntExtra("id", 0));
    }

    @Test
    public void blankKeywordIsRefusedAndNoMatchShowsEmptyText() {
        open();
        // A blank keyword is refused on the screen with a toast and sends no request.
        search("   ");
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        search("冰箱");
        waitFor(() -> screen.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);
        assertEquals(0, count());
        search("北辰");
        waitFor(() -> count() == 2);
        assertEquals(View.GONE, screen.findViewById(R.id.tv_empty).getVisibility());
    }

    @Test
    public void loadMorePagesAndANewSearchStartsAtPageOne() throws Exception {
        open();
        // pageSize is private to BaseUI, so it is set through reflection before the first search.
        // With 3 per page, four matches come in two pages: 3, then 4.
        Field pageSize = BaseUI.class.getDeclaredField("pageSize");
        pageSize.setAccessible(true);
        pageSize.set(screen, 3);
        SmartRefreshLayout refresh = screen.findViewById(R.id.refrshlayout);
        search("手");
        waitFor(() -> count() == 3);
        assertTrue(refresh.autoLoadMore());
        waitFor(() -> count() == 4);
        assertTrue(refresh.autoLoadMore());   // past the end: an empty page keeps what is shown
        settle();
        assertEquals(4, count());
        assertEquals(View.GONE, screen.findViewById(R.id.tv_empty).getVisibility());

        // A new keyword starts again at page 1, so only its 2 matches show, not 4 + 2.
        search("北辰");
        waitFor(() -> count() == 2);
        assertEquals(List.of("北辰 主动降噪真无线耳机", "北辰 便携蓝牙音箱"), names());
    }

    @Test
    public void networkFailureIsTold() {
        open();
        // Once the server is stopped, the search request fails. The screen shows its network toast
        // and keeps an empty list.
        server.stop();
        search("手");
        waitFor(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, count());
    }
}
