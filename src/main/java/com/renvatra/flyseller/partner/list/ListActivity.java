/*
 * Shows the partner list with pull-to-refresh and pull-up paging. onCreate sets up the title bar
 * and the recycler view, then loads the first page. Pulling down reloads the first page through
 * presenter.load. Pulling up calls loadMore unless the presenter reports the end. onLoadSuccess
 * replaces the adapter data for a refresh and appends it otherwise, and both success and error
 * stop the refresh indicator.
 */
package com.renvatra.flyseller.partner.list;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.renvatra.flyseller.R;
import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.util.UriDispatcherUtil;
import com.jalrodex.common.widget.PtrRecyclerView;

public class ListActivity extends BaseMvpActivity<IListView, ListPresenter> implements IListView {

    /**
     * Holds the activity itself so the anonymous title-bar listener can pass it to the URI
     * dispatcher.
     */
    private ListActivity context;
    private PtrRecyclerView rvList;
    private ListAdapter listAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.partner_activity_list;
    }

    @NonNull
    @Override
    public ListPresenter createPresenter() {
        return new ListPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        initTitle();
        initRecyclerView();
        refreshData();
    }

    private void initTitle() {
        titleBar.setTitle("合伙人");
        titleBar.setRightText("我的资料");
        titleBar.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UriDispatcherUtil.jump(context, "flylamp://partnerMyInfo");
            }
        });
    }

    private void initRecyclerView() {
        rvList = findView(R.id.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        // BOTH enables the pull-down and pull-up gestures handled by the listener below.
        rvList.setMode(PtrRecyclerView.Mode.BOTH);
        rvList.setRefreshListener(new PtrRecyclerView.OnRefreshListener() {
            @Override
            public void onPullDown() {
                refreshData();
            }

            @Override
            public void onPullUp() {
                if (!presenter.isEnd()) {
                    presenter.loadMore();
                } else {
                    rvList.refreshComplete();
                }
            }
        });

        listAdapter = new ListAdapter(this);
        rvList.setAdapter(listAdapter);
    }

    private void refreshData() {
        presenter.load();
    }

    @Override
    public void onLoadSuccess(Bean response, boolean isRefresh) {
        // Stopped before the null check so a null response still ends the pull gesture.
        rvList.refreshComplete();

        if (response != null) {
            // isRefresh is true from presenter.load and false from loadMore, which decides between
            // replacing and appending rows.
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
