/*
 * Shows one status tab of distributor orders in a pull-to-refresh list backed by
 * DistributorOrderListAdapter. It reads its status and distributor id from the arguments and asks
 * the presenter to load on resume, pull-down and OrderChangedEvent, or to load more on pull-up.
 * Load results go through onLoadSuccess, which refills the adapter. Successful cancel, delete and
 * confirm-receipt results post an OrderChangedEvent over EventBus, so every registered tab
 * reloads.
 */
package com.renvatra.flyseller.distributor.distributororders;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.renvatra.flyseller.R;
import com.renvatra.flyseller.orderManage.list.OrderListBean;
import com.jalrodex.common.eventBus.OrderChangedEvent;
import com.jalrodex.common.fragment.BaseMvpFragment;
import com.jalrodex.common.widget.PtrBaseView;
import com.jalrodex.common.widget.PtrListView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DistributorOrderPagerFragment extends BaseMvpFragment<IDistributorOrderPagerView, DistributorOrderPagerPresenter> implements IDistributorOrderPagerView, PtrBaseView.OnRefreshListener{
    public static final String EXTRA_ORDER_STATUS = "extra_order_status";
    public static final String EXTRA_ORDER_DISTRIBUTORID = "extra_order_distributorid";

    private String status;
    private String distributorId;

    private DistributorOrderListAdapter adapter;

    private PtrListView ptrListView;

    @Override
    protected int getLayoutId() {
        return R.layout.mol_fragment_order_list_pager;
    }

    @Override
    protected void initView(View rootView) {
        // getArguments() must already be set, as DistributorOrderPagerAdapter does.
        status = getArguments().getString(EXTRA_ORDER_STATUS);
        distributorId = getArguments().getString(EXTRA_ORDER_DISTRIBUTORID);
        ptrListView = (PtrListView) rootView.findViewById(R.id.ptr_list_view);
        ptrListView.setRefreshListener(this);

        // The presenter must already exist here, because the adapter keeps this reference for its
        // order actions.
        adapter = new DistributorOrderListAdapter(getContext(), presenter);
        ListView listView = ptrListView.getRefreshContentView();
        listView.setAdapter(adapter);
        listView.setDivider(null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with unregistration in onDestroy, so the fragment gets
        // events for its whole lifetime, including while it is off screen.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from the first page each time the fragment resumes, so returning from an order
        // detail screen shows fresh data.
        refreshData();
    }

    private void refreshData(){
        presenter.loadData(status, distributorId);
    }

    private void loadMore(){
        // Stops the pull-up spinner without a request when the presenter reports the end, or when
        // getWp() is empty.
        if (presenter.isEnd() || TextUtils.isEmpty(presenter.getWp())) {
            ptrListView.refreshComplete();
        } else {
            presenter.loadMore(status, distributorId);
        }
    }

    @Override
    public DistributorOrderPagerPresenter createPresenter() {
        return new DistributorOrderPagerPresenter();
    }

    @Override
    public void cancelSuccess() {
        // Posting rather than refreshing directly also reloads the other tabs, whose contents
        // change when an order's status changes.
        EventBus.getDefault().post(new OrderChangedEvent());
    }

    @Override
    public void deleteSuccess() {
        EventBus.getDefault().post(new OrderChangedEvent());
    }

    @Override
    public void confirmReceivedSuccess() {
        EventBus.getDefault().post(new OrderChangedEvent());
    }

    @Subscribe
    public void onEvent(OrderChangedEvent event) {
        // Runs in every registered tab, including the one that posted the event.
        refreshData();
    }

    @Override
    public void onPullDown() {
        refreshData();
    }

    @Override
    public void onPullUp() {
        loadMore();
    }

    @Override
    public void onLoadSuccess(OrderListBean response, boolean isRefresh) {
        // A null response or list leaves the current rows untouched. Otherwise a refresh clears
        // before appending, while load-more appends to the existing rows.
        if (response != null && response.getOrders() != null && response.getOrders().getList() != null) {
            if (isRefresh) {
                adapter.clear();
            }
            adapter.setOrderList(response.getOrders().getList());
            adapter.notifyDataSetChanged();
        }
        // Called whether or not data arrived, so the refresh indicator always stops.
        ptrListView.refreshComplete();
    }

    @Override
    public void onError(int code, String message) {
        // Errors only stop the indicator; the list keeps its current rows.
        ptrListView.refreshComplete();
    }
}
