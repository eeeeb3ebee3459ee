/*
 * Shows one distributor's profile as a vertical list that cannot be pulled to refresh or load
 * more. onCreate reads the distributorId query parameter. initView then binds the PtrRecyclerView
 * to a DistributorDataAdapter and asks the presenter for the data. The presenter's callback
 * reaches onLoadSuccess, which passes a non-null bean to the adapter. onError has an empty body,
 * so a failed request leaves the list with no rows.
 */
package com.renvatra.flyseller.distributor.distributedata;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;

import com.renvatra.flyseller.R;
import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.widget.PtrRecyclerView;

/**
 * 渠道详细资料
 */
public class DistributorDataActivity extends BaseMvpActivity<IDistributorDataView, DistributorDataPresenter>
        implements IDistributorDataView {
    //后台给的参数
    private String distributorId;
    private PtrRecyclerView prvData;
    private DistributorDataAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_distributordata;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //1.接收外面传过来的数据
        distributorId = getQueryParameter("distributorId");

        // initView has to run after distributorId is read, because it ends by sending the request
        // with that id.
        initView();
    }

    private void initView() {
        //toolbar标题
        setTitle("资料");
        //1.绑定列表控件
        prvData = (PtrRecyclerView) findViewById(R.id.prv_customerdata);
        //2.此处禁用上拉加载和下拉刷新
        prvData.setMode(PtrRecyclerView.Mode.NONE);
        //3.设置布局管理器
        LinearLayoutManager llMgr = new LinearLayoutManager(this, OrientationHelper.VERTICAL, false);
        prvData.setLayoutManager(llMgr);
        //4.显示到recyclerview上
        adapter = new DistributorDataAdapter(this);
        // The adapter is built and attached before the request goes out, so onLoadSuccess has an
        // adapter to call setData on.
        prvData.setAdapter(adapter);
        //5.请求数据
        presenter.requestInfo(distributorId);
    }

    @Override
    @NonNull
    public DistributorDataPresenter createPresenter() {
        return new DistributorDataPresenter();
    }

    @Override
    public void onLoadSuccess(DistributorDataBean data, boolean isRefresh) {
        // A null result is ignored, and the list keeps what it had; on a first load that is
        // nothing, because the adapter counts zero rows until it gets a bean.
        if (data != null) {
            //4.显示到recyclerview上
            adapter.setData(data);
        }
    }

    @Override
    public void onError(int code, String message) {

    }
}
