/*
 * Supplies the five tab pages of the distributor order screen. Each page is the same
 * DistributorOrderPagerFragment, given a different order status code and the shared distributor
 * id. The tab titles come from the same TabBean array.
 */
package com.renvatra.flyseller.distributor.distributororders;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class DistributorOrderPagerAdapter extends FragmentPagerAdapter{
    private static class TabBean {
        private String title;
        private String status;

        TabBean(String name, String status) {
            title = name;
            this.status = status;
        }
    }

    /**
     * Array order is tab order. Each tab pairs a title with the status code its fragment loads,
     * "0" through "4".
     */
    private TabBean[] beans = {new TabBean("全部", "0"), new TabBean("待发货", "1"), new TabBean("已发货", "2"),
            new TabBean("已完成", "3"), new TabBean("已关闭", "4")};

    private DistributorOrderPagerFragment[] fragments;

    public DistributorOrderPagerAdapter(FragmentManager fm, String distributorId) {
        super(fm);
        // All fragments are created up front, one per tab, and getItem returns these same
        // instances.
        fragments = new DistributorOrderPagerFragment[beans.length];
        for (int i = 0; i < fragments.length; i++) {
            Bundle bundle = new Bundle();
            // The status String is stored with putSerializable and read back by the fragment with
            // getString, which works because the stored object is a String.
            bundle.putSerializable(DistributorOrderPagerFragment.EXTRA_ORDER_STATUS, beans[i].status);
            // Every tab receives the same distributorId; only the status differs.
            bundle.putCharSequence(DistributorOrderPagerFragment.EXTRA_ORDER_DISTRIBUTORID, distributorId);
            DistributorOrderPagerFragment f = new DistributorOrderPagerFragment();
            f.setArguments(bundle);
            fragments[i] = f;
        }
    }

    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    @Override
    public int getCount() {
        return beans.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return beans[position].title;
    }
}
