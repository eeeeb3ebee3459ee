/*
 * Shows a distributor's orders on tabbed pages beneath a header with the distributor's name, phone
 * and avatar. onCreate reads distributorId and an optional status parameter. initView then builds
 * the ViewPager from DistributorOrderPagerAdapter, opens it on the page given by status, links the
 * TabLayout to it and asks the presenter for the profile. onClientDataSuc fills the header from
 * the returned bean. onLoadSuccess and onError have empty bodies.
 */
package com.renvatra.flyseller.distributor.distributororders;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvatra.flyseller.R;
import com.renvatra.flyseller.distributor.distributedata.DistributorDataBean;
import com.squareup.picasso.Picasso;
import com.jalrodex.common.activity.BaseMvpActivity;

/**
 * 分销商订单
 */
public class DistributorOrderActivity extends BaseMvpActivity<IDistributorOrderView, DistributorOrderPresenter>
        implements IDistributorOrderView {
    //渠道的id
    private String distributorId;
    //默认显示viewpager的哪一页
    private int status;
    private ViewPager vporder;
    //TAB布局
    private TabLayout tlorder;
    private DistributorOrderPagerAdapter pagerAdapter;
    //渠道名称，手机号
    private TextView tvname;
    private TextView tvinfo;
    //渠道头像
    private ImageView ivphoto;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_distributororder;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //1.接收外面传过来数据
        distributorId = getQueryParameter("distributorId");
        String strStatus = getQueryParameter("status");
        //可以为空，若不为空，再设置
        if (!TextUtils.isEmpty(strStatus)) {
            // A missing or empty status leaves the field at 0, the first page; "2" opens the third
            // page. A non-numeric value makes parseInt throw a NumberFormatException.
            status = Integer.parseInt(strStatus);
        }
        //2.页面布局部署
        initView();
    }

    private void initView() {
        //标题设置
        setTitle("订单");
        //ViewPager
        vporder = (ViewPager) findViewById(R.id.vp_order);
        //ViewPager的适配器
        pagerAdapter = new DistributorOrderPagerAdapter(getSupportFragmentManager(), distributorId);
        // The adapter is set before setCurrentItem, so the page index has pages to refer to; the
        // tabs are linked afterwards and take their titles from this adapter.
        vporder.setAdapter(pagerAdapter);
        //viewpager的当前页
        vporder.setCurrentItem(status);
        //TAB布局
        tlorder = (TabLayout) findViewById(R.id.tl_order);
        //让TAB知道和那个viewpager之间有关系
        tlorder.setupWithViewPager(vporder);
        //设置tab可滚动模式
        tlorder.setTabMode(TabLayout.MODE_SCROLLABLE);
        //渠道名字和电话
        tvinfo = (TextView) findViewById(R.id.tv_info);
        // The header views are found before requestInfo is sent, because onClientDataSuc writes
        // into them.
        tvname = (TextView) findViewById(R.id.tv_name);
        //渠道头像
        ivphoto = (ImageView) findViewById(R.id.iv_photo);
        //查询渠道资料
        presenter.requestInfo(distributorId);
    }

    @Override
    public void onClientDataSuc(DistributorDataBean bean) {
        // A null bean leaves the header empty, as the layout defines it.
        if (bean != null) {
            //1.渠道信息
            tvname.setText(bean.getName());
            tvinfo.setText("手机：" + bean.getPhone());
            //2.渠道头像
            if (!TextUtils.isEmpty(bean.getAvatar())) {
                // Without an avatar, the ImageView keeps the image from the layout.
                Picasso.with(this).load(bean.getAvatar()).centerCrop().fit().into(ivphoto);
            }
        }
    }

    @Override
    @NonNull
    public DistributorOrderPresenter createPresenter() {
        return new DistributorOrderPresenter();
    }

    @Override
    public void onLoadSuccess(Object data, boolean isRefresh) {
    }

    @Override
    public void onError(int code, String message) {

    }
}
