/*
 * Shows the total income or total refund detail list in a pull-to-refresh recycler. onCreate picks
 * the mode and endpoint from the host of the launching intent's data URI, then initView wires the
 * list, the adapter and the first request. Pull-down reloads the first page through the presenter,
 * and pull-up asks for the next page unless the presenter reports the end. The presenter answers
 * through onLoadSuccess or onError, and both stop the refresh indicator.
 */
package com.renvatra.flyseller.assets.totalincome;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;

import com.renvatra.flyseller.R;
import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.widget.PtrRecyclerView;

/**
 * 累计收入/退款明细页
 */

public class TotalIncomeActivity extends BaseMvpActivity<ITotalIncomeView, TotalIncomePrensenter> implements ITotalIncomeView {
    private String url;
    /**
     * Data-URI hosts that select income or refund mode; any other host leaves isIncome at its
     * default true and url unset.
     */
    private final String INCOME_HOST = "totalIncome";
    private final String REFUND_HOST = "totalRefund";
    private boolean isIncome = true;
    private PtrRecyclerView prvTotalIncome;
    private TotalIncomeAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_totalincome;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getData() must be non-null here, so the page has to be opened through a URI that carries
        // a host.
        String host =  getIntent().getData().getHost();
        if (host.equals(INCOME_HOST)){
            isIncome = true;
            url = "https://api.shop.example/assets/incomes";
        } else if (host.equals(REFUND_HOST)){
            isIncome = false;
            url = "https://api.shop.example/assets/refunds";
        }
        // initView runs after the host check because the title, the adapter mode and the first
        // request all read isIncome and url.
        initView();
    }


    private void initView() {
        setTitle(isIncome ? "累计收入" : "累计退款");
        prvTotalIncome = (PtrRecyclerView) findViewById(R.id.prv_total_income);
        prvTotalIncome.setRefreshListener(new PtrRecyclerView.OnRefreshListener() {
            @Override
            public void onPullDown() {
                presenter.requestData(url);
            }

            @Override
            public void onPullUp() {
                // At the end of the list no request goes out and no callback will close the
                // indicator, so it is closed here directly.
                if (!presenter.isEnd()) {
                    presenter.requestDataMore(url);
                } else {
                    prvTotalIncome.refreshComplete();
                }
            }
        });
        LinearLayoutManager llmgr = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        prvTotalIncome.setLayoutManager(llmgr);
        Paint linePaint = new Paint();
        linePaint.setColor(Color.parseColor("#EBEBEB"));
        prvTotalIncome.getRefreshContentView().addItemDecoration(new MyItemDecoration(75, 1, linePaint));
        adapter = new TotalIncomeAdapter(this, isIncome);
        prvTotalIncome.setAdapter(adapter);
        presenter.requestData(url);
    }

    @NonNull
    @Override
    public TotalIncomePrensenter createPresenter() {
        return new TotalIncomePrensenter();
    }

    /**
     * isRefresh true means a first-page load, which replaces the adapter data; false means a next
     * page, which is appended. A null bean only closes the indicator.
     */
    @Override
    public void onLoadSuccess(TotalIncomeBean bean, boolean isRefresh) {
        prvTotalIncome.refreshComplete();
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
        prvTotalIncome.refreshComplete();
    }
}
