/*
 * Collects a sales coupon's usage settings and hands them back to the caller as a
 * SalesCouponUseSucEvent when the screen finishes. These settings are the minimum order amount,
 * whether the coupon applies at original price, which goods it covers, and an introduction.
 * Starting values come from query parameters. The order amount and the partial goods list are
 * edited on separate screens reached through flylamp links. Their results come back as EventBus
 * events, handled by the two onEvent methods. The registration made in onCreate is released in
 * onDestroy, so events arrive only while the activity exists.
 */
package com.renvatra.flyseller.sales.coupon.use;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.OptionsPickerView;
import com.renvatra.flyseller.R;
import com.renvatra.flyseller.util.ToastUtils;
import com.renvatra.flyseller.util.event.SalesCouponOrderAmountSucEvent;
import com.renvatra.flyseller.util.event.SalesCouponUseSucEvent;
import com.renvatra.flyseller.util.event.SalesSelectGoodsSucEvent;
import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.route.UriDispatcher;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 促销优惠券使用设置页
 */

public class SalesCouponUseActivity extends BaseMvpActivity<ISalesCouponUseView, SalesCouponUsePresenter> implements ISalesCouponUseView, View.OnClickListener {

    private LinearLayout llOrderAmount, llUseGoods;
    private EditText etOrderAmount, etUse, etIntro;
    private CheckBox cbOriginalPrice;
    private ImageView ivGoodsArrow;

    /**
     * These hold the values posted back on finish. type is "0" for all goods or "1" for selected
     * goods, and it also serves as the picker index. itemIds is the raw comma-separated id list
     * for selected goods.
     */
    private String couponId, type, orderPrice, isOriginalPrice, items, itemIds, introduction, limitAmount;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_salescouponuse;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        couponId = getQueryParameter("couponId");
        orderPrice = getQueryParameter("orderPrice");
        isOriginalPrice = getQueryParameter("isOriginalPrice");
        introduction = getQueryParameter("introduction");
        items = getQueryParameter("items");
        limitAmount = getQueryParameter("limitAmount");
        // Registered here so results from the order amount and goods screens reach the onEvent
        // handlers; it is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        initView();
    }

    private void initView() {
        setTitle("使用设置");
        llOrderAmount = (LinearLayout) findViewById(R.id.ll_orderamount);
        llOrderAmount.setOnClickListener(this);
        etOrderAmount = (EditText) findViewById(R.id.et_order_amount);
        // A null key listener stops typing into the field, so a tap opens the order amount screen
        // through onClick instead.
        etOrderAmount.setKeyListener(null);
        etOrderAmount.setOnClickListener(this);
        // Reads etOrderAmount and limitAmount, so it must run after the field lookup above and
        // after the query parameters are read.
        resolveOrderPrice(orderPrice);
        cbOriginalPrice = (CheckBox) findViewById(R.id.cb_originalprice);
        ivGoodsArrow = (ImageView) findViewById(R.id.iv_goods_arrow);
        // When a couponId is given, the goods scope cannot be changed: the arrow is hidden, and
        // the goods row and field below are disabled and greyed.
        ivGoodsArrow.setVisibility(TextUtils.isEmpty(couponId) ? View.VISIBLE : View.GONE);
        // 原价 “1”是，“0”否
        if (!TextUtils.isEmpty(isOriginalPrice)) {
            if (TextUtils.equals(isOriginalPrice, "1")) {
                cbOriginalPrice.setChecked(true);
            } else if (TextUtils.equals(isOriginalPrice, "0")) {
                cbOriginalPrice.setChecked(false);
            }
        } else {
            cbOriginalPrice.setChecked(false);
            isOriginalPrice = "0";
        }
        cbOriginalPrice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // 原价 “1”是，“0”否
                isOriginalPrice = isChecked ? "1" : "0";
            }
        });
        llUseGoods = (LinearLayout) findViewById(R.id.ll_use_goods);
        llUseGoods.setEnabled(TextUtils.isEmpty(couponId));
        llUseGoods.setOnClickListener(this);
        etUse = (EditText) findViewById(R.id.et_use);
        etUse.setEnabled(TextUtils.isEmpty(couponId));
        etUse.setKeyListener(null);
        etUse.setTextColor(TextUtils.isEmpty(couponId) ? Color.parseColor("#2D2D2D") : Color.parseColor("#999999"));
        // items is a comma-separated id list, and "[]" means all goods. For example, "3,7,9"
        // splits into three ids, which gives type "1", the label "3件商品" and itemIds "3,7,9".
        if (!TextUtils.isEmpty(items)) {
            String[] itemIds = items.split(",");
            if (itemIds != null && itemIds.length != 0) {
                if (TextUtils.equals("[]", items)) {
                    // items为[]时表示全部商品
                    type = "0";
                    etUse.setText("全部商品");
                } else {
                    type = "1";
                    etUse.setText(itemIds.length + "件商品");
                    this.itemIds = items;
                }
            } else {
                type = "0";
                etUse.setText("全部商品");
            }
        } else {
            type = "0";
            etUse.setText("全部商品");
        }
        etUse.setOnClickListener(this);
        etIntro = (EditText) findViewById(R.id.et_intro);
        if (!TextUtils.isEmpty(introduction)) {
            etIntro.setText(introduction);
        }
    }

    /**
     * Receives the result of the goods screen opened by goUseGoods, replacing both the label and
     * the id list that finish posts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SalesSelectGoodsSucEvent event) {
        etUse.setText(event.desc);
        itemIds = event.itemIds;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.et_use:
            case R.id.ll_use_goods:
                // After initView or a picker choice, type is always "0" or "1", so it parses to a
                // valid preselected index into the two-entry list.
                showGoodsChoose(getGoodsModelDatas(), Integer.parseInt(type));
                break;
            case R.id.et_order_amount:
            case R.id.ll_orderamount:
                goOrderAmount();
                break;
            default:
                break;
        }
    }

    /**
     * Only couponId is passed; the chosen goods come back through the SalesSelectGoodsSucEvent
     * handler.
     */
    private void goUseGoods() {
        String link = "flylamp://salesCouponGoods";
        link = appendParam(link, "couponId", couponId);
        UriDispatcher.getInstance().dispatch(this, link);
    }

    /**
     * 显示使用商品选择
     *
     * @param datas
     * @param selectData
     */
    public void showGoodsChoose(List<String> datas, int selectData) {
        OptionsPickerView.Builder builder = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Index 0 means all goods and drops any earlier id list. Index 1 shows "部分商品" and
                // opens the goods screen, whose event later overwrites that label with its own
                // description.
                type = options1 + "";
                etUse.setText(datas.get(options1));
                if (options1 == 0) {
                    itemIds = null;
                } else {
                    goUseGoods();
                }
            }
        });
        OptionsPickerView pickerView = builder.build();
        pickerView.setSelectOptions(selectData);
        pickerView.setPicker(datas);
        pickerView.show();
    }

    public List<String> getGoodsModelDatas() {
        List<String> datas = new ArrayList<>();
        datas.add("全部商品");
        datas.add("部分商品");
        return datas;
    }

    /**
     * Passing limitAmount gives the next screen the coupon value; the chosen amount returns
     * through SalesCouponOrderAmountSucEvent.
     */
    private void goOrderAmount() {
        String link = "flylamp://salesCouponOrderAmount";
        link = appendParam(link, "orderPrice", orderPrice);
        link = appendParam(link, "limitAmount", limitAmount);
        UriDispatcher.getInstance().dispatch(this, link);
    }

    private String appendParam(String link, String paramsName, String param) {
        if (!TextUtils.isEmpty(param)) {
            if (link.contains("?")) {
                link = link + "&" + paramsName + "=" + param;
            } else {
                link = link + "?" + paramsName + "=" + param;
            }
        }
        return link;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SalesCouponOrderAmountSucEvent event) {
        // The returned amount is checked again against limitAmount. A rejected amount resets the
        // orderPrice field to null, so finish posts null.
        orderPrice = event.orderPrice;
        resolveOrderPrice(orderPrice);
    }

    /**
     * "0" and "0.00" mean no minimum. Any other amount must be at least limitAmount, the coupon
     * value. With limitAmount 10, "8" is rejected and the stored orderPrice cleared, while "10" is
     * shown. Without a limitAmount any amount is shown.
     */
    private void resolveOrderPrice(String orderPrice) {
        if (!TextUtils.isEmpty(orderPrice)) {
            if (TextUtils.equals(orderPrice, "0") || TextUtils.equals(orderPrice, "0.00")) {
                etOrderAmount.setText("不限");
            } else {
                if (TextUtils.isEmpty(limitAmount) || Double.parseDouble(orderPrice) >= Double.parseDouble(limitAmount)) {
                    etOrderAmount.setText(orderPrice);
                } else {
                    this.orderPrice = null;
                    ToastUtils.show("订单金额应大于等于优惠券的面值");
                    etOrderAmount.setText("");
                    etOrderAmount.setHint("未设置");
                }
            }
        } else {
            etOrderAmount.setText("");
            etOrderAmount.setHint("未设置");
        }
    }

    @Override
    public void finish() {
        // The introduction is replaced only when the field is non-empty, so clearing the field
        // still posts the introduction passed in.
        String tempIntro = etIntro.getText().toString();
        if (!TextUtils.isEmpty(tempIntro)) {
            introduction = tempIntro;
        }
        // Posted on every call to finish, including back navigation, so the caller receives the
        // current settings each time the screen closes.
        EventBus.getDefault().post(new SalesCouponUseSucEvent(orderPrice, isOriginalPrice, itemIds, introduction));
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @NonNull
    @Override
    public SalesCouponUsePresenter createPresenter() {
        return new SalesCouponUsePresenter();
    }

    @Override
    public void onLoadSuccess(Object data, boolean isLoadMore) {

    }

    @Override
    public void onError(int errorCode, String errorMessage) {

    }

}
