/*
 * Shows the detail of one order. It reads the order id and type from the launch query, asks
 * OrderDetailPresenter to load that order, and hands the loaded bean to OrderDetailAdapter for the
 * list, then fills the bottom total and the ship button. EventBus events reload the detail while
 * the screen is registered. The success callbacks post OrderChangedEvent so that other subscribers
 * refresh. The ship button first asks for confirmation in a dialog, then dispatches the URI the
 * server supplied under the showShipping key.
 */
package com.renvatra.flyseller.orderManage.detail;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.renvatra.flyseller.R;
import com.renvatra.flyseller.util.event.DeliverSucEvent;
import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.eventBus.OrderChangedEvent;
import com.jalrodex.common.route.UriDispatcher;
import com.jalrodex.common.widget.CommonAlertDialog;
import com.jalrodex.common.widget.PtrBaseView;
import com.jalrodex.common.widget.PtrListView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderDetailActivity extends BaseMvpActivity<IOrderDetailView, OrderDetailPresenter>
        implements IOrderDetailView {
    private PtrListView ptrListView;
    private OrderDetailAdapter adapter;
    private TextView tvTotalPrice;
    private TextView tvPay;
    private String orderId;
    private String orderType;
    private TextView tvComment;
    private TextView tvConfirmReceived;
    /**
     * Last loaded order, replaced on each successful load.
     */
    private OrderDetailBean response;

    @Override
    protected int getLayoutId() {
        return R.layout.mod_activity_order_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("订单详情");
        titleBar.setTitleBarColor(Color.WHITE);
        findViewById(R.id.v_divider).setVisibility(View.GONE);
        // orderType may be null or empty; the presenter then leaves it out of the request.
        orderId = getQueryParameter("orderId");
        orderType = getQueryParameter("orderType");
        this.ptrListView = (PtrListView) findViewById(R.id.ptr_list_view);
        // Mode.NONE turns off pull-to-refresh, so reloads come only from the EventBus handlers
        // below.
        ptrListView.setMode(PtrBaseView.Mode.NONE);
        this.tvTotalPrice = (TextView) findViewById(R.id.tv_total_price);
        this.tvPay = (TextView) findViewById(R.id.tv_pay);
        this.tvConfirmReceived = (TextView) findViewById(R.id.tv_confirm_received);
        this.tvComment = (TextView) findViewById(R.id.tv_comment);
        adapter = new OrderDetailAdapter(this);
        // The adapter needs the id before any data arrives because every price-summary row prints
        // it.
        adapter.setOrderId(orderId);
        ListView listView = ptrListView.getRefreshContentView();
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        listView.setAdapter(adapter);
        listView.setDivider(null);
        presenter.loadData(orderId, orderType);
        // Registration lets DeliverSucEvent and OrderChangedEvent reload this order while the
        // screen lives; onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @NonNull
    @Override
    public OrderDetailPresenter createPresenter() {
        return new OrderDetailPresenter();
    }

    @Override
    public void cancelSuccess() {
        // Unregistering before posting keeps this finishing screen from receiving its own
        // OrderChangedEvent and reloading an order that was just cancelled.
        finish();
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().post(new OrderChangedEvent());
    }

    @Override
    public void deleteSuccess() {
        // Same sequence as cancelSuccess: leave, stop listening, then tell other subscribers the
        // order changed.
        finish();
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().post(new OrderChangedEvent());
    }

    /**
     * MAIN mode runs the handler on the UI thread, whatever thread posted the DeliverSucEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DeliverSucEvent event) {
        //点击了发货,成功以后从新刷新当前的订单详情
        presenter.loadData(orderId, orderType);
    }

    @Override
    public void confirmReceivedSuccess() {
        // The screen stays registered here, so its own onEvent(OrderChangedEvent) also receives
        // this post and reloads the detail to show the new state.
        EventBus.getDefault().post(new OrderChangedEvent());
    }

    /**
     * Default POSTING mode runs this synchronously on the thread that called post().
     */
    @Subscribe
    public void onEvent(OrderChangedEvent event) {
        presenter.loadData(orderId, orderType);
    }


    @Override
    public void onLoadSuccess(final OrderDetailBean response, boolean isRefresh) {
        // The ship dialog's listener captures the response parameter, not this field.
        this.response = response;
        adapter.setOrderDetailBean(response);
        adapter.notifyDataSetChanged();
        // The total is inserted through %s as the bean returns it; no number formatting happens
        // here.
        tvTotalPrice.setText(String.format("合计: %s", response.getTotalPrice()));
        //有这个状态就会显示出发货按钮
        if (response.getButtons() != null
                && response.getButtons().containsKey("showShipping")) {
            tvPay.setText("发货");
            tvPay.setVisibility(View.VISIBLE);
            tvPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final CommonAlertDialog cancelDialog = new CommonAlertDialog(OrderDetailActivity.this);
                    cancelDialog.setNegativeTextColor(Color.parseColor("#999999"));
                    cancelDialog.setMessage("确定要发货吗？");
                    cancelDialog.setNegativeButton("我再想想", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            cancelDialog.dismiss();
                        }
                    });
                    cancelDialog.setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The dialog is dismissed before dispatching, so it does not linger
                            // over the screen the URI opens.
                            cancelDialog.dismiss();
                            UriDispatcher.getInstance().dispatch(OrderDetailActivity.this,
                                    response.getButtons().get("showShipping"));
                        }
                    });
                    cancelDialog.show();
                }

            });
        } else {
            // On a reload, this branch hides a button that an earlier response had shown once the
            // key is gone.
            tvPay.setVisibility(View.GONE);
        }
    }

    @Override
    public void onError(int code, String message) {
    }
}
