/*
 * Edits a discount's per-order amount, reduction, points, shipping choice and coupon, prefilled
 * from the launching link's query parameters, and posts them as a SalesDiscountInfoSucEvent when
 * the screen finishes. A coupon is picked in the chooser opened through UriDispatcher and comes
 * back as a ReductionSelelctCouponSucEvent, so the activity is on the EventBus from onCreate to
 * onDestroy. Shipping is picked from a two-entry OptionsPickerView whose index doubles as the
 * isShipFree code. Fields keep the incoming values until finish, where non-empty text fields
 * override them.
 */
package com.renvatra.flyseller.sales.discount.info;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.renvatra.flyseller.R;
import com.renvatra.flyseller.util.KeyBoardUtils;
import com.renvatra.flyseller.util.event.ReductionSelelctCouponSucEvent;
import com.renvatra.flyseller.util.event.SalesDiscountInfoSucEvent;
import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.route.UriDispatcher;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SalesDiscountInfoActivity extends BaseMvpActivity<ISalesDiscountInfoView, SalesDiscountInfoPresenter> implements
        ISalesDiscountInfoView, View.OnClickListener {

    private LinearLayout llcoupon;
    private TextView tvcoupon;
    private EditText etjifen;
    private EditText etminus;
    private LinearLayout llshipping;
    private EditText etshipping;
    private EditText etperorderamount;
    /**
     * Shipping code as text, "0" or "1", taken from the link or from the picker index; any other
     * link value is kept but leaves shippingDesc null.
     */
    private String isShipFree;
    /**
     * Label shown in the shipping field and used to preselect the picker row, so it must equal an
     * entry of getShippingData.
     */
    private String shippingDesc;
    private String price;
    private String reduce;
    private String point;
    private String couponName;
    /**
     * Sent to the chooser to preselect a row, replaced when a coupon is picked there, and included
     * in the result event.
     */
    private String couponId;
    private String reduceId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_salesdiscountinfo;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets onEvent receive the coupon chosen in the chooser and lasts until
        // onDestroy.
        EventBus.getDefault().register(this);
        isShipFree = getQueryParameter("isShipFree");
        // Maps "0" and "1" to the two labels in the same order as getShippingData, so the picker
        // can preselect the matching row.
        if (!TextUtils.isEmpty(isShipFree)) {
            if (TextUtils.equals("0", isShipFree)) {
                shippingDesc = "不包邮";
            } else if (TextUtils.equals("1", isShipFree)) {
                shippingDesc = "包邮";
            }
        }
        price = getQueryParameter("price");
        reduce = getQueryParameter("reduce");
        point = getQueryParameter("point");
        couponName = getQueryParameter("couponName");
        couponId = getQueryParameter("couponId");
        // Parameters are read before initView, which copies the non-empty ones into the views.
        initView();
    }

    private void initView() {
        setTitle("优惠设置");
        llcoupon = (LinearLayout) findViewById(R.id.ll_coupon);
        llcoupon.setOnClickListener(this);
        tvcoupon = (TextView) findViewById(R.id.tv_coupon);
        if (!TextUtils.isEmpty(couponName)) {
            tvcoupon.setText(couponName);
        }
        etjifen = (EditText) findViewById(R.id.et_jifen);
        if (!TextUtils.isEmpty(point)) {
            etjifen.setText(point);
        }
        etminus = (EditText) findViewById(R.id.et_minus);
        if (!TextUtils.isEmpty(reduce)) {
            etminus.setText(reduce);
        }
        llshipping = (LinearLayout) findViewById(R.id.ll_shipping);
        llshipping.setOnClickListener(this);
        etshipping = (EditText) findViewById(R.id.et_shipping);
        // With no key listener, the field takes no typing; a tap opens the picker through onClick
        // instead.
        etshipping.setKeyListener(null);
        etshipping.setOnClickListener(this);
        if (!TextUtils.isEmpty(shippingDesc)) {
            etshipping.setText(shippingDesc);
        }
        etperorderamount = (EditText) findViewById(R.id.et_per_order_amount);
        if (!TextUtils.isEmpty(price)) {
            etperorderamount.setText(price);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The field and its surrounding row both open the same picker.
            case R.id.et_shipping:
            case R.id.ll_shipping:
                goSelectShipping();
                break;
            case R.id.ll_coupon:
                goChooseCoupon();
                break;
        }
    }

    private void goChooseCoupon() {
        String link = "flylamp://chooseCoupon";
        if (!TextUtils.isEmpty(couponId)) {
            // With couponId 42, for example, the query becomes ?couponId=42 and the chooser checks
            // that coupon; without an id, nothing is checked there.
            link = link + "?couponId=" + couponId;
        }
        UriDispatcher.getInstance().dispatch(this, link);
    }

    private void goSelectShipping() {
        showShipping(getShippingData(), shippingDesc);
    }

    private void showShipping(final List<String> shipping, String selectDate) {
        // Hides the soft keyboard before the picker is shown.
        KeyBoardUtils.hideKeyBoard(SalesDiscountInfoActivity.this);
        OptionsPickerView shippingPicker = new OptionsPickerView.Builder(SalesDiscountInfoActivity.this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // The picked index becomes the code: index 0 gives "0" and the first label, index
                // 1 gives "1" and the second, matching the mapping in onCreate.
                isShipFree = options1 + "";
                shippingDesc = options1 == 0 ? "不包邮" : "包邮";
                etshipping.setText(shippingDesc);
            }
        }).build();
        shippingPicker.setPicker(shipping);
        // Preselects the row whose label equals the current description, or row 0 when none is
        // set.
        shippingPicker.setSelectOptions(getSelectShippingPos(selectDate, shipping));
        shippingPicker.show();
    }

    /**
     * Returns the first index whose text equals selectDate; a null or empty list, an empty
     * selectDate or no match all give 0. For example, the second label gives 1.
     */
    private int getSelectShippingPos(String selectDate, List<String> shipping) {
        int position = 0;
        if (shipping == null || shipping.size() == 0 || TextUtils.isEmpty(selectDate)) {
            return position;
        }
        for (int i = 0; i < shipping.size(); i++) {
            String shipItem = shipping.get(i);
            if (shipItem.equals(selectDate)) {
                position = i;
                break;
            }
        }
        return position;
    }

    /**
     * Order is fixed: index 0 stands for code "0" and index 1 for code "1", and both the picker
     * callback and the mapping in onCreate rely on it.
     */
    public List<String> getShippingData() {
        List<String> shippingData = new ArrayList<>();
        shippingData.add("不包邮");
        shippingData.add("包邮");
        return shippingData;
    }

    @NonNull
    @Override
    public SalesDiscountInfoPresenter createPresenter() {
        return new SalesDiscountInfoPresenter();
    }

    @Override
    public void onError(int code, String message) {

    }

    @Override
    public void onLoadSuccess(SalesDiscountInfoBean bean, boolean isNoMoreData) {

    }

    // Publishes the edited discount settings back to the caller before closing
    @Override
    public void finish() {
        // An empty field keeps the value from the link, so a link price of 100 and a cleared field
        // still send 100.
        String tempPrice = etperorderamount.getText().toString();
        if (!TextUtils.isEmpty(tempPrice)) {
            price = tempPrice;
        }
        String tempReduce = etminus.getText().toString();
        if (!TextUtils.isEmpty(tempReduce)) {
            reduce = tempReduce;
        }
        String tempPoint = etjifen.getText().toString();
        if (!TextUtils.isEmpty(tempPoint)) {
            point = tempPoint;
        }
        // Posted before super.finish, with isShipFree and couponId taken as last set by the link,
        // the picker or onEvent.
        EventBus.getDefault().post(new SalesDiscountInfoSucEvent(
                price, reduce, isShipFree, point, couponId));
        super.finish();
    }

    /**
     * Delivered on the main thread, so the TextView can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReductionSelelctCouponSucEvent event) {
        couponId = event.couponId;
        tvcoupon.setText(event.couponName);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the registration made in onCreate, so the bus stops delivering to this screen.
        EventBus.getDefault().unregister(this);
    }
}
