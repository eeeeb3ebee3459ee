/*
 * Hosts three coupon list tabs, one per status, in a ViewPager tied to a TabLayout. A title bar
 * button hands a fixed route string to UriDispatcher. Each tab is a SalesCouponListFragment that
 * gets its status code as a string argument, and getTitles supplies the tab titles, matched to
 * fragments by list position. The activity's own view callbacks do nothing.
 */
package com.renvatra.flyseller.sales.coupon.list;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.renvatra.flyseller.R;
import com.renvatra.flyseller.sales.coupon.list.salescouponlistitem.SalesCouponListFragment;
import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.route.UriDispatcher;

import java.util.ArrayList;
import java.util.List;

public class SalesCouponListActivity extends BaseMvpActivity<ISalesCouponListView, SalesCouponListPresenter> implements ISalesCouponListView {

    private TabLayout tlSalesCouponList;
    private ViewPager vpSalesCoupinList;
    /**
     * These status codes are sent to the fragments, and SalesCouponListFragment compares against
     * "3" to mark the invalid tab, so STATUS_INVALIDE must stay 3.
     */
    private final int STATUS_UNBEGIN = 1;
    private final int STATUS_GOING = 2;
    private final int STATUS_INVALIDE = 3;
    private SalesCouponListPagerAdapter pagerAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_salescouponlist;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void onLoadSuccess(Object object, boolean init) {

    }

    @Override
    public void onError(int errCode, String errMsg) {

    }

    private void initView() {
        setTitle("优惠券");
        titleBar.setRightText("添加");
        titleBar.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UriDispatcher.getInstance().dispatch(SalesCouponListActivity.this, "flylamp://salesCouponAdd");
            }
        });
        tlSalesCouponList = (TabLayout) findViewById(R.id.tl_sales_couponlist);
        vpSalesCoupinList = (ViewPager) findViewById(R.id.vp_salescouponlist);
        // Titles and fragments are paired by index, so getTitles and getFragments must list their
        // entries in the same order.
        List<String> titles = getTitles();
        pagerAdapter = new SalesCouponListPagerAdapter(getSupportFragmentManager(), titles, getFragments());
        vpSalesCoupinList.setAdapter(pagerAdapter);
        // TabLayout builds its tabs from the pager's adapter, so this call comes after setAdapter.
        tlSalesCouponList.setupWithViewPager(vpSalesCoupinList);
    }

    private List<Fragment> getFragments() {
        List<Fragment> fragments = new ArrayList<>();
        SalesCouponListFragment unStartFragment = new SalesCouponListFragment();
        setArguments(STATUS_UNBEGIN, unStartFragment);
        fragments.add(unStartFragment);
        SalesCouponListFragment goingFragment = new SalesCouponListFragment();
        setArguments(STATUS_GOING, goingFragment);
        fragments.add(goingFragment);
        SalesCouponListFragment noWorkFragment = new SalesCouponListFragment();
        setArguments(STATUS_INVALIDE, noWorkFragment);
        fragments.add(noWorkFragment);
        return fragments;
    }

    private void setArguments(int status, SalesCouponListFragment fragment) {
        Bundle bundle = new Bundle();
        // The status is stored as its decimal text, so 2 becomes "2". The fragment reads it back
        // with getString, which works because the value is a String.
        bundle.putCharSequence("status", status + "");
        fragment.setArguments(bundle);
    }

    private List<String> getTitles() {
        List<String> titles = new ArrayList<>();
        titles.add("未开始");
        titles.add("进行中");
        titles.add("已失效");
        return titles;
    }

    @Override
    @NonNull
    public SalesCouponListPresenter createPresenter() {
        return new SalesCouponListPresenter();
    }
}
