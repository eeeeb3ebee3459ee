/*
 * Shows one shipping template's detail. The template id from the launch query goes through
 * ShippingDetailPresenter, and the result comes back through the IShippingDetailView callbacks,
 * which set the title and fill ShippingDetailAdapter. onCreate must read the parameter and build
 * the list before the first load. refreshData reads templateId, and the callbacks use rvList and
 * listAdapter.
 */
package com.renvatra.flyseller.shipping.detail;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;

import com.renvatra.flyseller.R;
import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.widget.PtrRecyclerView;

public class ShippingDetailActivity extends BaseMvpActivity<IShippingDetailView, ShippingDetailPresenter> implements IShippingDetailView {

    private PtrRecyclerView rvList;
    private ShippingDetailAdapter listAdapter;

    /**
     * Read once in initParameter, so every load, including later pull-downs, sends this same
     * value.
     */
    private String templateId;

    @Override
    protected int getLayoutId() {
        return R.layout.shipping_activity_detail;
    }

    @NonNull
    @Override
    public ShippingDetailPresenter createPresenter() {
        return new ShippingDetailPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initParameter();
        initRecyclerView();
        refreshData();
    }

    private void initParameter(){
        templateId = getQueryParameter("templateId");
    }

    private void initRecyclerView() {
        rvList = (PtrRecyclerView) findViewById(R.id.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        // Mode is NONE here, where the list screen uses PULL_DOWN. The refresh listener is still
        // set, so refreshData runs if a pull-down is ever reported.
        rvList.setMode(PtrRecyclerView.Mode.NONE);
        rvList.setRefreshListener(new PtrRecyclerView.OnRefreshListener() {
            @Override
            public void onPullDown() {
                refreshData();
            }

            @Override
            public void onPullUp() {

            }
        });
        listAdapter = new ShippingDetailAdapter(this);
        rvList.setAdapter(listAdapter);
    }

    private void refreshData() {
        presenter.loadData(templateId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLoadSuccess(ShippingDetailBean response, boolean b) {
        // Ends the refresh state first, so it stops even when the response is null.
        rvList.refreshComplete();
        // A null response keeps the current title but is still passed on, so the adapter clears
        // its rows.
        if(response!=null){
            setTitle(response.getTitle());
        }
        listAdapter.setDatas(response);
    }

    @Override
    public void onError(int i, String s) {
        // On failure only the refresh state is reset, and the rows already shown stay.
        rvList.refreshComplete();
    }
}
