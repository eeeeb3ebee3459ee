/*
 * Hosts the full-reduction promotion list screen: a TabLayout bound to a ViewPager with three
 * SalesDiscountListItemFragment pages, one per status (not started, ongoing, expired). Each page
 * receives its status code as a string argument and loads its own list. The title bar's right
 * button opens the add screen through UriDispatcher. The activity's own presenter and view
 * callbacks carry no logic here.
 */
package com.renvatra.flyseller.sales.discount.list;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.renvatra.flyseller.R;
import com.renvatra.flyseller.sales.discount.list.salesdiscountlistitem.SalesDiscountListItemFragment;
import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.route.UriDispatcher;

import java.util.ArrayList;
import java.util.List;

/**
 * 主要功能------满减满送优惠活动列表页面的Activity
 */
public class SalesDiscountListActivity extends BaseMvpActivity<ISalesDiscountListView, SalesDiscountListPresenter>
        implements ISalesDiscountListView {



    /**
     * Status codes handed to each page fragment, where they become the status parameter of that
     * page's request; for example, the ongoing tab gets "2".
     */
    private final int TYPE_UNBEGIN = 1;//未开始
    private final int TYPE_GOING = 2;//进行中
    private final int TYPE_FINISHED = 3;//已失效
    private TabLayout tlSalesDiscountList;
    private ViewPager vpSalesDiscountList;
    private SalesDiscountListPagerAdapter pagerAdapter;
    private List<String> titles;
    private SalesDiscountListItemFragment unStartFragment;
    private SalesDiscountListItemFragment goingFragment;
    private SalesDiscountListItemFragment noWorkFragment;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_salesdiscountlist;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
    }

    private void initView() {
        this.setTitle("满减满送");
        titleBar.setRightText("添加");
        titleBar.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



                UriDispatcher.getInstance().dispatch(SalesDiscountListActivity.this,"flylamp://salesDiscountAdd");


            }
        });
        tlSalesDiscountList = (TabLayout) findViewById(R.id.tl_sales_discountlist);
        vpSalesDiscountList = (ViewPager) findViewById(R.id.vp_salesdiscountlist);
        titles = getTitles();
        // Titles and fragments are built in the same order, so position 0 is 未开始 with code 1,
        // position 1 is 进行中 with code 2, and position 2 is 已失效 with code 3; keep both lists in
        // matching order when adding or moving a tab.
        pagerAdapter = new SalesDiscountListPagerAdapter(getSupportFragmentManager(), titles, getFragments());
        vpSalesDiscountList.setAdapter(pagerAdapter);
        // Called after setAdapter so the tabs are filled from the adapter's page titles.
        tlSalesDiscountList.setupWithViewPager(vpSalesDiscountList);
    }


    private List<Fragment> getFragments() {
        List<Fragment> fragments = new ArrayList<>();
        // Each page fragment is kept in its own field as well as being added to the returned list.
        unStartFragment = new SalesDiscountListItemFragment();
        setArguments(unStartFragment,TYPE_UNBEGIN);
        fragments.add(unStartFragment);
        goingFragment = new SalesDiscountListItemFragment();
        setArguments(goingFragment, TYPE_GOING);
        fragments.add(goingFragment);
        noWorkFragment = new SalesDiscountListItemFragment();
        setArguments(noWorkFragment, TYPE_FINISHED);
        fragments.add(noWorkFragment);
        return fragments;
    }

    private void setArguments(SalesDiscountListItemFragment fragment,int type) {
        Bundle b = new Bundle();
        // The code is stored as a string under "type"; the fragment reads it back with getString
        // and sends it unchanged as the request status.
        b.putCharSequence("type", ""+type);
        fragment.setArguments(b);

    }


    private List<String> getTitles() {

        List<String> titles = new ArrayList<>();
        titles.add("未开始");
        titles .add("进行中");
        titles.add("已失效");
        return titles;
    }

    @NonNull
    @Override
    public SalesDiscountListPresenter createPresenter() {
        return new SalesDiscountListPresenter();
    }


    @Override
    public void onLoadSuccess(Object o, boolean refresh) {

    }

    @Override
    public void onError(int code, String error) {

    }
}
