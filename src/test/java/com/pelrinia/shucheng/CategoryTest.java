/*
 * Robolectric tests of the category screens against the server that Screens.startServer starts
 * before each test. One test opens the fourth tab, waits for its six categories, and checks that a
 * row tap starts TypeDetailActivity with that category's id and name. The other starts
 * TypeDetailActivity for category 1 directly and checks the title bar. It then pages: a pull up at
 * the end adds a sixth row, a pull down at the top brings the list back to five, and a row tap
 * opens NovelInfoActivity.
 */
package com.pelrinia.shucheng;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelrinia.shucheng.bean.TypeDetailEntity;
import com.pelrinia.shucheng.ui.MainActivity;
import com.pelrinia.shucheng.ui.NovelInfoActivity;
import com.pelrinia.shucheng.ui.TypeDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.pelrinia.shucheng.Screens.assertStarted;
import static com.pelrinia.shucheng.Screens.idle;
import static com.pelrinia.shucheng.Screens.pull;
import static com.pelrinia.shucheng.Screens.rows;
import static com.pelrinia.shucheng.Screens.tapRow;
import static com.pelrinia.shucheng.Screens.waitFor;
import static org.junit.Assert.assertEquals;

/** Category tab; a category's novels, paged. */
@RunWith(RobolectricTestRunner.class)
public class CategoryTest {

    @Before
    public void server() throws Exception {
        Screens.startServer();
    }

    @Test
    public void typeTabListsCategoriesAndOpensOne() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.findViewById(R.id.line_d).performClick();
        // getChildAt(3) relies on all four pages being attached, which the pager's offscreen limit
        // keeps true.
        ListView lv = (ListView) ((ViewPager) activity.findViewById(R.id.my_view_pager)).getChildAt(3)
                .findViewById(R.id.lv_type_fragment);
        waitFor(() -> lv.getCount() == 6);
        idle(2);

        tapRow(lv, "现代言情");
        assertStarted(activity, TypeDetailActivity.class, "Id", 4, "title", "现代言情");
    }

    @Test
    public void categoryNovelsPageOnPulls() {
        Intent intent = new Intent().putExtra("Id", 1).putExtra("title", "玄幻");
        TypeDetailActivity activity = Robolectric.buildActivity(TypeDetailActivity.class, intent).setup().get();
        assertEquals("玄幻", ((TextView) activity.findViewById(R.id.tv_nav)).getText().toString());
        PullToRefreshListView ptr = (PullToRefreshListView) activity.findViewById(R.id.lv_type_detail_activity);
        ListView lv = ptr.getRefreshableView();
        waitFor(() -> rows(lv) == 5);
        // Data starts after the header views, so every position is offset by getHeaderViewsCount.
        assertEquals(101, ((TypeDetailEntity) lv.getItemAtPosition(lv.getHeaderViewsCount())).getId());

        lv.setSelection(lv.getHeaderViewsCount() + 4);
        idle(10);
        // Selecting the fifth data row first puts the list at its end. After the pull, the sixth
        // row holds novel 106.
        pull(ptr, -40);
        waitFor(() -> rows(lv) == 6 && !ptr.isRefreshing());
        assertEquals(106, ((TypeDetailEntity) lv.getItemAtPosition(lv.getHeaderViewsCount() + 5)).getId());

        lv.setSelection(0);
        idle(10);
        pull(ptr, 40);
        waitFor(() -> rows(lv) == 5 && !ptr.isRefreshing());

        tapRow(lv, "青云问道");
        assertStarted(activity, NovelInfoActivity.class, "novelId", 103);
    }
}
