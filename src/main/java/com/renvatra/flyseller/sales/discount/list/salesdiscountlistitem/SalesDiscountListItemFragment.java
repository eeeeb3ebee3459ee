/*
 * Shows one status tab of promotions in a pull-to-refresh list. The status code comes from the
 * "type" argument. Pulling down or any change event reloads the first page, and pulling up asks
 * for the next page unless the presenter reports the end. Presenter results land in onLoadSuccess,
 * which replaces or appends adapter data depending on the refresh flag.
 */
package com.renvatra.flyseller.sales.discount.list.salesdiscountlistitem;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.renvatra.flyseller.R;
import com.renvatra.flyseller.sales.discount.list.SalesDiscountBean;
import com.renvatra.flyseller.util.event.SalesDiscountChangeEvent;
import com.renvatra.flyseller.util.event.SalesDiscountListChangeEvent;
import com.jalrodex.common.fragment.BaseMvpFragment;
import com.jalrodex.common.widget.PtrRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主要功能------满减满送优惠活动分类列表页面的Fragment
 */
public class SalesDiscountListItemFragment extends BaseMvpFragment<ISalesDiscountListItemView, SalesDiscountItemPresenter>
        implements ISalesDiscountListItemView{

    private PtrRecyclerView prvSalesDiscountItem;
    private SalesDiscountItemAdapter adapter;
    private String status;
    private Context context;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_salescouponlistitem;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so change events reach the fragment for
        // its whole lifetime.
        EventBus.getDefault().register(this);
        status = getArguments().getString("type");
        context = getActivity();
    }

    @Override
    protected void initView(View view) {
        prvSalesDiscountItem = (PtrRecyclerView) view.findViewById(R.id.prv_salescouponitem);
        prvSalesDiscountItem.setRefreshListener(new PtrRecyclerView.OnRefreshListener() {
            @Override
            public void onPullDown() {
                presenter.requestDiscountData(status);
            }

            @Override
            public void onPullUp() {
                // At the end no request is made, so refreshComplete is called directly to stop the
                // loading indicator.
                if(!presenter.isEnd()){
                    presenter.requestDiscountDataMore(status);
                } else {
                    prvSalesDiscountItem.refreshComplete();
                }
            }
        });
        LinearLayoutManager llMgr = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL,false);
        prvSalesDiscountItem.setLayoutManager(llMgr);
        adapter = new SalesDiscountItemAdapter(context);
        prvSalesDiscountItem.setAdapter(adapter);
        // Initial load runs once the list and adapter exist, since the result is written into
        // them.
        presenter.requestDiscountData(status);
    }

    @Override
    public SalesDiscountItemPresenter createPresenter() {
        return new SalesDiscountItemPresenter();
    }

    @Override
    public void onLoadSuccess(SalesDiscountBean bean, boolean refresh) {


        // Completed first so the indicator stops even when bean is null.
        prvSalesDiscountItem.refreshComplete();
        if(bean != null)
        {
            if(refresh)
            {
                adapter.setData(bean);
            }
            else {
                adapter.addData(bean);

            }
        }
    }

    /**
     * Either change event reloads the first page and replaces the list; MAIN mode delivers the
     * event on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SalesDiscountChangeEvent event)

    {

        presenter.requestDiscountData(status);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SalesDiscountListChangeEvent event)

    {

        presenter.requestDiscountData(status);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without this, the bus would keep the destroyed fragment subscribed and keep triggering
        // requests.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onError(int code, String error) {
        // Errors only end the refresh; existing rows are left as they are.
        prvSalesDiscountItem.refreshComplete();
    }
}
