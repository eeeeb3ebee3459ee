package com.renvatra.flyseller.distributeManage.distributeCheck;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.renvatra.flyseller.sales.coupon.list.SalesCouponListPagerAdapter;

import java.util.List;

/**
 * The review statuses' tabs; they pair titles and fragments as the coupon list's do.
 */
public class DistributeCheckPagerAdapter extends SalesCouponListPagerAdapter {

    public DistributeCheckPagerAdapter(FragmentManager fm, List<String> titles, List<Fragment> fragments) {
        super(fm, titles, fragments);
    }
}
