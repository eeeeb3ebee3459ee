/*
 * Shows the current partner's own profile. On creation it binds four text views from the layout
 * and asks its presenter for data. The presenter calls back onLoadSuccess with a Bean, and its
 * fields are written into those views behind fixed label prefixes.
 */
package com.renvatra.flyseller.partner.mine;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.TextView;

import com.renvatra.flyseller.R;
import com.jalrodex.common.activity.BaseMvpActivity;

public class MyInfoActivity extends BaseMvpActivity<IMyInfoView, MyInfoPresenter> implements IMyInfoView {
    private TextView tvPosition;
    private TextView tvParent;
    private TextView tvPrice;
    private TextView tvRate;

    @Override
    protected int getLayoutId() {
        return R.layout.partner_activity_my_info;
    }

    @NonNull
    @Override
    public MyInfoPresenter createPresenter() {
        return new MyInfoPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The views must be looked up before the load starts, because the success callback writes
        // into them.
        initView();
        refreshData();
    }

    private void refreshData() {
        presenter.load();
    }

    private void initView() {
        setTitle("我的资料");
        tvPosition = (TextView) findViewById(R.id.tv_position);
        tvParent = (TextView) findViewById(R.id.tv_parent);
        tvPrice = (TextView) findViewById(R.id.tv_price);
        tvRate = (TextView) findViewById(R.id.tv_rate);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onLoadSuccess(Bean response, boolean isRefresh) {
        // A null response leaves the views showing whatever the layout gives them.
        if (response != null) {
            tvPosition.setText("职位：" + response.getPartner());
            // Parent name and phone share one view, separated by a single space.
            tvParent.setText("上级：" + response.getParentName() + " " + response.getParentPhone());
            tvPrice.setText("金额：" + response.getPrice());
            tvRate.setText("商品成交提成：" + response.getTradeRatio());
        }
    }

    @Override
    public void onError(int code, String message) {

    }
}
