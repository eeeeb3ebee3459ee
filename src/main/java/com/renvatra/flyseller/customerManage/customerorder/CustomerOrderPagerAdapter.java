/*
 * Fixed five-tab pager of order-status lists. The constructor builds one
 * CustomerOrderPagerFragment per tab, passing the tab's status code, scope and userId as
 * arguments. The tab titles come from the same TabBean array.
 */
package com.renvatra.flyseller.customerManage.customerorder;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class CustomerOrderPagerAdapter extends FragmentPagerAdapter {

    /**
     * Each tab's status code equals its index, so the activity's integer status can be used as the
     * starting tab.
     */
    private TabBean[] beans = {new TabBean("全部", "0"),
            new TabBean("待发货", "1"),
            new TabBean("已发货", "2"),
            new TabBean("已完成", "3"),
            new TabBean("已关闭", "4")
    };

    private CustomerOrderPagerFragment[] fragments = new CustomerOrderPagerFragment[beans.length];

    public CustomerOrderPagerAdapter(FragmentManager fm, String scope, String userId) {
        super(fm);
        for (int i = 0; i < fragments.length; i++) {
            Bundle bundle = new Bundle();
            // The status is stored as a Serializable String, so the fragment must read it back
            // with getSerializable or getString.
            bundle.putSerializable("extra_order_status", beans[i].status);
            bundle.putCharSequence("extra_order_scope", scope);
            bundle.putCharSequence("extra_order_userId", userId);
            CustomerOrderPagerFragment f = new CustomerOrderPagerFragment();
            f.setArguments(bundle);
            fragments[i] = f;
        }
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only when the FragmentManager has no fragment under
        // that tab's tag. After recreation, restored fragments are used and these prebuilt
        // instances are not.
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
        TabBean(String name, String status) {
            title = name;
            this.status = status;
        }
        private String title;
        private String status;

    }
}
