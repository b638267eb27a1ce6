/*
 * Supplies fragments to a FragmentPagerAdapter by position from the list given at construction.
 * getItem and getCount read that list directly.
 */
package com.pelrinia.shucheng.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import java.util.List;

/**
 * One page per fragment, in list order. Every page is kept alive, so a page keeps what it has
 * loaded when the user moves away and back.
 */
public class FragmentViewPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;

    public FragmentViewPagerAdapter(FragmentManager fm, ViewPager viewPager, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
        // The limit is read once, here, so fragments added to the list later are not covered by
        // it. With four fragments the limit is 4, more than any page's neighbours.
        viewPager.setOffscreenPageLimit(fragments.size());
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
