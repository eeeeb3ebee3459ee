/*
 * Shows one customer's orders. It reads userId, scope and status from the launch query and builds
 * a five-tab pager of order lists. It then asks the presenter for the customer's profile, which
 * returns through onClientDataSuc to fill the name, phone and avatar header.
 */
package com.renvatra.flyseller.customerManage.customerorder;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvatra.flyseller.R;
import com.renvatra.flyseller.customerManage.customerdata.CustomerDataBean;
import com.squareup.picasso.Picasso;
import com.jalrodex.common.activity.BaseMvpActivity;

public class CustomerOrderActivity extends
		BaseMvpActivity<ICustomerOrderView, CustomerOrderPresenter> implements
		ICustomerOrderView {

	private ViewPager vporder;
	private CustomerOrderPagerAdapter pagerAdapter;
	private TabLayout tlorder;
	private String scope;
	private int status;
	private TextView tvinfo;
	private TextView tvname;
	private ImageView ivphoto;
	private String userId;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_customerorder;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		userId = getQueryParameter("userId");
		scope = getQueryParameter("scope");
		// When status is absent or empty it stays 0, so the first tab opens. A non-numeric value
		// makes parseInt throw NumberFormatException.
		String strStatus = getQueryParameter("status");
		if (!TextUtils.isEmpty(strStatus)) {
			status = Integer.parseInt(strStatus);
		}
		initView();
	}

	private void initView() {
		setTitle("订单");
		vporder = (ViewPager) findViewById(R.id.vp_order);
		pagerAdapter = new CustomerOrderPagerAdapter(
				getSupportFragmentManager(),scope,userId);
		vporder.setAdapter(pagerAdapter);
		// status is used directly as a tab index: "2" selects the third tab, whose fragment was
		// built with status code "2".
		vporder.setCurrentItem(status);
		tlorder = (TabLayout) findViewById(R.id.tl_order);
		// The tab titles come from the adapter's getPageTitle, so this must run after setAdapter.
		tlorder.setupWithViewPager(vporder);
		tlorder.setTabMode(TabLayout.MODE_SCROLLABLE);
		tvinfo = (TextView) findViewById(R.id.tv_info);
		tvname = (TextView) findViewById(R.id.tv_name);
		ivphoto = (ImageView) findViewById(R.id.iv_photo);
		// The header views are looked up before this request so that onClientDataSuc can write
		// into them.
		presenter.requestClientInfo(userId);
	}

	@NonNull
	@Override
	public CustomerOrderPresenter createPresenter() {
		return new CustomerOrderPresenter();
	}

	@Override
	public void onLoadSuccess(Object data, boolean trans) {

	}

	@Override
	public void onClientDataSuc(CustomerDataBean data) {
		// A null result leaves the header unchanged. An empty avatar URL skips the Picasso load,
		// so ivphoto keeps its layout image.
		if (data != null) {
			tvname.setText(data.getName());
			tvinfo.setText("手机：" + data.getPhone());
			if (!TextUtils.isEmpty(data.getAvatar())) {
				Picasso.with(this).load(data.getAvatar()).centerCrop().fit()
						.into(ivphoto);
			}
		}
	}

	@Override
	public void onError(int errorCode, String errorMsg) {
	}
}
