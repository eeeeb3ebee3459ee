/*
 * Supplies the order-list tabs, with one OrderListPagerFragment built ahead of time per status
 * tab, each given that tab's status code as its argument.
 */
package com.renvatra.flyseller.orderManage.list;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class OrderListPagerAdapter extends FragmentPagerAdapter {


    /**
     * The order here is the page order; the second value is the status code passed to that tab's
     * fragment, so each index maps one title to one fragment.
     */
    private TabBean[] beans =
            {new TabBean("全部", "0"), new TabBean("待拼团", "7"), new TabBean("待发货", "1"), new TabBean("已发货", "2")
                    , new TabBean("已完成", "3"), new TabBean("已关闭", "4"), new TabBean("售后", "5")};
    /**
     * Sized from beans, so getCount, getItem and getPageTitle all cover the same indices.
     */
    private OrderListPagerFragment[] fragments = new OrderListPagerFragment[beans.length];

    public OrderListPagerAdapter(FragmentManager fm) {
        super(fm);
        for (int i = 0; i < fragments.length; i++) {
            Bundle bundle = new Bundle();
            // The String status is stored with putSerializable, and the fragment reads it back
            // with getString under the same key.
            bundle.putSerializable(OrderListPagerFragment.EXTRA_ORDER_STATUS, beans[i].status);
            OrderListPagerFragment fragment = new OrderListPagerFragment();
            fragment.setArguments(bundle);
            fragments[i] = fragment;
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

    private static class TabBean {

        private String title;
        private String status;

        TabBean(String name,String status) {
            this.title = name;
            this.status = status;
        }
    }
}
