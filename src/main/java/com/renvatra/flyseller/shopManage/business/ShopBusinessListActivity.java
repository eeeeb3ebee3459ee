/*
 * Shows a pull-to-refresh list of businesses, lets the user highlight one, and sends that choice
 * when the title bar's right button is tapped. onCreate sets up the title bar and list, then asks
 * the presenter to load. The presenter answers with onLoadSuccess or onError, and both end the
 * refresh spinner. The businessId field is the shared selection: row taps overwrite it, each load
 * resets it from the server's selected flags, and a successful save closes the screen.
 */
package com.renvatra.flyseller.shopManage.business;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.renvatra.flyseller.R;
import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.widget.PtrRecyclerView;

public class ShopBusinessListActivity extends BaseMvpActivity<IShopBusinessListView, ShopBusinessListPresenter>
        implements IShopBusinessListView {

    private PtrRecyclerView rvList;
    private ShopBusinessListAdapter listAdapter;
    /**
     * Id sent on save; stays null until a load finds a selected row or the user taps one.
     */
    private String businessId;

    @Override
    protected int getLayoutId() {
        return R.layout.shop_activity_business_list;
    }

    @NonNull
    @Override
    public ShopBusinessListPresenter createPresenter() {
        return new ShopBusinessListPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitle();
        initRecyclerView();
        // The first load runs right away, not on a pull gesture.
        refreshData();
    }

    private void initTitle() {
        setTitle("修改主营业务");
        titleBar.setRightText("完成");
        titleBar.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the id of the highlighted item. Tapping an item only changes local state.
                presenter.setBusiness(businessId);
            }
        });
    }

    private void initRecyclerView() {
        rvList = (PtrRecyclerView) findViewById(R.id.rv_list);
        // Only pull-down is enabled, so the list is never paged and onPullUp stays empty.
        rvList.setMode(PtrRecyclerView.Mode.PULL_DOWN);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setRefreshListener(new PtrRecyclerView.OnRefreshListener() {
            @Override
            public void onPullDown() {
                refreshData();
            }

            @Override
            public void onPullUp() {
                // do nothing
            }
        });
        listAdapter = new ShopBusinessListAdapter(this);
        listAdapter.setOnClickChildListener(new ShopBusinessListAdapter.OnClickChildListener() {
            @Override
            public void onClickItem(String businessId) {
                // The adapter moves the row highlight; the activity keeps the id separately for
                // the save button.
                listAdapter.changeSelectedItem(businessId);
                ShopBusinessListActivity.this.businessId = businessId;
            }
        });
        rvList.setAdapter(listAdapter);
    }

    private void refreshData() {
        presenter.loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onLoadSuccess(ShopBusinessListBean response, boolean isRefresh) {
        rvList.refreshComplete();
        // Selection flags come from the response and replace any earlier taps, the kept id too.
        listAdapter.setDatas(response);
        // Cleared first, so a response with no selected row leaves null to save; if several rows
        // are flagged, the last one in list order wins.
        businessId = null;
        if (response != null && response.getList() != null) {
            for (ShopBusinessListBean.ListBean bean : response.getList()) {
                if (bean.isSelected()) {
                    businessId = bean.getBusinessId();
                }
            }
        }
    }

    @Override
    public void onError(int code, String message) {
        // Errors only stop the refresh indicator; the rows already shown stay.
        rvList.refreshComplete();
    }

    @Override
    public void onSetBusinessSuc() {
        // Closes only on success; on failure the presenter just hides progress and the screen
        // stays open.
        finish();
    }
}
