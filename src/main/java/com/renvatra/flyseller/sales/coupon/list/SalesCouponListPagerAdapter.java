/*
 * Supplies a pager's pages from two parallel lists, fragments and titles, read at the same
 * position.
 */
package com.renvatra.flyseller.sales.coupon.list;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The tabs of a list screen: the fragment and the title at each position, paired by index.
 */
public class SalesCouponListPagerAdapter extends FragmentPagerAdapter {

    /**
     * Stored as given, not copied, so a later change to either list shows here. titles needs at
     * least as many entries as fragments.
     */
    private final List<String> titles;
    private final List<Fragment> fragments;

    public SalesCouponListPagerAdapter(FragmentManager fm, List<String> titles, List<Fragment> fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The page count comes from fragments alone. With fewer titles, getPageTitle for a later
        // position throws IndexOutOfBoundsException.
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
