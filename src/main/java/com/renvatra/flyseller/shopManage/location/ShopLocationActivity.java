/*
 * Lets the seller set the shop's region and street address and submit them through
 * ShopLocationPresenter. The starting province, city, district, address and district code come
 * from intent extras, and a device location lookup through SelectAddressView can replace all four
 * region values at once. On confirm only adCode and the typed address are sent, so the province,
 * city and district text affects only what the user sees. A successful save shows a toast and
 * finishes the activity.
 */
package com.renvatra.flyseller.shopManage.location;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renvatra.flyseller.R;
import com.renvatra.flyseller.util.ToastUtils;
import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.bean.AMapLocationBean;
import com.jalrodex.common.widget.SelectAddressView;

public class ShopLocationActivity extends BaseMvpActivity<IShopLocationView, ShopLocationPresenter> implements IShopLocationView, View.OnClickListener {

    private TextView tvPCA;
    private EditText etAddress;
    private SelectAddressView cityView;

    private String province;
    private String city;
    private String area;
    private String address;
    private String adCode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shoplocation;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        province = getIntent().getStringExtra("province");
        city = getIntent().getStringExtra("city");
        area = getIntent().getStringExtra("district");
        address = getIntent().getStringExtra("address");
        // If this extra is absent, confirm stays blocked until a successful location lookup
        // supplies a code.
        adCode = getIntent().getStringExtra("districtCode");
        initView();
    }

    private void initView() {
        setTitle("设置店铺位置");
        titleBar.setRightText("确定");
        titleBar.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refreshed from the field on each tap, replacing the value from the extra.
                address = etAddress.getText().toString();
                // The region check runs first: with no district code the request is never made,
                // even if an address was typed.
                if (TextUtils.isEmpty(adCode)) {
                    ToastUtils.show("请选择城市位置");
                    return;
                }
                if (TextUtils.isEmpty(address)) {
                    ToastUtils.show("请填写详细地址");
                    return;
                }
                presenter.requestShopLocation(adCode, address);
            }
        });

        tvPCA = (TextView) findViewById(R.id.tv_pca);
        // The region label is set only when all three parts are present; otherwise it keeps its
        // layout text.
        if (!TextUtils.isEmpty(province) && !TextUtils.isEmpty(city) && !TextUtils.isEmpty(area)) {
            tvPCA.setText(province + " " + city + " " + area);
        }

        etAddress = (EditText) findViewById(R.id.et_address);
        // Prefill is skipped when the address is empty or contains the substring "null" anywhere,
        // leaving the field blank.
        if(!TextUtils.isEmpty(address)&&!address.contains("null")){
            etAddress.setText(address);
        }

        // One picker per activity, given the location listener; both click targets below use it.
        cityView = new SelectAddressView(this);
        cityView.setOnCitySelectedListener2(selectedListener2);

        tvPCA.setOnClickListener(this);
        findViewById(R.id.ll_location).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_pca:
                // Opens the picker over this window, seeded with the current region values, any of
                // which may be null.
                cityView.show(getWindow(), province, city, area);
                break;
            case R.id.ll_location:
                // Starts a location lookup; the progress shown here is hidden by whichever
                // listener callback runs.
                cityView.requestLocation();
                showProgress();
                break;
        }
    }

    private SelectAddressView.OnCitySelectedListener2 selectedListener2 = new SelectAddressView.OnCitySelectedListener2() {
        @Override
        public void onLocateSuc(AMapLocationBean aMapLocation) {
            hideProgress();
            province = aMapLocation.getProvince();
            city = aMapLocation.getCity();
            area = aMapLocation.getDistrict();
            adCode = aMapLocation.getAdCode();
            tvPCA.setText(String.format("%s %s %s", province, city, area));
        }

        @Override
        public void onLocateFail(int errCode, String msg) {
            // On failure the earlier region values and adCode are kept.
            hideProgress();
            ToastUtils.show("定位失败");
        }
    };

    @NonNull
    @Override
    public ShopLocationPresenter createPresenter() {
        return new ShopLocationPresenter();
    }

    @Override
    public void onLoadSuccess(Object data, boolean firstTime) {
        ToastUtils.show("修改店铺位置成功");
        finish();
    }

    @Override
    public void onError(int code, String message) {

    }
}
