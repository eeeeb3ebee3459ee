/*
 * Lets the user set a coupon's face value either as one fixed amount or as a random range between
 * a minimum and a maximum. The checkbox switches between the two input panels through goSwitch,
 * which clears the fields of the mode being left. initState picks the starting mode from the query
 * parameters. On finish, the text of all three fields is posted back as a SalesCouponValueEvent.
 */
package com.renvatra.flyseller.sales.coupon.value;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.renvatra.flyseller.R;
import com.renvatra.flyseller.util.event.SalesCouponValueEvent;
import com.jalrodex.common.activity.BaseMvpActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * 优惠券面值选择页面
 */

public class SalesCouponValueActivity extends BaseMvpActivity<ISalesCouponValueView, SalesCouponValuePresenter> implements ISalesCouponValueView{

    private EditText etprice,etminPrice,etmaxPrice;
    private CheckBox cbrandomprice;
    private LinearLayout llchoceprice,llprice;
    private boolean isChekced = false;
    /**
     * Seeded from query parameters and read by initState; finish overwrites them with the current
     * field text.
     */
    private String minPrice,maxPrice,faceWorth;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_salescouponvalue;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        faceWorth=getQueryParameter("faceWorth");
        minPrice=getQueryParameter("minPrice");
        maxPrice=getQueryParameter("maxPrice");
        initView();
    }

    private void initView(){
        setTitle("面值");
        cbrandomprice= (CheckBox) findViewById(R.id.cb_random_price);
        cbrandomprice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                goSwitch(isChecked);
            }
        });
        llchoceprice= (LinearLayout) findViewById(R.id.ll_choce_price);
        etmaxPrice= (EditText) findViewById(R.id.et_maxPrice);
        etminPrice= (EditText) findViewById(R.id.et_minPrice);
        llprice= (LinearLayout) findViewById(R.id.ll_price);
        etprice= (EditText) findViewById(R.id.et_price);
        initState();
    }

    /**
     * 切换定价的方式
     */
    private void goSwitch(boolean isChecked){
        isChekced=isChecked;
        // Entering random mode clears the fixed amount, and leaving it clears the range, so only
        // the visible mode's values reach finish.
        if(isChecked){
            etprice.setText("");
            faceWorth=null;
            //随机面值为选中状态
        }else{
            etmaxPrice.setText("");
            etminPrice.setText("");
            minPrice=null;
            maxPrice=null;
        }
        // The two panels are always shown one at a time: the range panel when checked, the fixed
        // price panel otherwise.
        llchoceprice.setVisibility(isChecked ?  View.VISIBLE :View.GONE);
        llprice.setVisibility(isChecked ? View.GONE :View.VISIBLE);
    }

    @Override
    public void finish() {
        // All three fields are read even when hidden. Because goSwitch emptied the hidden ones,
        // they post as empty strings.
        faceWorth=etprice.getText().toString();
        maxPrice=etmaxPrice.getText().toString();
        minPrice=etminPrice.getText().toString();
        EventBus.getDefault().post(new SalesCouponValueEvent(faceWorth,maxPrice,minPrice));
        super.finish();
    }

    @NonNull
    @Override
    public SalesCouponValuePresenter createPresenter() {
        return new SalesCouponValuePresenter();
    }

    @Override
    public void onLoadSuccess(Object data, boolean isLoadMore) {

    }

    @Override
    public void onError(int errorCode, String errorMessage) {

    }
    /**
     * A fixed faceWorth takes precedence over a range: with faceWorth "5" and minPrice "1", the
     * fixed panel opens showing 5. The random panel opens only when faceWorth is empty and a min
     * or max is given. With no values at all, the empty fixed panel is shown.
     */
    private void initState(){
        if(TextUtils.isEmpty(faceWorth)&& TextUtils.isEmpty(minPrice)&&TextUtils.isEmpty(maxPrice)){
            goSwitch(false);
        }else if(!TextUtils.isEmpty(faceWorth)){
            goSwitch(false);
            etprice.setText(faceWorth);
        }else{
            cbrandomprice.setChecked(true);
            goSwitch(true);
            // Each bound is filled on its own, so a range given with only a minimum leaves the
            // maximum field empty.
            if(!TextUtils.isEmpty(minPrice)){
                etminPrice.setText(minPrice);
            }
            if(!TextUtils.isEmpty(maxPrice)){
                etmaxPrice.setText(maxPrice);
            }
        }
    }
}
