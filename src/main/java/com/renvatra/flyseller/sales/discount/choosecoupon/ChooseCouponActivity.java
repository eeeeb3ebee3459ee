/*
 * Shows a vertical list of coupons loaded by the presenter and marks the one whose id came in the
 * launching link's couponId parameter. A tapped coupon's id and name are posted on the EventBus,
 * and then the screen closes. onCreate reads the parameter before initView starts the request, so
 * the id is ready when onLoadSuccess arrives. onLoadSuccess checks the matching item on the bean
 * and then hands the bean to the adapter.
 */
package com.renvatra.flyseller.sales.discount.choosecoupon;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;

import com.renvatra.flyseller.R;
import com.renvatra.flyseller.util.event.ReductionSelelctCouponSucEvent;
import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.widget.PtrRecyclerView;

import org.greenrobot.eventbus.EventBus;

public class ChooseCouponActivity extends BaseMvpActivity<IChooseCouponView, ChooseCouponPresenter> implements IChooseCouponView {
    private PtrRecyclerView prvChooseCoupon;
    private ChooseCouponAdapter adapter;
    private String couponId;
    private ChooseCouponBean chooseCouponBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choosecoupon;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // May be null or empty when the caller has no current coupon; resolveData then marks
        // nothing.
        couponId = getQueryParameter("couponId");
        initView();
    }

    private void initView() {
        setTitle("选择优惠券");
        prvChooseCoupon = (PtrRecyclerView) findViewById(R.id.prv_choosecoupon);
        prvChooseCoupon.setMode(PtrRecyclerView.Mode.NONE);
        LinearLayoutManager llMgr = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        prvChooseCoupon.setLayoutManager(llMgr);
        adapter = new ChooseCouponAdapter(this);
        adapter.setOnItemClickListener(new ChooseCouponAdapter.OnItemClickListener() {
            @Override
            public void onItemChecked(String couponId, String couponName) {
                // The event goes to subscribers such as SalesDiscountInfoActivity.onEvent, which
                // store the id and show the name; it is posted before finish so the
                // still-registered screen underneath receives it.
                EventBus.getDefault().post(new ReductionSelelctCouponSucEvent(couponId, couponName));
                finish();
            }
        });
        prvChooseCoupon.setAdapter(adapter);
        // The request starts only after the adapter is attached, so onLoadSuccess always has an
        // adapter to fill.
        presenter.requestCoupons();
    }

    @NonNull
    @Override
    public ChooseCouponPresenter createPresenter() {
        return new ChooseCouponPresenter();
    }

    @Override
    public void onError(int code, String message) {

    }

    @Override
    public void onLoadSuccess(ChooseCouponBean bean, boolean isNoMoreData) {
        // A null bean is ignored, which leaves the list as it was (empty on first load).
        if (bean != null) {
            chooseCouponBean = bean;
            // Flags are set on the bean before setData, so the first bind already shows the check
            // mark.
            resolveData(chooseCouponBean, couponId);
            adapter.setData(chooseCouponBean);
        }
    }

    // Marks the coupon matching the preselected id as checked
    private void resolveData(ChooseCouponBean chooseCouponBean, String couponId)  {
        // Only the first item with an equal id is flagged: with id 7 and items 3, 7, 7, just the
        // second item is marked. No flag is cleared here.
        if (chooseCouponBean != null && chooseCouponBean.getList() != null
                && chooseCouponBean.getList().size() > 0 && !TextUtils.isEmpty(couponId)) {
            for (ChooseCouponBean.ListBean itemBean : chooseCouponBean.getList()) {
                if (TextUtils.equals(couponId, itemBean.getCouponId())) {
                    itemBean.setIsSelected(true);
                    break;
                }
            }
        }
    }
}
