/*
 * Robolectric tests of the home tab, which is pager page 0. The paging test loads five novels,
 * pulls up for five more, pulls down to reload the first five, and checks taps. Another test sets
 * a system property so that requests fail, and checks that a pull down still ends its refresh and
 * keeps the rows. The banner test waits for two ads, checks that one dot per ad follows the
 * current page, and checks which page taps start a browser.
 */
package com.pelrinia.shucheng;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelrinia.shucheng.bean.NovelEntity;
import com.pelrinia.shucheng.ui.MainActivity;
import com.pelrinia.shucheng.ui.NovelInfoActivity;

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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Home list paging; home banner. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    private MainActivity activity;
    private View home;

    @Before
    public void open() throws Exception {
        Screens.startServer();
        activity = Robolectric.setupActivity(MainActivity.class);
        home = ((ViewPager) activity.findViewById(R.id.my_view_pager)).getChildAt(0);
    }

    @Test
    public void pagesAppendOnPullUpAndReloadOnPullDown() {
        PullToRefreshListView ptr = (PullToRefreshListView) home.findViewById(R.id.lv_home_fragment);
        final ListView lv = ptr.getRefreshableView();
        waitFor(() -> rows(lv) == 5);
        // Ids run consecutively from 101, e.g. rows 0 to 4 hold 101 to 105.
        assertIds(lv, 101, 5);

        lv.setSelection(lv.getHeaderViewsCount() + 4);
        idle(10);
        pull(ptr, -40);
        // Ten rows means the second page was appended rather than swapped in.
        waitFor(() -> rows(lv) == 10);
        assertIds(lv, 101, 10);

        lv.setSelection(0);
        idle(10);
        pull(ptr, 40);
        waitFor(() -> rows(lv) == 5 && !ptr.isRefreshing());
        // Idling longer and counting again shows that no late page arrives to undo the reload.
        idle(60);
        assertEquals(5, rows(lv));
        assertIds(lv, 101, 5);

        tapRow(lv, "九霄神帝");
        assertStarted(activity, NovelInfoActivity.class, "novelId", 102);
        // a tap on the banner's own area, as before its ads arrive, opens nothing
        lv.performItemClick(lv.getChildAt(1), 1, 0);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void pullDownEndsWhenTheServerIsDown() {
        PullToRefreshListView ptr = (PullToRefreshListView) home.findViewById(R.id.lv_home_fragment);
        waitFor(() -> rows(ptr.getRefreshableView()) == 5 && !ptr.isRefreshing());
        // The property is cleared in finally, so a failing assertion cannot leave later tests with
        // requests failing.
        System.setProperty("shucheng.stub.down", "true");
        try {
            pull(ptr, 40);
            waitFor(() -> !ptr.isRefreshing());
        } finally {
            System.clearProperty("shucheng.stub.down");
        }
        assertEquals(5, rows(ptr.getRefreshableView()));
    }

    @Test
    public void bannerHasOneDotPerAdAndOpensHttpLinks() {
        ViewPager vp = (ViewPager) home.findViewById(R.id.vp_fragment_home);
        LinearLayout dots = (LinearLayout) home.findViewById(R.id.ll_fragment_home_dots);
        // Both the adapter count and the attached children must reach two, because page() needs
        // both pages laid out.
        waitFor(() -> vp.getAdapter().getCount() == 2 && vp.getChildCount() == 2);
        assertEquals(2, dots.getChildCount());
        assertDot(dots, 0);

        vp.setCurrentItem(1);
        // Sixty rounds give the smooth scroll time to settle before the dot is checked.
        for (int i = 0; i < 60; i++) {
            vp.computeScroll(); // as each frame's draw does
            idle(1);
        }
        assertDot(dots, 1);

        // this device's browser is another app than com.android.browser
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        IntentFilter http = new IntentFilter(Intent.ACTION_VIEW);
        http.addCategory(Intent.CATEGORY_DEFAULT);
        http.addDataScheme("http");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(browser, http);
        // With activity checking on, an intent that no activity resolves is not recorded as a
        // plain start. That is why the browser entry with its http filter is added first.
        shadowOf(activity.getApplication()).checkActivities(true);
        page(vp, 0).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://www.example.com/summer", intent.getDataString());

        // Only http links open, so the second ad's page queues no intent.
        page(vp, 1).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * Checks count consecutive novel ids starting at first, skipping the list's header views.
     */
    private static void assertIds(ListView lv, int first, int count) {
        for (int i = 0; i < count; i++) {
            NovelEntity novel = (NovelEntity) lv.getItemAtPosition(lv.getHeaderViewsCount() + i);
            assertEquals(first + i, novel.getId());
        }
    }

    /**
     * Only the current dot may show R.mipmap.dot and every other must show dot_1, judged by the
     * resource each drawable was created from.
     */
    private static void assertDot(LinearLayout dots, int current) {
        for (int i = 0; i < dots.getChildCount(); i++) {
            ImageView dot = (ImageView) dots.getChildAt(i);
            assertEquals("dot " + i, i == current ? R.mipmap.dot : R.mipmap.dot_1,
                    shadowOf(dot.getDrawable()).getCreatedFromResId());
        }
    }

    /** The banner page shown at position: pages lie side by side in order. */
    private static View page(ViewPager vp, int position) {
        View first = vp.getChildAt(0);
        View second = vp.getChildAt(1);
        assertFalse(first.getLeft() == second.getLeft());
        // Compares left edges: whichever child lies further left is page 0. E.g. lefts 0 and 360
        // with position 1 return second.
        return (first.getLeft() < second.getLeft()) == (position == 0) ? first : second;
    }
}
