/*
 * Runs the distribution management home screen. Three rows open other screens by dispatching app
 * URIs, and an image acts as the distributor review switch. onCreate builds the views first and
 * then asks the presenter for the current switch state and badge count. The image's selected state
 * mirrors an audit value of "1". A click sends the opposite value, and the image's look changes
 * only after the presenter reports success. The unread marker starts hidden, and a loaded badge
 * count above zero shows it.
 */
package com.renvatra.flyseller.distributeManage.home;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvatra.flyseller.R;
import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.route.UriDispatcher;

public class DistributeMangeActivity extends BaseMvpActivity<IDistributionManageView, DistributeManagePresenter> implements IDistributionManageView, View.OnClickListener {

    private LinearLayout llDistributePolicy;
    private LinearLayout llDistributeCheck;
    private ImageView ivChangeReview;
    private TextView tvCheckUnread;
    private LinearLayout llDistributeDesc;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_distributemanage;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        presenter.loadReviewStatus();
    }

    private void initView() {
        setTitle("分销管理");
        llDistributePolicy = (LinearLayout) findViewById(R.id.ll_distribute_policy);
        llDistributePolicy.setOnClickListener(this);
        llDistributeDesc = (LinearLayout) findViewById(R.id.ll_distribute_desc);
        llDistributeDesc.setOnClickListener(this);
        llDistributeCheck = (LinearLayout) findViewById(R.id.ll_distribute_check);
        llDistributeCheck.setOnClickListener(this);
        ivChangeReview = (ImageView) findViewById(R.id.iv_change_review);
        ivChangeReview.setOnClickListener(this);
        tvCheckUnread = (TextView) findViewById(R.id.tv_check_unread);
        // The marker stays hidden until onLoadReviewStatusSuc sees a positive badge count.
        tvCheckUnread.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_distribute_policy:
                //点击跳转分销策略
                UriDispatcher.getInstance().dispatch(this, "flylamp://distributePolicyList");
                break;
            case R.id.ll_distribute_check:
                //点击跳转分销审核
                UriDispatcher.getInstance().dispatch(this, "flylamp://distributeCheck");
                break;
            case R.id.ll_distribute_desc:
                //点击跳转分销说明
                UriDispatcher.getInstance().dispatch(this, "flylamp://distributeDesc");
                break;
            case R.id.iv_change_review:
                // The selected state is the current switch value, so the request asks for its
                // opposite. The image is not flipped here, which leaves it unchanged if the
                // request fails.
                if (ivChangeReview.isSelected()) {
                    //变换审核状态，关
                    presenter.changeReviewStatus("0");
                } else {
                    presenter.changeReviewStatus("1");
                }
                break;

        }
    }

    @NonNull
    @Override
    public DistributeManagePresenter createPresenter() {
        return new DistributeManagePresenter();
    }

    @Override
    public void onLoadSuccess(Object data, boolean hasMoreData) {

    }

    /**
     * The body is empty, so a failed load or toggle leaves the switch and marker as they were.
     */
    @Override
    public void onError(int errorCode, String message) {

    }


    @Override
    public void onLoadReviewStatusSuc(DistributorManageBean response) {
        if (response != null) {
            // Any value other than "1", including null, shows the switch as unselected.
            if (TextUtils.equals(response.getDistributorAudit(), "1")) {
                ivChangeReview.setSelected(true);
            } else {
                ivChangeReview.setSelected(false);
            }
            // The marker is hidden first and shown only when the count is above zero, so a count
            // of zero always ends hidden.
            tvCheckUnread.setVisibility(View.GONE);
            if (response.getBadge() > 0) {
                tvCheckUnread.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onChangeReviewStatusSuc(String status) {
        // The status argument is the value this screen just sent, as "1" or "0".
        if (TextUtils.equals(status, "1")) {
            ivChangeReview.setSelected(true);
        } else {
            ivChangeReview.setSelected(false);
        }
    }
}
