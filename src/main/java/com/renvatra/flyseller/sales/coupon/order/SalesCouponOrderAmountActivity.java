/*
 * Lets the user set the minimum order amount a coupon needs, or tick a checkbox for no limit, and
 * hands the choice back through EventBus. onCreate reads orderPrice and limitAmount from the query
 * and builds the warning text. initView then wires the checkbox, the amount field and its clear
 * icon, and restores the earlier choice. Whenever finish runs, it posts a
 * SalesCouponOrderAmountSucEvent carrying "0" when the box is ticked, or the typed text otherwise.
 */
package com.renvatra.flyseller.sales.coupon.order;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvatra.flyseller.R;
import com.renvatra.flyseller.util.event.SalesCouponOrderAmountSucEvent;
import com.jalrodex.common.activity.BaseMvpActivity;

import org.greenrobot.eventbus.EventBus;

public class SalesCouponOrderAmountActivity extends BaseMvpActivity<ISalesCouponOrderAmountView,SalesCouponOrderAmountPresenter> implements ISalesCouponOrderAmountView{

    private LinearLayout llOrderAmount;
    private EditText etOrderAmount;
    private ImageView ivClear;
    private TextView tvWarn;
    /**
     * Coupon face value from the query; it is read only to build bottomDesc.
     */
    private String limitAmount;
    private String bottomDesc;
    /**
     * Current amount as a string: seeded from the query, replaced by the field text on each edit,
     * and overwritten in finish before posting.
     */
    private String orderPrice;
    /**
     * True while the no-limit box is ticked; kept in sync by goSwitchChecked and read in finish.
     */
    private boolean isChecked;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_salescoupon_orderamount;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orderPrice = getQueryParameter("orderPrice");
        limitAmount = getQueryParameter("limitAmount");
        // Warning text that embeds the face value, so limitAmount "10" puts 10 into the sentence
        // shown under the field.
        bottomDesc = "当前优惠券面值为"+limitAmount+"元,订单金额必须大于等于优惠券的面值";
        initView();
    }

    private void initView() {
        setTitle("订单金额");
        cbAmountLimit = (CheckBox) findViewById(R.id.cb_amount_limit);
        cbAmountLimit.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                goSwitchChecked(isChecked);
            }
        });
        tvWarn = (TextView) findViewById(R.id.tv_warn);
        tvWarn.setText(bottomDesc);
        llOrderAmount = (LinearLayout) findViewById(R.id.ll_order_amount);
        etOrderAmount = (EditText) findViewById(R.id.et_order_amount);
        etOrderAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Tracks the typed text so the clear icon shows only while the field is non-empty.
                orderPrice = s.toString();
                if(TextUtils.isEmpty(orderPrice)){
                    ivClear.setVisibility(View.GONE);
                }else{
                    ivClear.setVisibility(View.VISIBLE);
                }
            }
        });
        ivClear = (ImageView) findViewById(R.id.iv_clear);
        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires afterTextChanged, which hides this icon again.
                etOrderAmount.setText("");
            }
        });
        // Restores the earlier choice. "0" or "0.00" means no limit, so the box is ticked and the
        // amount row hidden. Any other value, such as "50", is typed into the field, which in turn
        // shows the clear icon. Variants like "0.0" do not match and are prefilled as amounts.
        if(!TextUtils.isEmpty(orderPrice)) {
            if (TextUtils.equals(orderPrice,"0") || TextUtils.equals(orderPrice,"0.00")) {
                cbAmountLimit.setChecked(true);
                // setChecked fires the listener only when the state changes, so this direct call
                // sets isChecked and hides the row even if the box already started ticked.
                goSwitchChecked(true);
            } else {
                etOrderAmount.setText(orderPrice);
            }
        }
    }

    /**
     * Assigned in initView before its listener is attached; initView also uses it to restore the
     * no-limit state.
     */
    private CheckBox cbAmountLimit;
    /**
     * Records the no-limit flag and hides the amount row while it is set, so finish knows whether
     * to ignore the field.
     */
    private void goSwitchChecked(boolean isChecked ) {
        this.isChecked = isChecked;
        llOrderAmount.setVisibility(isChecked ? View.GONE : View.VISIBLE);
    }

    @Override
    public void finish() {
        // The result is built and posted before super.finish. A ticked box posts "0"; an unticked
        // box with "120" typed posts "120"; an empty field posts an empty string.
        if(isChecked){
            orderPrice = "0";
        }else{
            orderPrice = etOrderAmount.getText().toString();
        }
        EventBus.getDefault().post(new SalesCouponOrderAmountSucEvent(orderPrice));
        super.finish();
    }

    @NonNull
    @Override
    public SalesCouponOrderAmountPresenter createPresenter() {
        return new SalesCouponOrderAmountPresenter();
    }

    @Override
    public void onLoadSuccess(Object data, boolean isLast) {

    }

    @Override
    public void onError(int errorCode, String msg) {

    }
}
