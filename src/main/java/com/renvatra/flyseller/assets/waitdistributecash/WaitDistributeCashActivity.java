/*
 * Shows pending distributor withdrawal requests in a pull-to-refresh list. onCreate only builds
 * the list and the adapter. The first page is requested in onResume, so the list reloads each time
 * the page returns to the foreground. Pull-down reloads the first page, and pull-up fetches the
 * next one unless the presenter reports the end. Both onLoadSuccess and onError stop the refresh
 * indicator.
 */
package com.renvatra.flyseller.assets.waitdistributecash;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;

import com.renvatra.flyseller.R;
import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.widget.PtrRecyclerView;

/**
 * 分销提现-待处理提现
 */

public class WaitDistributeCashActivity extends BaseMvpActivity<IWaitDistributeCashView, WaitDistributeCashPresenter> implements IWaitDistributeCashView {


    private PtrRecyclerView prvWaitDistributeCash;
    private WaitDistributeCashAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_waitdistributecash;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        setTitle("待处理分销提现");
        prvWaitDistributeCash = (PtrRecyclerView) findViewById(R.id.prv_waitdistributecash);
        prvWaitDistributeCash.setRefreshListener(new PtrRecyclerView.OnRefreshListener() {
            @Override
            public void onPullDown() {
                presenter.requestData();
            }

            @Override
            public void onPullUp() {
                // At the end no request is sent and no callback will follow, so the indicator is
                // closed here directly.
                if (!presenter.isEnd()) {
                    presenter.requestDataMore();
                } else {
                    prvWaitDistributeCash.refreshComplete();
                }
            }
        });
        LinearLayoutManager llMgr = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        prvWaitDistributeCash.setLayoutManager(llMgr);
        adapter = new WaitDistributeCashAdapter(this);
        prvWaitDistributeCash.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here replaces the list with a fresh first page and drops any pages loaded by
        // pull-up.
        presenter.requestData();
    }

    @NonNull
    @Override
    public WaitDistributeCashPresenter createPresenter() {
        return new WaitDistributeCashPresenter();
    }

    /**
     * isRefresh true replaces the data with a first page, and false appends the next page; a null
     * bean only closes the indicator.
     */
    @Override
    public void onLoadSuccess(WaitDistributeCashBean bean, boolean isRefresh) {
        prvWaitDistributeCash.refreshComplete();
        if (bean != null) {
            if (isRefresh) {
                adapter.setData(bean);
            } else {
                adapter.addData(bean);
            }
        }
    }

    @Override
    public void onError(int code, String message) {
        prvWaitDistributeCash.refreshComplete();
    }
}
