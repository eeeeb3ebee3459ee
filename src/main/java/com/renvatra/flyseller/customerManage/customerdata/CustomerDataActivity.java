/*
 * Shows one customer's profile as a list. It reads the "userId" query parameter and sets up a
 * vertical list with pull gestures turned off. It then asks the presenter to fetch that customer's
 * data. The presenter calls back onLoadSuccess, which hands the result to the adapter.
 */
package com.renvatra.flyseller.customerManage.customerdata;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;

import com.renvatra.flyseller.R;
import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.widget.PtrRecyclerView;

public class CustomerDataActivity extends BaseMvpActivity<ICustomerDataView, CustomerDataPresenter> implements ICustomerDataView {

    private PtrRecyclerView prvData;
    private String userId;
    private CustomerDataAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_customerdata;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // userId must be read before initView runs, because initView sends the request with it.
        userId = getQueryParameter("userId");
        initView();
    }

    private void initView() {
        setTitle("资料");
        prvData = (PtrRecyclerView) findViewById(R.id.prv_customerdata);
        // Mode NONE turns off pull-down and pull-up, so the data loads once and never pages.
        prvData.setMode(PtrRecyclerView.Mode.NONE);
        LinearLayoutManager llMgr = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        prvData.setLayoutManager(llMgr);
        adapter = new CustomerDataAdapter(this);
        prvData.setAdapter(adapter);
        // The request goes out only after the adapter is attached, so the adapter exists when
        // onLoadSuccess fills it.
        presenter.requestClientInfo(userId);
    }

    @NonNull
    @Override
    public CustomerDataPresenter createPresenter() {
        return new CustomerDataPresenter();
    }

    @Override
    public void onLoadSuccess(CustomerDataBean bean, boolean isRefresh) {
        // A null result leaves the adapter without a bean, so the list stays at zero rows.
        if (bean != null) {
            adapter.setData(bean);
        }
    }

    @Override
    public void onError(int code, String message) {

    }
}
