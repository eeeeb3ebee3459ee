/*
 * Shows the shop's orders as a tabbed ViewPager of OrderListPagerFragment pages. When the stored
 * isSupportDistribution flag is 1, the base title bar is replaced by a custom header with a back
 * button and three segment buttons for all, own and distributed orders. Tapping a segment goes
 * through switchTitleState, which records the choice, pushes it as the scope to every page and
 * repaints the buttons. initView, run from onCreate, must bind the views before any click arrives.
 */
package com.renvatra.flyseller.orderManage.list;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvatra.flyseller.R;
import com.jalrodex.common.activity.BaseActivity;
import com.jalrodex.common.util.Preferences;

public class ShopOrderListActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout rlTopTitle;
    private OrderListPagerAdapter pagerAdapter;

    private ImageView ivBack;
    private ViewPager vpOrderList;
    private TabLayout tlLayout;
    private TextView tvAll;
    private TextView tvSelfEmployee;
    private TextView tvDistribute;

    /**
     * These three states are also the scope values passed to the page fragments: 0 for all orders,
     * 1 for own orders and 2 for distributed orders.
     */
    private final int TITLE_STATE_ALL = 0;
    private final int TITLE_STATE_SELF = 1;
    private final int TITLE_STATE_DISTRIBUTE = 2;

    /**
     * Starts at TITLE_STATE_ALL, so a first tap on the all button changes nothing in
     * switchTitleState.
     */
    private int titleState = TITLE_STATE_ALL;

    private int scope = TITLE_STATE_ALL;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shoporderlist;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    /**
     * With distribution on, the base title bar is hidden and the custom header with the segment
     * buttons appears. With it off, the reverse happens and the segments cannot be reached.
     */
    private void switchTopTitle(boolean isSupportDistribution) {
        if (isSupportDistribution) {
            titleBar.hideTitleBar();
            rlTopTitle.setVisibility(View.VISIBLE);
        } else {
            titleBar.showTitleBar();
            rlTopTitle.setVisibility(View.GONE);
        }
    }

    private void initView() {
        setTitle("订单管理");

        rlTopTitle = (RelativeLayout) findViewById(R.id.rl_top_title);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        tvAll = (TextView) findViewById(R.id.tv_all);
        tvAll.setOnClickListener(this);
        tvSelfEmployee = (TextView) findViewById(R.id.tv_selfemployee);
        tvSelfEmployee.setOnClickListener(this);
        tvDistribute = (TextView) findViewById(R.id.tv_distribute);
        tvDistribute.setOnClickListener(this);

        tlLayout = (TabLayout) findViewById(R.id.indicator);
        tlLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        vpOrderList = (ViewPager) findViewById(R.id.view_pager);
        pagerAdapter = new OrderListPagerAdapter(getSupportFragmentManager());
        vpOrderList.setAdapter(pagerAdapter);
        // A limit equal to the page count keeps every page within the offscreen range, so no page
        // is torn down when the user swipes between tabs.
        vpOrderList.setOffscreenPageLimit(pagerAdapter.getCount());
        // Must run after setAdapter, because the tabs are built from the adapter's pages.
        tlLayout.setupWithViewPager(vpOrderList);

        // 1:开启分销
        int supportState = Preferences.getInt("isSupportDistribution");
        // Preference value 1 means distribution is enabled; the start scope is then all orders,
        // otherwise the shop's own.
        scope = supportState == 1 ? TITLE_STATE_ALL : TITLE_STATE_SELF;
        switchTopTitle(supportState == 1);
    }

    /**
     * Saves the scope and forwards it to each page fragment fetched from the adapter by index, so
     * every tab filters the same way. Each getItem result is cast to OrderListPagerFragment, which
     * every page must be.
     */
    private void setScope(int scope) {
        this.scope = scope;
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            OrderListPagerFragment fragment = (OrderListPagerFragment) pagerAdapter.getItem(i);
            fragment.setScope(scope);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_all:
                switchTitleState(TITLE_STATE_ALL);
                break;
            case R.id.tv_distribute:
                switchTitleState(TITLE_STATE_DISTRIBUTE);
                break;
            case R.id.tv_selfemployee:
                switchTitleState(TITLE_STATE_SELF);
                break;
        }
    }

    /**
     * Returns at once when the tapped state is already current. Otherwise it applies the new scope
     * to the pages, gives the pressed drawable to the matching button and the normal drawable to
     * the other two. For example, tapping own (1) makes only the center button pressed.
     */
    private void switchTitleState(int titleState) {
        if (titleState != this.titleState) {
            this.titleState = titleState;
            setScope(titleState);
            tvAll.setBackgroundResource(titleState == TITLE_STATE_ALL ? R.drawable.shoplisttitle_left_pressed : R.drawable.shoplisttitle_left_normal);
            tvSelfEmployee.setBackgroundResource(titleState == TITLE_STATE_SELF ? R.drawable.shoplisttitle_center_pressed : R.drawable.shoplisttitle_center_normal);
            tvDistribute.setBackgroundResource(titleState == TITLE_STATE_DISTRIBUTE ? R.drawable.shoplisttitle_right_pressed : R.drawable.shoplisttitle_right_normal);
        }
    }
}
