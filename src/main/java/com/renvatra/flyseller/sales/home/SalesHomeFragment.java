/*
 * Shows the marketing home screen as a fragment and sends taps on its coupon and discount entries
 * to UriDispatcher as route strings. The fragment itself is the one click listener for both
 * entries.
 */
package com.renvatra.flyseller.sales.home;

import android.view.View;

import com.renvatra.flyseller.R;
import com.jalrodex.common.fragment.BaseFragment;
import com.jalrodex.common.route.UriDispatcher;

public class SalesHomeFragment extends BaseFragment implements View.OnClickListener {

    @Override
    protected int getLayoutId() {
        return R.layout.sales_fragment_home;
    }

    @Override
    protected void initView(View view) {
        titleBar.setTitle("营销");
        view.findViewById(R.id.ll_coupon).setOnClickListener(this);
        view.findViewById(R.id.ll_discount).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both entries share this listener, so the view id picks which list route opens. Taps on
        // any other view do nothing.
        if(v.getId() == R.id.ll_coupon){
            UriDispatcher.getInstance().dispatch(getActivity() , "flylamp://salesCouponList");
        }else if(v.getId() == R.id.ll_discount){
            UriDispatcher.getInstance().dispatch(getActivity() , "flylamp://salesDiscountList");
        }
    }
}
