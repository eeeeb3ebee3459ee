/*
 * Lets the user type a reason for refusing a refund and submits it for the order named in the
 * launch URI. Tapping submit reads the text, stops empty input with a toast, and otherwise hands
 * the order id and reason to the presenter. On success it broadcasts a refund state change and
 * closes.
 */
package com.renvatra.flyseller.orderManage.refund.refunddetail.refuse;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renvatra.flyseller.R;
import com.renvatra.flyseller.util.ToastUtils;
import com.renvatra.flyseller.util.event.RefundStateChangeEvent;
import com.jalrodex.common.activity.BaseMvpActivity;

import org.greenrobot.eventbus.EventBus;

public class RefundDetailRefuseActivity extends BaseMvpActivity<IRefundDetailRefuseView, RefundDetailRefusePresenter> implements IRefundDetailRefuseView {
    private String orderId;
    private EditText etRefuseReason;
    private TextView tvSubmit;
    private String cause;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_refunddetail_refuse;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read from the launch URI's query rather than from intent extras; RefundHistoryActivity
        // builds such a URI with orderId appended.
        orderId = getQueryParameter("orderId");
        initView();
    }

    private void initView() {
        setTitle("拒绝原因");
        etRefuseReason = (EditText) findViewById(R.id.et_refuse_reason);
        tvSubmit = (TextView) findViewById(R.id.tv_submit);
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cause = etRefuseReason.getText().toString();
                // Null or zero-length text stops here with a toast, and no request is sent.
                if (TextUtils.isEmpty(cause)) {
                    ToastUtils.show("拒绝原因不能为空");
                } else {
                    presenter.requestRefundRefuse(orderId,cause);
                }
            }
        });
    }

    @Override
    @NonNull
    public RefundDetailRefusePresenter createPresenter() {
        return new RefundDetailRefusePresenter();
    }

    @Override
    public void onLoadSuccess(Object response, boolean isRefresh) {
        // Posted before finishing so that subscribers such as RefundHistoryActivity reload with
        // the new refund state.
        EventBus.getDefault().post(new RefundStateChangeEvent());
        finish();
    }

    @Override
    public void onError(int code, String message) {

    }
}
