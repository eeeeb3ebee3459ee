package com.renvatra.flyseller.sales.discount.list;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.renvatra.flyseller.sales.coupon.list.SalesCouponListPagerAdapter;

import java.util.List;

/**
 * The discount states' tabs; they pair titles and fragments as the coupon list's do.
 */
public class SalesDiscountListPagerAdapter extends SalesCouponListPagerAdapter {

    public SalesDiscountListPagerAdapter(FragmentManager fm, List<String> titles, List<Fragment> fragments) {
        super(fm, titles, fragments);
    }
}
