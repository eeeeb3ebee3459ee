/*
 * Lists the entries for one status as the view of DistributeCheckListPresenter, with pull-down
 * refresh and pull-up paging. The status comes from the fragment's arguments and is sent with
 * every request. Each resume and each pull-down reloads the first page. A pull-up asks for the
 * next page unless the presenter reports the end. Results arrive in onLoadSuccess, where isRefresh
 * decides between replacing and appending rows. Success and error both end the refresh indicator.
 */
package com.renvatra.flyseller.distributeManage.distributeCheck.distributeCheckList;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;

import com.renvatra.flyseller.R;
import com.jalrodex.common.fragment.BaseMvpFragment;
import com.jalrodex.common.widget.PtrRecyclerView;

public class DistributeCheckListFragment extends BaseMvpFragment<IDistributeCheckListView, DistributeCheckListPresenter> implements IDistributeCheckListView {

    private PtrRecyclerView prvList;
    private DistributeCheckListAdapter adapter;
    private Context context;
    private String status;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_distribute_check_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        // The fragment must be created with an arguments Bundle; without one, getArguments returns
        // null and this line throws.
        status = getArguments().getString("status");
    }

    @Override
    protected void initView(View view) {

        prvList = (PtrRecyclerView) view.findViewById(R.id.prv_distribute_check_list);

        prvList.setRefreshListener(new PtrRecyclerView.OnRefreshListener() {
            @Override
            public void onPullDown() {
                presenter.requestData(status);
            }

            @Override
            public void onPullUp() {
                // Once the last response marked the list as ended, a pull-up only ends the refresh.
                if (!presenter.isEnd()) {
                    presenter.requestDataMore(status);
                } else {
                    prvList.refreshComplete();
                }
            }
        });

        LinearLayoutManager llMgr = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        Paint linePaint = new Paint();
        linePaint.setColor(Color.parseColor("#EBEBEB"));
        // Rows are separated by a decoration drawn with the light grey paint, attached to the
        // inner RecyclerView.
        prvList.getRefreshContentView().addItemDecoration(new DistributeCheckItemDecoration(12, LinearLayout.VERTICAL, linePaint));
        prvList.setLayoutManager(llMgr);
        adapter = new DistributeCheckListAdapter(context);
        prvList.setAdapter(adapter);

    }

    @Override
    public DistributeCheckListPresenter createPresenter() {
        return new DistributeCheckListPresenter();
    }


    @Override
    public void onLoadSuccess(DistributeCheckListBean bean, boolean isRefresh) {
        // Ends the refresh before the null check, so the spinner also stops when the response
        // carries no bean.
        prvList.refreshComplete();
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
        prvList.refreshComplete();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume means the list is current again after returning from another
        // screen, such as the detail screen that finishes after an accept or refuse.
        presenter.requestData(status);
    }


}
