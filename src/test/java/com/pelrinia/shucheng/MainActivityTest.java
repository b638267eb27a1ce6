/*
 * Robolectric tests of the app start and MainActivity. They check that BaseApp sets up ImageLoader
 * and registers NetworkStateReceiver, and that the pager holds the four tab fragments with home
 * shown first. They also check that the image cache falls back to internal storage when
 * getExternalCacheDir is null, that row taps and page changes recolour the tab strip, and that two
 * back presses finish every activity on AppManager's stack.
 */
package com.pelrinia.shucheng;

import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelrinia.shucheng.adapter.FragmentViewPagerAdapter;
import com.pelrinia.shucheng.fragment.BoyFragment;
import com.pelrinia.shucheng.fragment.GirlFragment;
import com.pelrinia.shucheng.fragment.HomeFragment;
import com.pelrinia.shucheng.fragment.TypeFragment;
import com.pelrinia.shucheng.netstate.NetworkStateReceiver;
import com.pelrinia.shucheng.ui.ChapterActivity;
import com.pelrinia.shucheng.ui.MainActivity;
import com.pelrinia.shucheng.utils.FileUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start, tabs, exit. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The three arrays share one tab order, so index i names one tab's text, its underline and its
     * clickable row.
     */
    private static final int[] TABS = {R.id.tab_a, R.id.tab_b, R.id.tab_c, R.id.tab_d};
    private static final int[] LINES = {R.id.green_a, R.id.green_b, R.id.green_c, R.id.green_d};
    private static final int[] ROWS = {R.id.line_a, R.id.line_b, R.id.line_c, R.id.line_d};

    @Test
    public void startShowsFourTabsWithHomeFirst() {
        BaseApp app = BaseApp.getInstance();
        // Identity check: the running application must be the very instance BaseApp.getInstance
        // hands out.
        assertTrue(RuntimeEnvironment.getApplication() == app);
        assertTrue(ImageLoader.getInstance().isInited());
        boolean receiverRegistered = false;
        for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
            // Any one match is enough, since other receivers may be registered as well.
            receiverRegistered |= w.broadcastReceiver instanceof NetworkStateReceiver;
        }
        assertTrue(receiverRegistered);

        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.my_view_pager);
        FragmentViewPagerAdapter adapter = (FragmentViewPagerAdapter) pager.getAdapter();
        assertEquals(4, adapter.getCount());
        assertTrue(adapter.getItem(0) instanceof HomeFragment);
        assertTrue(adapter.getItem(1) instanceof BoyFragment);
        assertTrue(adapter.getItem(2) instanceof GirlFragment);
        assertTrue(adapter.getItem(3) instanceof TypeFragment);
        assertEquals(0, pager.getCurrentItem());
        // isVisible also proves the home fragment was attached and shown, not merely created.
        assertTrue(adapter.getItem(0).isVisible());
        assertStrip(activity, 0);
    }

    /** The app on a device whose shared storage is unavailable. */
    public static class NoSharedStorageApp extends BaseApp {
        @Override
        public File getExternalCacheDir() {
            // null is what getExternalCacheDir returns when shared storage is not available.
            return null;
        }
    }

    @Test
    @Config(application = NoSharedStorageApp.class)
    public void startKeepsTheImageCacheInternalWithoutSharedStorage() {
        assertTrue(ImageLoader.getInstance().isInited());
        // The expected path is cacheDir/imageCache, the same folder name used in the external
        // case.
        assertEquals(new File(BaseApp.getInstance().getCacheDir(), "imageCache"), FileUtil.getImageCache());
    }

    @Test
    public void tapAndSwipeRecolourTheStrip() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.my_view_pager);

        activity.findViewById(ROWS[2]).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertStrip(activity, 2);

        activity.findViewById(ROWS[3]).performClick();
        assertStrip(activity, 3);

        // setCurrentItem with no tap must also recolour the strip, so the strip follows page
        // changes and not only clicks.
        pager.setCurrentItem(1);
        assertStrip(activity, 1);
    }

    @Test
    public void backTwiceWithinASecondFinishesEveryActivity() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // A second open activity shows that exit reaches activities other than the one pressing
        // back.
        ChapterActivity other = Robolectric.setupActivity(ChapterActivity.class);

        main.onBackPressed();
        assertEquals(main.getString(R.string.app_exit_msg), ShadowToast.getTextOfLatestToast());
        // The first press only shows the warning toast; a second press within a second is what
        // exits.
        assertFalse(main.isFinishing());

        main.onBackPressed();
        assertTrue(main.isFinishing());
        // other finishing shows that exit goes through AppManager's stack, not only through main's
        // own finish.
        assertTrue(other.isFinishing());
    }

    /**
     * The chosen tab has white text and a red line; the others have gray text and a line colour of
     * 0, which is fully transparent.
     */
    private static void assertStrip(MainActivity activity, int chosen) {
        int white = activity.getResources().getColor(R.color.white);
        int gray = activity.getResources().getColor(R.color.gray);
        int red = activity.getResources().getColor(R.color.red);
        for (int i = 0; i < 4; i++) {
            TextView tab = (TextView) activity.findViewById(TABS[i]);
            ColorDrawable line = (ColorDrawable) activity.findViewById(LINES[i]).getBackground();
            assertEquals("tab " + i, i == chosen ? white : gray, tab.getCurrentTextColor());
            assertEquals("line " + i, i == chosen ? red : 0, line.getColor());
        }
    }
}
