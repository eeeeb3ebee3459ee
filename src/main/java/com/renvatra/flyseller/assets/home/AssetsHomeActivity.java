/*
 * Shows the seller's asset totals for income, withdrawn distribution cash and refunds, and opens a
 * detail screen by route URI when one of the rows is tapped. onCreate binds the views, asks the
 * presenter to load the totals, then registers with the default EventBus. The presenter returns
 * the result through onLoadSuccess, which fills the three amount fields. An AssetsChangeEvent,
 * posted for example by the refuse screen, triggers the same reload. The registration is removed
 * in onDestroy. When the application-wide distribution flag is 0, both distribution rows are
 * hidden.
 */
package com.renvatra.flyseller.assets.home;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvatra.flyseller.MyApplication;
import com.renvatra.flyseller.R;
import com.renvatra.flyseller.util.event.AssetsChangeEvent;
import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.route.UriDispatcher;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 资产类
 */
public class AssetsHomeActivity extends BaseMvpActivity<IAssetsHomeView, AssetsHomePresenter> implements IAssetsHomeView, View.OnClickListener {


    /**
     * This row has no amount field of its own; it only leads to the pending-withdrawal screen.
     */
    private LinearLayout llwaitdistributioncash;
    private LinearLayout lltotalrefunds;
    private TextView tvtotalrefunds;
    private LinearLayout lltotaldistributioncash;
    private TextView tvtotaldistributioncash;
    private LinearLayout lltotalincome;
    private TextView tvtotalincome;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_assetshome;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound before the request starts, so the text fields exist by the time the
        // success callback writes to them.
        initView();
        refreshData();
        EventBus.getDefault().register(this);
    }

    private void initView() {
        setTitle("资产");
        llwaitdistributioncash = (LinearLayout) findViewById(R.id.ll_waitdistributioncash);
        llwaitdistributioncash.setOnClickListener(this);
        lltotalrefunds = (LinearLayout) findViewById(R.id.ll_totalrefunds);
        lltotalrefunds.setOnClickListener(this);
        tvtotalrefunds = (TextView) findViewById(R.id.tv_totalrefunds);
        lltotaldistributioncash = (LinearLayout) findViewById(R.id.ll_totaldistributioncash);
        lltotaldistributioncash.setOnClickListener(this);
        tvtotaldistributioncash = (TextView) findViewById(R.id.tv_totaldistributioncash);
        lltotalincome = (LinearLayout) findViewById(R.id.ll_totalincome);
        lltotalincome.setOnClickListener(this);
        tvtotalincome = (TextView) findViewById(R.id.tv_totalincome);

        //是否支持分销
        if (MyApplication.isSupportDistribution == 0) {
            // A flag value of 0 hides both distribution rows and the spacer between them; any
            // other value leaves them visible. Income and refunds always stay visible.
            lltotaldistributioncash.setVisibility(View.GONE);
            findViewById(R.id.view_margin_dis_total).setVisibility(View.GONE);
            llwaitdistributioncash.setVisibility(View.GONE);
        }
    }

    private void refreshData() {
        presenter.requestAssets();
    }

    @Override
    public void onClick(View v) {
        // Each of the four rows registered in initView maps to one route. Any other view id falls
        // through and does nothing.
        switch (v.getId()) {
            case R.id.ll_totaldistributioncash:
                UriDispatcher.getInstance().dispatch(this, "flylamp://totalDistributeCash");
                break;
            case R.id.ll_totalincome:
                UriDispatcher.getInstance().dispatch(this,"flylamp://totalIncome");
                break;
            case R.id.ll_totalrefunds:
                UriDispatcher.getInstance().dispatch(this,"flylamp://totalRefund");
                break;
            case R.id.ll_waitdistributioncash:
                UriDispatcher.getInstance().dispatch(this,"flylamp://waitDistributeCash");
                break;
        }
    }

    @NonNull
    @Override
    public AssetsHomePresenter createPresenter() {
        return new AssetsHomePresenter();
    }

    @Override
    public void onLoadSuccess(AssetsHomeBean bean, boolean isRefresh) {
        // A null bean leaves the values already shown in place. The income field takes getIncome,
        // the distribution field takes getWithdraw, and the refund field takes getRefund.
        if (bean != null) {
            tvtotalincome.setText(bean.getIncome());
            tvtotaldistributioncash.setText(bean.getWithdraw());
            tvtotalrefunds.setText(bean.getRefund());
        }
    }

    @Override
    public void onError(int errorCode, String message) {

    }


    @Override
    protected void onDestroy() {
        // This call pairs with the registration in onCreate, so the bus holds no reference to the
        // activity once it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * This uses EventBus's default mode, so it runs on the thread that posts the event. Each event
     * causes a full reload of the totals.
     */
    @Subscribe
    public void onEvent(AssetsChangeEvent event) {
        refreshData();
    }
}
