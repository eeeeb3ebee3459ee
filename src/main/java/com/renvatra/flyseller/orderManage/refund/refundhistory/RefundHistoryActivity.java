/*
 * Shows the negotiation history of a refund for the order named in the launch URI, with accept and
 * refuse actions when the server lists them. Data reloads on every resume and whenever a
 * RefundStateChangeEvent arrives on the main thread. Each load stores the bean, toggles the bottom
 * buttons and feeds the adapter. When the adapter hands back its countdown TextView, a Handler
 * updates it once a second against the bean's expire time.
 */
package com.renvatra.flyseller.orderManage.refund.refundhistory;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvatra.flyseller.R;
import com.renvatra.flyseller.orderManage.refund.refundgoodsdetail.RefundDetailActivity;
import com.renvatra.flyseller.util.event.RefundStateChangeEvent;
import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.route.UriDispatcher;
import com.jalrodex.common.util.ScreenUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RefundHistoryActivity extends BaseMvpActivity<IRefundHistoryView, RefundHistoryPresenter>
        implements IRefundHistoryView, RefundHistoryAdapter.OnGetRefreshTimeView, View.OnClickListener {
    private String orderId;
    private RecyclerView rv;
    private RefundHistoryAdapter adapter;

    private int status;
    /**
     * Latest loaded bean; the countdown reads its expire time on every tick, so it must be set
     * before a countdown starts.
     */
    private RefundHistoryBean response;
    private LinearLayout llBottom;
    private TextView tvRefuse;
    private TextView tvAccept;

    /**
     * Tokens matched against the server's button list to decide which actions appear.
     */
    private final String ACCEPT_BTN = "accept";
    private final String REFUSE_BTN = "refuse";

    @Override
    protected int getLayoutId() {
        return R.layout.mor_activity_refund_history;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("协商历史");
        // Registered here and unregistered in onDestroy, so refresh events only reach a live
        // screen.
        EventBus.getDefault().register(this);
        orderId = getQueryParameter("orderId");
        llBottom = (LinearLayout) findViewById(R.id.ll_bottom);
        llBottom.setVisibility(View.GONE);
        tvRefuse = (TextView) findViewById(R.id.tv_refuse);
        tvRefuse.setOnClickListener(this);
        tvAccept = (TextView) findViewById(R.id.tv_accept);
        tvAccept.setOnClickListener(this);
        rv = (RecyclerView) findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        // The activity is passed for both arguments; it also implements the adapter's
        // OnGetRefreshTimeView callback.
        adapter = new RefundHistoryAdapter(this, this);
        rv.setAdapter(adapter);
        rv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int position = parent.getChildAdapterPosition(view);
                // Only the last row gets an 18dp bottom gap; every other row's bottom offset is
                // set to 0 explicitly.
                if (position == parent.getAdapter().getItemCount() - 1) {
                    outRect.bottom = ScreenUtils.dp2px(18);
                } else {
                    outRect.bottom = 0;
                }
            }
        });
    }

    /**
     * Opens RefundDetailActivity with this order id passed as a plain intent extra.
     */
    public void gotoDetail() {
        Intent intent = new Intent(this, RefundDetailActivity.class);
        intent.putExtra("orderId", orderId);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_accept:
                // Both actions route through UriDispatcher with the order id as a query parameter,
                // which the refusal screen reads back.
                UriDispatcher.getInstance().dispatch(this, "flylamp://refundDetailAccept?orderId=" + orderId);
                break;
            case R.id.tv_refuse:
                UriDispatcher.getInstance().dispatch(this, "flylamp://refundDetailRefuse?orderId=" + orderId);
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefundStateChangeEvent event) {
        // Reloads so that the buttons and history reflect a change made on another screen, such as
        // a submitted refusal.
        presenter.loadData(orderId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Removes the pending countdown tick so it cannot run against a destroyed screen.
        if (refreshTimeRunnable != null) {
            handler.removeCallbacks(refreshTimeRunnable);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading on resume rather than in onCreate covers both the first display and every return
        // to this screen.
        presenter.loadData(orderId);
    }

    @Override
    @NonNull
    public RefundHistoryPresenter createPresenter() {
        return new RefundHistoryPresenter();
    }

    @Override
    public void onLoadSuccess(RefundHistoryBean response, boolean isRefresh) {
        // A null response is ignored, leaving the previous data and buttons on screen.
        if (response != null) {
            this.response = response;
            status = response.getStatus();
            // Example: buttons ["refuse"] show the bar with only refuse visible, while a null or
            // empty list hides the whole bar.
            if (response.getButtons() != null && response.getButtons().size() > 0) {
                llBottom.setVisibility(View.VISIBLE);
                if (response.getButtons().contains(ACCEPT_BTN)) {
                    tvAccept.setVisibility(View.VISIBLE);
                } else {
                    tvAccept.setVisibility(View.GONE);
                }
                if (response.getButtons().contains(REFUSE_BTN)) {
                    tvRefuse.setVisibility(View.VISIBLE);
                } else {
                    tvRefuse.setVisibility(View.GONE);
                }
            } else {
                llBottom.setVisibility(View.GONE);
            }
            adapter.setDatas(response);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(int code, String message) {

    }

    /**
     * Holds the most recently started countdown; onDestroy removes it from the handler.
     */
    private RefreshTimeRunnable refreshTimeRunnable;
    /**
     * Created with the activity on the main thread, so ticks run on the UI thread.
     */
    private Handler handler = new Handler();

    @Override
    public void onGetView(TextView tvTime) {
        // Without a loaded bean there is no expire time to count toward, so no countdown starts.
        if (tvTime != null && response != null) {
            refreshTimeRunnable = new RefreshTimeRunnable(tvTime);
            handler.postDelayed(refreshTimeRunnable, 1000);
        }
    }

    /**
     * Counts down to the expire time (in seconds) and refreshes the text every second.
     */
    private class RefreshTimeRunnable implements Runnable {
        private TextView tvTime;

        public RefreshTimeRunnable(TextView tvTime) {
            this.tvTime = tvTime;
        }

        @Override
        public void run() {
            long resultTime;
            // Expire time is compared in seconds, so the current milliseconds are divided by 1000.
            long nowTime = System.currentTimeMillis() / 1000;
            long overTime = response.getExpireTime();
            resultTime = overTime - nowTime;
            long day, hour, minute, second;
            // At or past expiry the text shows all zeros and no further tick is scheduled, which
            // ends the countdown.
            if (resultTime <= 0) {
                tvTime.setText("商家在0天0小时0分0秒内未处理，将自动同意");
            } else {
                // Example: 90061 seconds left gives 1 day (86400), and the 3661 remainder gives 1
                // hour, 1 minute and 1 second.
                day = resultTime / (24 * 60 * 60);
                hour = ((resultTime % (24 * 60 * 60)) / (60 * 60));
                minute = ((resultTime % (60 * 60)) / 60);
                second = (resultTime % 60);
                if (tvTime != null) {
                    tvTime.setText(String.format("商家在%d天%d小时%d分%d秒内未处理，将自动同意",
                            day, hour, minute, second));
                    // Reposts the runnable held in refreshTimeRunnable, giving one update per
                    // second while time remains.
                    handler.postDelayed(refreshTimeRunnable, 1000);
                }
            }
        }
    }

}
