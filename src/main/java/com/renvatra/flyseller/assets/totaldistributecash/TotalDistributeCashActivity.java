/*
 * Lists processed distribution withdrawals in a pull-to-refresh list whose top row shows the
 * total. Pulling down reloads the first page. Pulling up requests the next page unless the
 * presenter reports the end, in which case it only stops the indicator. Results arrive in
 * onLoadSuccess: when isRefresh is true the adapter data is replaced, and when it is false the
 * data is appended. The first page is requested at the end of initView, after the adapter is
 * attached.
 */
package com.renvatra.flyseller.assets.totaldistributecash;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;

import com.renvatra.flyseller.R;
import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.widget.PtrRecyclerView;

/**
 * 累计分销提现
 */
public class TotalDistributeCashActivity extends BaseMvpActivity<ITotalDistributeCashView, TotalDistributeCashPresenter> implements ITotalDistributeCashView {

    private PtrRecyclerView prvDistributeCash;
    private TotalDistributeCashAdapter adapter;//列表适配器


    @Override
    protected int getLayoutId() {
        return R.layout.activity_totaldistributecash;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        setTitle("累计分销提现");
        prvDistributeCash = (PtrRecyclerView) findViewById(R.id.prv_totaldistributecash);
        prvDistributeCash.setRefreshListener(new PtrRecyclerView.OnRefreshListener() {
            @Override
            public void onPullDown() {
                presenter.requestCash();
            }

            @Override
            public void onPullUp() {
                // isEnd comes from the most recent response. At the end of the list,
                // refreshComplete is still needed so the pull-up indicator stops.
                if (!presenter.isEnd())
                   presenter.requestCashMore();
                else
                   prvDistributeCash.refreshComplete();
            }
        });
        LinearLayoutManager llMgr = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        prvDistributeCash.setLayoutManager(llMgr);
        Paint linePaint = new Paint();
        linePaint.setColor(Color.parseColor("#EBEBEB"));
        adapter = new TotalDistributeCashAdapter(this);
        prvDistributeCash.setAdapter(adapter);
        // The first load is started only after the adapter is set, so onLoadSuccess always has an
        // adapter to fill.
        presenter.requestCash();
    }


    @NonNull
    @Override
    public TotalDistributeCashPresenter createPresenter() {
        return new TotalDistributeCashPresenter();
    }

    @Override
    public void onLoadSuccess(TotalDistributeCashBean totalDistributeCashBean, boolean isRefresh) {
        // The refresh indicator is stopped before the null check, so it also stops when the bean
        // is null.
        prvDistributeCash.refreshComplete();
        if (totalDistributeCashBean != null) {
            if (isRefresh) {
                adapter.setData(totalDistributeCashBean);
            } else {
                adapter.addData(totalDistributeCashBean);
            }
        }
    }

    @Override
    public void onError(int errorCode, String message) {
        // On error the indicator stops and the rows already loaded stay on screen.
        prvDistributeCash.refreshComplete();
    }
}
