/*
 * Shows all shipping templates under a fixed title. It loads them through ShippingListPresenter on
 * create and again on each pull-down, then hands results to ShippingListAdapter. The presenter
 * answers through onLoadSuccess and onError, and both first end the refresh state.
 */
package com.renvatra.flyseller.shipping.list;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;

import com.renvatra.flyseller.R;
import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.widget.PtrRecyclerView;

public class ShippingListActivity extends BaseMvpActivity<IShippingListView, ShippingListPresenter> implements IShippingListView {

    private PtrRecyclerView rvList;
    private ShippingListAdapter listAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.shipping_activity_list;
    }

    @NonNull
    @Override
    public ShippingListPresenter createPresenter() {
        return new ShippingListPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitle();
        initRecyclerView();
        refreshData();
    }

    private void initTitle() {
        setTitle("邮费模板");
    }

    private void initRecyclerView() {
        rvList = (PtrRecyclerView) findViewById(R.id.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        // Only pull-down is enabled, and it reloads the whole list. onPullUp is empty because the
        // request takes no paging parameters.
        rvList.setMode(PtrRecyclerView.Mode.PULL_DOWN);
        rvList.setRefreshListener(new PtrRecyclerView.OnRefreshListener() {
            @Override
            public void onPullDown() {
                refreshData();
            }

            @Override
            public void onPullUp() {

            }
        });
        listAdapter = new ShippingListAdapter(this);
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
    public void onLoadSuccess(ShippingListBean response, boolean b) {
        rvList.refreshComplete();
        // A null or empty response clears the adapter instead of keeping the old rows.
        listAdapter.setDatas(response);
    }

    @Override
    public void onError(int i, String s) {
        // Failure leaves the rows from the last successful load in place.
        rvList.refreshComplete();
    }
}
