/*
 * Edits a coupon's per-person claim count and the cbShare flag, then returns both to the caller
 * through EventBus. onCreate reads couponId, receiveNum and isExtension from the query. initView
 * prefills the count field, locks it when both a count and a couponId are present, and sets the
 * checkbox from isExtension. finish rereads the field and posts a SalesCouponGainSetSucEvent with
 * the count and the "1" or "0" flag.
 */
package com.renvatra.flyseller.sales.coupon.take;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.renvatra.flyseller.R;
import com.renvatra.flyseller.util.event.SalesCouponGainSetSucEvent;
import com.jalrodex.common.activity.BaseMvpActivity;

import org.greenrobot.eventbus.EventBus;

public class SalesCouponTakeActivity extends BaseMvpActivity<ISalesCouponTakeView,SalesCouponTakePresenter> implements ISalesCouponTakeView{

    private LinearLayout llLimitPer,llOrderAmount;
    private EditText etLimitPer,etOrderAmount;
    private CheckBox cbShare;
    private String couponId;
    private String receiveNum;
    /**
     * Holds "1" when cbShare is ticked and "0" when not. onCreate replaces this initializer with
     * the query value, and initView restores "1" if the query gave none.
     */
    private String isExtension = "1";
    @Override
    protected int getLayoutId() {
        return R.layout.activity_salescoupontake;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        couponId = getQueryParameter("couponId");
        receiveNum = getQueryParameter("receiveNum");
        isExtension = getQueryParameter("isExtension");
        initView();
    }

    private void initView() {
        setTitle("领取设置");
        llLimitPer = (LinearLayout) findViewById(R.id.ll_limit_per);
        etLimitPer = (EditText) findViewById(R.id.et_limit_per);
        // With no prior count the field stays editable and shows a hint, so finish may post an
        // empty string.
        if(!TextUtils.isEmpty(receiveNum)){
            etLimitPer.setText(receiveNum);
            etLimitPer.setEnabled(TextUtils.isEmpty(couponId)); //编辑条件限量不可编辑
        }else{
            etLimitPer.setHint("未设置");
        }
        cbShare = (CheckBox) findViewById(R.id.cb_share);
        // "0" unticks the box and "1" ticks it. Any other non-empty value leaves the layout's
        // state and keeps isExtension as given until the user toggles. An empty value defaults to
        // "1" and ticked.
        if(!TextUtils.isEmpty(isExtension)) {
            if (TextUtils.equals(isExtension,"0")) {
                cbShare.setChecked(false);
            } else if (TextUtils.equals(isExtension,"1")) {
                cbShare.setChecked(true);
            }
        }else {
            isExtension = "1";
            cbShare.setChecked(true);
        }
        // The listener is attached after the initial setChecked calls, so only user toggles
        // rewrite isExtension.
        cbShare.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isExtension = isChecked ? "1" : "0";
            }
        });
    }

    @Override
    public void finish() {
        // Rereads the field so the posted count reflects edits; a prefilled "3" changed to "5"
        // posts "5".
        receiveNum = etLimitPer.getText().toString();
        EventBus.getDefault().post(new SalesCouponGainSetSucEvent(receiveNum,isExtension));
        super.finish();
    }

    @NonNull
    @Override
    public SalesCouponTakePresenter createPresenter() {
        return new SalesCouponTakePresenter();
    }

    @Override
    public void onLoadSuccess(Object data, boolean isLast) {

    }

    @Override
    public void onError(int errorCode, String msg) {

    }
}
