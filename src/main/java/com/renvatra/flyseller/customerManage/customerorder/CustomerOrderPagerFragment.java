/*
 * Shows one page of a customer's orders in a pull-to-refresh list, filtered by the status, scope
 * and user id taken from the fragment arguments. The presenter loads the first page on resume, on
 * pull-down and on every OrderChangedEvent. It loads the next page on pull-up, gated by the
 * presenter's stored end flag and wp cursor. Results return through onLoadSuccess or onError, and
 * both end the refresh indicator. Successful cancel, delete or confirm actions post an
 * OrderChangedEvent instead of reloading directly, so this page and any other subscriber reload.
 */
package com.renvatra.flyseller.customerManage.customerorder;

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

public class CustomerOrderPagerFragment extends BaseMvpFragment<ICustomerOrderPagerView, CustomerOrderPagerPresenter> implements ICustomerOrderPagerView
    ,PtrBaseView.OnRefreshListener{
    private PtrListView ptrListView;

    /**
     * Read once in initView and passed unchanged to every first-page and next-page request.
     */
    private String status;

    private String scope;

    private String userId;

    private CustomerOrderListAdapter adapter;

    public static final String EXTRA_ORDER_STATUS = "extra_order_status";

    public static final String EXTRA_ORDER_SCOPE = "extra_order_scope";

    public static final String EXTRA_ORDER_USERID = "extra_order_userId";

    @Override
    protected int getLayoutId() {
        return R.layout.mol_fragment_order_list_pager;
    }

    @Override
    protected void initView(View view) {
        // getArguments() must be non-null, so the fragment has to be created with a Bundle holding
        // these keys.
        status = getArguments().getString(EXTRA_ORDER_STATUS);
        scope = getArguments().getString(EXTRA_ORDER_SCOPE);
        userId = getArguments().getString(EXTRA_ORDER_USERID);
        ptrListView = (PtrListView) view.findViewById(R.id.ptr_list_view);
        ptrListView.setRefreshListener(this);
        adapter = new CustomerOrderListAdapter(getContext(),presenter);
        ListView listView = ptrListView.getRefreshContentView();
        listView.setAdapter(adapter);
        // A null divider removes the separator lines between rows.
        listView.setDivider(null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered from onCreate to onDestroy, so events still reach this fragment while its
        // view is not on screen.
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
        // Reloads the first page each time the fragment comes back to the foreground.
        refreshData();
    }

    private void refreshData() {
        presenter.loadData(status,scope,userId);
    }

    @Override
    public CustomerOrderPagerPresenter createPresenter() {
        return new CustomerOrderPagerPresenter();
    }

    @Override
    public void cancelSuccess() {
        // The fragment receives its own event through onEvent and reloads from there, as does
        // every other registered subscriber.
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

    /**
     * With no thread mode given, EventBus delivers on the thread that posted the event.
     */
    @Subscribe
    public void onEvent(OrderChangedEvent event) {
        refreshData();
    }

    @Override
    public void onPullDown() {
        refreshData();
    }

    private void loadMore() {
        // For example, if the last response set isEnd to true, a pull-up only stops the spinner
        // and sends no request; an empty wp is treated the same way.
        if (presenter.isEnd() || TextUtils.isEmpty(presenter.getWp())) {
            ptrListView.refreshComplete();
            return;
        }
        presenter.loadMore(status,scope,userId);
    }

    @Override
    public void onPullUp() {
        loadMore();
    }

    @Override
    public void onLoadSuccess(OrderListBean response, boolean isRefresh) {
        // A null response or a missing list leaves the adapter untouched, but the indicator is
        // still stopped below.
        if (response != null && response.getOrders() != null && response.getOrders().getList() != null){
            if (isRefresh) {
                // Only a first-page load clears old rows; a next-page load hands just the new page
                // to setOrderList.
                adapter.clear();
            }
            adapter.setOrderList(response.getOrders().getList());
            adapter.notifyDataSetChanged();
        }

        ptrListView.refreshComplete();
    }

    @Override
    public void onError(int code, String error) {
        // Failures only stop the indicator; nothing is shown to the user here.
        ptrListView.refreshComplete();
    }
}
