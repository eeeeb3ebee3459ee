/*
 * Lists contracts for the partner named by the partnerId query parameter, in a pull-to-refresh
 * list. The activity forwards pull gestures to ListPresenter, which calls back onLoadSuccess with
 * isRefresh true for a first load and false for a further page. That flag decides whether the
 * adapter replaces its rows or appends to them. The same partnerId goes both to the presenter's
 * first request and to the adapter, which uses it for its detail links.
 */
package com.renvatra.flyseller.partner.replenish;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;

import com.renvatra.flyseller.R;
import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.widget.PtrRecyclerView;

public class ListActivity extends BaseMvpActivity<IListView, ListPresenter> implements IListView {
    private String partnerId;
    private PtrRecyclerView rvList;
    private ListAdapter listAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.partner_activity_replenish_list;
    }

    @NonNull
    @Override
    public ListPresenter createPresenter() {
        return new ListPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read before initRecyclerView so the adapter receives it through setPartnerId below.
        partnerId = getQueryParameter("partnerId");
        initTitle();
        initRecyclerView();
        refreshData();
    }

    private void initTitle() {
        titleBar.setTitle("补位契约");
    }

    private void initRecyclerView() {
        rvList = (PtrRecyclerView) findView(R.id.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setMode(PtrRecyclerView.Mode.PULL_DOWN);
        rvList.setRefreshListener(new PtrRecyclerView.OnRefreshListener() {
            @Override
            public void onPullDown() {
                refreshData();
            }

            @Override
            public void onPullUp() {
                // A further page is requested only while the presenter's isEnd reports false.
                if (!presenter.isEnd()) {
                    presenter.loadMore();
                }
            }
        });
        listAdapter = new ListAdapter(this);
        listAdapter.setPartnerId(partnerId);
        rvList.setAdapter(listAdapter);
    }

    private void refreshData() {
        presenter.load(partnerId);
    }

    @Override
    public void onLoadSuccess(Bean response, boolean isRefresh) {
        // Stopped on both success and error so the pull indicator does not stay spinning after a
        // response.
        rvList.refreshComplete();
        if (response != null) {
            if (isRefresh) {
                listAdapter.setDataList(response);
            } else {
                listAdapter.addDataList(response);
            }
        }
    }

    @Override
    public void onError(int code, String message) {
        rvList.refreshComplete();
    }
}
