/*
 * Runs the app's main screen: a ViewPager of four fragments under a four-tab bar, where each tab
 * has a label and an indicator strip below it. init() finds the views, gives each tab container a
 * click listener with its page index, fills the fragment list in index order and attaches the
 * pager adapter and page-change listener. Tab taps move the pager, and both the tap listener and
 * the page-change listener recolour the tabs, so the highlight follows taps and swipes alike. The
 * time field keeps the last back press so that a second press within one second closes the app.
 */
package com.pelrinia.shucheng.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrinia.shucheng.BaseApp;
import com.pelrinia.shucheng.R;
import com.pelrinia.shucheng.adapter.FragmentViewPagerAdapter;
import com.pelrinia.shucheng.fragment.BoyFragment;
import com.pelrinia.shucheng.fragment.GirlFragment;
import com.pelrinia.shucheng.fragment.HomeFragment;
import com.pelrinia.shucheng.fragment.TypeFragment;
import com.pelrinia.shucheng.utils.AppManager;
import com.lidroid.xutils.ViewUtils;

import java.util.ArrayList;

public class MainActivity extends BaseActivity {
    ViewPager myViewPager;
    LinearLayout line_a;
    LinearLayout line_b;
    LinearLayout line_c;
    LinearLayout line_d;
    TextView tab_a;
    TextView tab_b;
    TextView tab_c;
    TextView tab_d;
    TextView green_a;
    TextView green_b;
    TextView green_c;
    TextView green_d;

    /**
     * Pages in pager order: indices 0 to 3 here must line up with the TabListener indices and the
     * switch cases below, or a tab would highlight one page while another is shown.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Time in milliseconds of the last back press that showed the exit toast; it starts at 0, so
     * the first press never exits.
     */
    private long time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The view fields above carry no injection annotations, so init() assigns every one of
        // them by hand with findViewById.
        ViewUtils.inject(this);
        // Must follow setContentView, since every findViewById in init() searches the layout set
        // here.
        init();
    }


    private void init() {
        line_a = (LinearLayout) findViewById(R.id.line_a);
        line_b = (LinearLayout) findViewById(R.id.line_b);
        line_c = (LinearLayout) findViewById(R.id.line_c);
        line_d = (LinearLayout) findViewById(R.id.line_d);
        // Each tab container passes its own fixed page index, so a tap anywhere in the container
        // selects that page.
        line_a.setOnClickListener(new TabListener(0));
        line_b.setOnClickListener(new TabListener(1));
        line_c.setOnClickListener(new TabListener(2));
        line_d.setOnClickListener(new TabListener(3));
        tab_a = (TextView) findViewById(R.id.tab_a);
        tab_b = (TextView) findViewById(R.id.tab_b);
        tab_c = (TextView) findViewById(R.id.tab_c);
        tab_d = (TextView) findViewById(R.id.tab_d);
        green_a = (TextView) findViewById(R.id.green_a);
        green_b = (TextView) findViewById(R.id.green_b);
        green_c = (TextView) findViewById(R.id.green_c);
        green_d = (TextView) findViewById(R.id.green_d);
        myViewPager = (ViewPager) findViewById(R.id.my_view_pager);
        fragments.add(new HomeFragment());
        fragments.add(new BoyFragment());
        fragments.add(new GirlFragment());
        fragments.add(new TypeFragment());
        // The adapter receives the fragment manager, the pager and this list; pages are served
        // from the list in the order added above.
        FragmentViewPagerAdapter myFragmentPagerAdapter = new FragmentViewPagerAdapter(getSupportFragmentManager(), myViewPager, fragments);
        myViewPager.setAdapter(myFragmentPagerAdapter);
        // Keeps the tab colours in step with swipes, not only with taps.
        myViewPager.setOnPageChangeListener(myOnPageChangeListener);
        myViewPager.setCurrentItem(0);

    }

    /**
     * Click handler bound to one tab: it jumps the pager to its index and restyles all four tabs
     * so that only this one is highlighted.
     */
    private class TabListener implements View.OnClickListener {
        int index;

        public TabListener(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View view) {
            // When the index differs from the current page, this also fires onPageSelected, which
            // applies the same styling; the switch below still matters for a tap on the tab
            // already shown, where no page change occurs.
            myViewPager.setCurrentItem(index);

            // Each case sets one label white and the rest gray, and one indicator red and the rest
            // transparent; every view is set on every tap, so no earlier highlight is left behind.
            // An index outside 0 to 3 changes nothing.
            switch (index) {
                case 0:
                    tab_a.setTextColor(getResources().getColor(R.color.white));
                    tab_b.setTextColor(getResources().getColor(R.color.gray));
                    tab_c.setTextColor(getResources().getColor(R.color.gray));
                    tab_d.setTextColor(getResources().getColor(R.color.gray));
                    green_a.setBackgroundResource(R.color.red);
                    green_b.setBackgroundResource(R.color.transparent);
                    green_c.setBackgroundResource(R.color.transparent);
                    green_d.setBackgroundResource(R.color.transparent);
                    break;
                case 1:
                    tab_a.setTextColor(getResources().getColor(R.color.gray));
                    tab_b.setTextColor(getResources().getColor(R.color.white));
                    tab_c.setTextColor(getResources().getColor(R.color.gray));
                    tab_d.setTextColor(getResources().getColor(R.color.gray));
                    green_a.setBackgroundResource(R.color.transparent);
                    green_b.setBackgroundResource(R.color.red);
                    green_c.setBackgroundResource(R.color.transparent);
                    green_d.setBackgroundResource(R.color.transparent);
                    break;
                case 2:
                    tab_a.setTextColor(getResources().getColor(R.color.gray));
                    tab_b.setTextColor(getResources().getColor(R.color.gray));
                    tab_c.setTextColor(getResources().getColor(R.color.white));
                    tab_d.setTextColor(getResources().getColor(R.color.gray));
                    green_a.setBackgroundResource(R.color.transparent);
                    green_b.setBackgroundResource(R.color.transparent);
                    green_c.setBackgroundResource(R.color.red);
                    green_d.setBackgroundResource(R.color.transparent);
                    break;
                case 3:
                    tab_a.setTextColor(getResources().getColor(R.color.gray));
                    tab_b.setTextColor(getResources().getColor(R.color.gray));
                    tab_c.setTextColor(getResources().getColor(R.color.gray));
                    tab_d.setTextColor(getResources().getColor(R.color.white));
                    green_a.setBackgroundResource(R.color.transparent);
                    green_b.setBackgroundResource(R.color.transparent);
                    green_c.setBackgroundResource(R.color.transparent);
                    green_d.setBackgroundResource(R.color.red);
                    break;
                default:
                    break;
            }

        }
    }

    private ViewPager.OnPageChangeListener myOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        // Scroll progress and scroll state are not used; only the settled page drives the tab
        // styling.
        @Override
        public void onPageScrolled(int i, float v, int i2) {

        }

        @Override
        public void onPageSelected(int i) {
            // Same colour table as TabListener: for i = 2 the third label turns white and the
            // third strip red, while the others go gray and transparent.
            switch (i) {
                case 0:
                    tab_a.setTextColor(getResources().getColor(R.color.white));
                    tab_b.setTextColor(getResources().getColor(R.color.gray));
                    tab_c.setTextColor(getResources().getColor(R.color.gray));
                    tab_d.setTextColor(getResources().getColor(R.color.gray));
                    green_a.setBackgroundResource(R.color.red);
                    green_b.setBackgroundResource(R.color.transparent);
                    green_c.setBackgroundResource(R.color.transparent);
                    green_d.setBackgroundResource(R.color.transparent);
                    break;
                case 1:
                    tab_a.setTextColor(getResources().getColor(R.color.gray));
                    tab_b.setTextColor(getResources().getColor(R.color.white));
                    tab_c.setTextColor(getResources().getColor(R.color.gray));
                    tab_d.setTextColor(getResources().getColor(R.color.gray));
                    green_a.setBackgroundResource(R.color.transparent);
                    green_b.setBackgroundResource(R.color.red);
                    green_c.setBackgroundResource(R.color.transparent);
                    green_d.setBackgroundResource(R.color.transparent);
                    break;
                case 2:
                    tab_a.setTextColor(getResources().getColor(R.color.gray));
                    tab_b.setTextColor(getResources().getColor(R.color.gray));
                    tab_c.setTextColor(getResources().getColor(R.color.white));
                    tab_d.setTextColor(getResources().getColor(R.color.gray));
                    green_a.setBackgroundResource(R.color.transparent);
                    green_b.setBackgroundResource(R.color.transparent);
                    green_c.setBackgroundResource(R.color.red);
                    green_d.setBackgroundResource(R.color.transparent);
                    break;
                case 3:
                    tab_a.setTextColor(getResources().getColor(R.color.gray));
                    tab_b.setTextColor(getResources().getColor(R.color.gray));
                    tab_c.setTextColor(getResources().getColor(R.color.gray));
                    tab_d.setTextColor(getResources().getColor(R.color.white));
                    green_a.setBackgroundResource(R.color.transparent);
                    green_b.setBackgroundResource(R.color.transparent);
                    green_c.setBackgroundResource(R.color.transparent);
                    green_d.setBackgroundResource(R.color.red);
                    break;
                default:
                    break;

            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };

    // Back must be pressed twice within one second to exit the app.
    @Override
    public void onBackPressed() {
        long cur = System.currentTimeMillis();

        // Example: a press at 5000 ms shows the toast and stores 5000; a second press at 5600 ms
        // gives 600, not above 1000, so the app exits; a press at 6200 ms instead gives 1200,
        // shows the toast again and restarts the window from 6200.
        if (cur - time > 1000) {
            time = cur;
            BaseApp.getInstance().showToast(getString(R.string.app_exit_msg));
        } else
            AppManager.getAppManager().AppExit(BaseApp.getInstance());

    }
}
