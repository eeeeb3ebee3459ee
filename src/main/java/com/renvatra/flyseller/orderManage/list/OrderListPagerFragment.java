/*
 * One tab of the order list: it shows the orders for one status code in a pull-to-refresh list and
 * loads them through ShopOrderListPresenter with the status and a scope value. It reloads on
 * resume, on pull-down, on a scope change and on any OrderChangedEvent from the default EventBus.
 * A successful cancel, delete or confirm posts that event, so every registered tab reloads. On a
 * refresh, load results replace the adapter's rows; otherwise they are added after them.
 */
package com.renvatra.flyseller.orderManage.list;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.renvatra.flyseller.R;
import com.jalrodex.common.eventBus.OrderChangedEvent;
import com.jalrodex.common.fragment.BaseMvpFragment;
import com.jalrodex.common.util.Preferences;
import com.jalrodex.common.widget.PtrBaseView;
import com.jalrodex.common.widget.PtrListView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OrderListPagerFragment extends BaseMvpFragment<IShopOrderListView, ShopOrderListPresenter> implements IShopOrderListView, PtrBaseView.OnRefreshListener {

    public static final String EXTRA_ORDER_STATUS = "extra_order_status";

    private String status;
    private PtrListView ptrListView;
    private OrderListAdapter adapter;
    /**
     * Sent to the presenter as a decimal string; 0 means all orders and 1 means own orders, per
     * the constants below.
     */
    private int scope = 0; // 分销切换导致刷新
    private final int TITLE_STATE_ALL = 0;
    private final int TITLE_STATE_SELF = 1;
    private final int TITLE_STATE_DISTRIBUTE = 2;

    @Override
    protected int getLayoutId() {
        return R.layout.mol_fragment_order_list_pager;
    }

    /**
     * Reloads right away with the new scope.
     */
    public void setScope(int scope) {
        this.scope = scope;
        refreshData();
    }

    @Override
    protected void initView(View rootView) {
        // status must be read here before any load, since every presenter call passes it.
        status = getArguments().getString(EXTRA_ORDER_STATUS);
        ptrListView = (PtrListView) rootView.findViewById(R.id.ptr_list_view);
        ptrListView.setRefreshListener(this);
        adapter = new OrderListAdapter(getContext(), presenter);
        ListView listView = ptrListView.getRefreshContentView();
        listView.setAdapter(adapter);
        // No divider is used; spacing between rows comes from the row layouts and the last
        // footer's margin.
        listView.setDivider(null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with unregister in onDestroy; the pair must stay matched or
        // events would reach a destroyed fragment.
        EventBus.getDefault().register(this);


        //支持分销时显示全部订单，否则只显示自己的订单
        int isSupportDistribution = Preferences.getInt("isSupportDistribution");
        // A preference value of 1 selects scope 0 (all orders); any other value selects scope 1
        // (own orders).
        if(isSupportDistribution==1){
            scope = TITLE_STATE_ALL;
        }else{
            scope = TITLE_STATE_SELF;
        }
    }




    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each time the tab becomes visible again, its first page is reloaded.
        refreshData();
    }

    private void refreshData() {
        presenter.loadData(status,scope+"");
    }

    private void loadMore() {
        // When the presenter reports the end or has no wp, only the pull-up spinner is stopped;
        // otherwise the next page is requested with the same status and scope.
        if (presenter.isEnd() || TextUtils.isEmpty(presenter.getWp())) {
            ptrListView.refreshComplete();
        } else {
            presenter.loadMore(status,scope+"");
        }
    }

    @Override
    public ShopOrderListPresenter createPresenter() {
        return new ShopOrderListPresenter();
    }

    @Override
    public void cancelSuccess() {
        // Posts an event instead of refreshing directly, so every tab reloads; this tab reloads
        // too, through onEvent.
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
        // The null checks skip binding on an empty response, but refreshComplete below still runs,
        // so the spinner always stops.
        if (response != null && response.getOrders() != null && response.getOrders().getList() != null) {
            // Cleared only on a refresh, because setOrderList appends; a load-more page is added
            // after the existing rows.
            if (isRefresh) {
                adapter.clear();
            }
            adapter.setOrderList(response.getOrders().getList());
            adapter.notifyDataSetChanged();
        }
        ptrListView.refreshComplete();
    }

    @Override
    public void onError(int code, String message) {
        // Errors only stop the spinner, and the rows already shown stay in place.
        ptrListView.refreshComplete();
    }

}
