/*
 * Robolectric tests of the boy and girl channel tabs, run on a 3000dp-tall screen so every nested
 * list lays out its rows and find can locate them by text. The boy test checks the section titles,
 * the top list and the footer list, and that taps open NovelInfoActivity. The girl test checks
 * four group titles and three footer lists. It then checks that taps only show the order toast
 * while the stored isOrder flag is false, and open novels once it is true. A third test
 * round-trips parsed groups through Java serialization.
 */
package com.pelrinia.shucheng;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelrinia.shucheng.bean.BoyListEntity;
import com.pelrinia.shucheng.bean.GirlListEntity;
import com.pelrinia.shucheng.ui.MainActivity;
import com.pelrinia.shucheng.ui.NovelInfoActivity;
import com.pelrinia.shucheng.utils.SharedPreferencedUtils;
import com.pelrinia.shucheng.widget.ListViewForListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

import static com.pelrinia.shucheng.Screens.assertStarted;
import static com.pelrinia.shucheng.Screens.find;
import static com.pelrinia.shucheng.Screens.rows;
import static com.pelrinia.shucheng.Screens.tapRow;
import static com.pelrinia.shucheng.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Boy channel, girl channel and its order check; a tall screen shows every list at once. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class ChannelFragmentTest {

    /**
     * This must match, character for character, the toast the girl channel shows when a user who
     * has not ordered taps a novel.
     */
    private static final String ORDER_TOAST = "订购丽人包就送全站免费书籍。快来订购吧！";
    private MainActivity activity;
    private ViewPager pager;

    @Before
    public void open() throws Exception {
        Screens.startServer();
        activity = Robolectric.setupActivity(MainActivity.class);
        pager = (ViewPager) activity.findViewById(R.id.my_view_pager);
    }

    @Test
    public void boyChannelFillsBothListsAndOpensNovels() {
        activity.findViewById(R.id.line_b).performClick();
        View boy = pager.getChildAt(1);
        // Waiting for novels from both the top list and the footer list makes sure both requests
        // have completed.
        waitFor(() -> find(boy, "太初神诀") != null && find(boy, "城南旧事新编") != null);
        assertNotNull(find(boy, "玄幻"));
        assertNotNull(find(boy, "都市"));
        ListView top = ((PullToRefreshListView) boy.findViewById(R.id.lv_top_boy_fragment)).getRefreshableView();
        // footerLists collects the nested ListViewForListView lists; the boy channel has exactly
        // one.
        ListView bottom = footerLists(boy).get(0);
        assertEquals(2, bottom.getCount());

        tapRow(top, "九霄神帝");
        assertStarted(activity, NovelInfoActivity.class, "novelId", 102);
        tapRow(bottom, "城南旧事新编");
        assertStarted(activity, NovelInfoActivity.class, "novelId", 108);
        // the footer's title area lies past the rows and opens nothing
        top.performItemClick(null, top.getHeaderViewsCount() + rows(top), 0);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void girlChannelOpensNovelsOnlyWhenOrdered() {
        activity.findViewById(R.id.line_c).performClick();
        View girl = pager.getChildAt(2);
        waitFor(() -> find(girl, "那年夏天的约定") != null);
        for (String name : new String[]{"古代言情", "现代言情", "仙侠奇缘", "青春校园"}) {
            assertNotNull(name, find(girl, name));
        }
        ListView top = ((PullToRefreshListView) girl.findViewById(R.id.lv_top_girl_fragment)).getRefreshableView();
        List<ListView> footers = footerLists(girl);
        // There are three footer lists here against one in the boy channel, and the index picks
        // the group.
        assertEquals(3, footers.size());
        assertNotNull(find(footers.get(0), "晚风与你"));
        assertNotNull(find(footers.get(2), "那年夏天的约定"));

        // the order check has asked the stand-in and stored its answer: not ordered
        waitFor(() -> activity.getSharedPreferences("order", 0).contains("isOrder"));
        // The key's presence, not its value, shows the check has finished; getBoolean then reads
        // it as false.
        assertEquals(false, SharedPreferencedUtils.getBoolean(activity));
        tapRow(top, "长安月下");
        assertEquals(ORDER_TOAST, ShadowToast.getTextOfLatestToast());
        tapRow(footers.get(1), "凤栖梧桐");
        // Two toasts, one per tap, show that both the top list and a footer list check the flag.
        assertEquals(2, ShadowToast.shownToastCount());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Writing the stored flag directly is enough, because the following taps read it again.
        SharedPreferencedUtils.setBoolean(activity, true);
        tapRow(top, "长安月下");
        assertStarted(activity, NovelInfoActivity.class, "novelId", 109);
        tapRow(footers.get(2), "那年夏天的约定");
        assertStarted(activity, NovelInfoActivity.class, "novelId", 112);
        // The three positions past the data rows cover the footer's whole area, and none of them
        // may start an activity.
        for (int i = 0; i < 3; i++) {
            top.performItemClick(null, top.getHeaderViewsCount() + rows(top) + i, 0);
        }
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void groupsSerializeWithTheirNovels() throws Exception {
        // One group holding one novel, using the field names the entities parse.
        String json = "[{\"Id\":1,\"Name\":\"玄幻\",\"Novels\":[{\"Id\":101,\"Title\":\"星河剑主\"}]}]";
        for (Class<?> type : new Class<?>[]{BoyListEntity.class, GirlListEntity.class}) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // Wrapped in an ArrayList so that the object written is a list type known to be
            // Serializable, whatever parseArray returns.
            new ObjectOutputStream(bytes).writeObject(new ArrayList<>(JSON.parseArray(json, type)));
            Object copy = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
            // Comparing the JSON of the original and the copy checks that every field, nested
            // novels included, survived serialization.
            assertEquals(JSON.toJSONString(JSON.parseArray(json, type)), JSON.toJSONString(copy));
        }
    }

    /**
     * Depth-first walk returning every ListViewForListView under view in layout order. Once a list
     * is found, it does not look inside it.
     */
    private static List<ListView> footerLists(View view) {
        List<ListView> found = new ArrayList<>();
        if (view instanceof ListViewForListView) {
            found.add((ListView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(footerLists(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }
}
