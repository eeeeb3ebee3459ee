package com.renvatra.flyseller.goodsManage.home;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.renvatra.flyseller.sales.coupon.list.SalesCouponListPagerAdapter;

import java.util.Collections;
import java.util.List;

/**
 * The goods list pages (on sale, sold out, off shelf), in the order given. The screen labels its
 * tabs itself, so the pages have no titles.
 */
public class GoodsManagePagerAdapter extends SalesCouponListPagerAdapter {

    public GoodsManagePagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, Collections.<String>nCopies(fragments.size(), null), fragments);
    }
}
