/*
 * Shows the details of one refund. On creation it takes the order id from the intent extras, asks
 * the presenter to load the refund detail, and fills five text fields from the returned bean. The
 * activity acts as its own typed view, so it receives a RefundDetailBean rather than a raw object.
 */
package com.renvatra.flyseller.orderManage.refund.refundgoodsdetail;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.renvatra.flyseller.R;
import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.ivew.BaseMvpView;

public class RefundDetailActivity extends BaseMvpActivity<BaseMvpView<RefundDetailBean>, RefundDetailPresenter> implements BaseMvpView<RefundDetailBean> {

    private String orderId;
    private TextView tvDesc;
    private TextView tvOderNo;
    private TextView tvMoney;
    private TextView tvTime;
    private TextView tvMoneyOriginalRoad;

    @Override
    protected int getLayoutId() {
        return R.layout.mor_activity_refund_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("退款详情");
        // Supplied by RefundHistoryActivity.gotoDetail as a plain intent extra, unlike the refusal
        // screen, which reads a URI query.
        orderId = getIntent().getStringExtra("orderId");
        tvDesc = (TextView) findViewById(R.id.tv_desc);
        tvOderNo = (TextView) findViewById(R.id.tv_order_no);
        tvMoney = (TextView) findViewById(R.id.tv_money);
        tvTime = (TextView) findViewById(R.id.tv_time);
        tvMoneyOriginalRoad = (TextView) findViewById(R.id.tv_money_original_road);
        // Called only after all views are bound, since onLoadSuccess writes into them.
        presenter.loadData(orderId);
    }

    @Override
    @NonNull
    public RefundDetailPresenter createPresenter() {
        return new RefundDetailPresenter();
    }

    @Override
    public void onLoadSuccess(RefundDetailBean response, boolean isRefresh) {
        // Each field is copied straight from the bean, one getter per TextView.
        tvDesc.setText(response.getDesc());
        tvOderNo.setText(response.getOrderId());
        tvMoney.setText(response.getPrice());
        tvTime.setText(response.getRefundTime());
        tvMoneyOriginalRoad.setText(response.getRefundPriceByOldWay());
    }

    @Override
    public void onError(int code, String message) {

    }

    /**
     * Closes the screen without sending any request.
     */
    public void confirm(View view) {
        finish();
    }
}
