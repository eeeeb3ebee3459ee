/*
 * Shows one distribution application, identified by the applyId query parameter, and lets the user
 * accept or refuse it. onCreate reads applyId and then calls initView, which binds the views and
 * asks the presenter for the details. onLoadSuccess fills in the fields, hides rows whose values
 * are null, and shows the accept and refuse buttons only for status "1". Refusing needs a reason
 * that is not blank, and accepting asks for confirmation. A successful accept or refuse finishes
 * the activity, and errors leave the screen unchanged.
 */
package com.renvatra.flyseller.distributeManage.distributeCheckDetail;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvatra.flyseller.R;
import com.renvatra.flyseller.util.ToastUtils;
import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.widget.CommonAlertDialog;

public class DistributeCheckDetailActivity extends BaseMvpActivity<IDistributeCheckDetailView, DistributeCheckDetailPresenter>
        implements IDistributeCheckDetailView, View.OnClickListener {

    private TextView tvApplicant;
    private TextView tvPhone;
    private TextView tvInviteMan;
    private TextView tvShopName;
    private LinearLayout llApplicationTime;
    private TextView tvApplicationTime;
    private LinearLayout llProcessingTime;
    private TextView tvProcessingTime;
    private LinearLayout llStatus;
    private TextView tvStatus;
    private LinearLayout llResult;
    private TextView tvResult;
    private LinearLayout llButtons;
    private LinearLayout llDeny;
    private LinearLayout llAgree;

    private String applyId;
    private String refuseReason;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("详情");
        // applyId must be set before initView runs, because initView sends the request that uses
        // it.
        applyId = getQueryParameter("applyId");
        initView();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_distribute_check_detail;
    }

    @NonNull
    @Override
    public DistributeCheckDetailPresenter createPresenter() {
        return new DistributeCheckDetailPresenter();
    }


    @Override
    public void onLoadSuccess(DistributeCheckDetailBean response, boolean isRefresh) {

        if (response == null) {
            return;
        }

        tvApplicant.setText(response.getName());
        tvPhone.setText(response.getPhone());

        tvInviteMan.setText(response.getInviter());

        tvShopName.setText(response.getInviterShop());

        // Only null hides this row; an empty string keeps the row visible with blank text. The
        // status and reason rows below follow the same rule.
        if(response.getSettleTime() != null){
            tvProcessingTime.setText(response.getSettleTime());
        }else {
            llProcessingTime.setVisibility(View.GONE);
        }

        tvApplicationTime.setText(response.getTime());

        if(response.getStatusDesc() != null){
            tvStatus.setText(response.getStatusDesc());
        }else {
            llStatus.setVisibility(View.GONE);
        }


        if(response.getRefuseReason() != null){
            tvResult.setText(response.getRefuseReason());
        }else {
            llResult.setVisibility(View.GONE);
        }

        // Status "1" is the only value that reveals the buttons, and this method never hides them
        // again.
        if(!TextUtils.isEmpty(response.getStatus()) && response.getStatus().equals("1")){
            llButtons.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Errors change nothing here; the presenter has already hidden the progress indicator before
     * calling this.
     */
    @Override
    public void onError(int code, String message) {

    }

    private void initView() {

        tvApplicant = (TextView) findViewById(R.id.tv_applicant);
        tvPhone = (TextView) findViewById(R.id.tv_phone);
        tvInviteMan = (TextView) findViewById(R.id.tv_invite_man);
        tvShopName = (TextView) findViewById(R.id.tv_shop_name);
        llApplicationTime = (LinearLayout) findViewById(R.id.ll_application_time);
        tvApplicationTime = (TextView) findViewById(R.id.tv_application_time);
        llProcessingTime = (LinearLayout) findViewById(R.id.ll_processing_time);
        tvProcessingTime = (TextView) findViewById(R.id.tv_processing_time);

        llStatus = (LinearLayout) findViewById(R.id.ll_status);
        tvStatus = (TextView) findViewById(R.id.tv_status);
        llResult = (LinearLayout) findViewById(R.id.ll_result);
        tvResult = (TextView) findViewById(R.id.tv_result);
        llDeny = (LinearLayout) findViewById(R.id.ll_deny);
        llDeny.setOnClickListener(this);
        llAgree = (LinearLayout) findViewById(R.id.ll_agree);
        llAgree.setOnClickListener(this);
        llButtons = (LinearLayout) findViewById(R.id.ll_buttons);

        // The request is sent last, so every view is bound before the response can arrive.
        presenter.requestData(applyId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_deny:
                final DistributeCheckDenyAlertDialog alertDialog = new DistributeCheckDenyAlertDialog(this);
                alertDialog.setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                    }
                });
                alertDialog.setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String etString = alertDialog.getEditTextString();
                        // A reason made only of whitespace is rejected too; for example, "  late
                        // " passes the check and is sent as "late".
                        if(TextUtils.isEmpty(etString) || TextUtils.isEmpty(etString.trim())){
                            ToastUtils.show("拒绝原因不可以为空");
                        }else {
                            presenter.refuseApply(applyId,etString.trim());
                            // The dialog closes only after a valid reason is sent, so an empty
                            // entry leaves it open for correction.
                            alertDialog.dismiss();
                        }

                    }
                });
                break;
            case R.id.ll_agree:
                final CommonAlertDialog agreeDialog = new CommonAlertDialog(this);
                agreeDialog.setNegativeTextColor(Color.parseColor("#999999"));
                agreeDialog.setMessage("确认同意该申请吗?");
                agreeDialog.setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog closes as soon as the request is sent; the activity itself
                        // stays open until onAcceptSuccess.
                        presenter.acceptApply(applyId);
                        agreeDialog.dismiss();
                    }
                });
                agreeDialog.setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        agreeDialog.dismiss();
                    }
                });

                break;
        }
    }

    @Override
    public void onAcceptSuccess() {
        // Closing returns the user to the previous screen; from the list, its onResume reloads and
        // shows the changed status.
        finish();
    }

    @Override
    public void onDenySuccess() {
        finish();
    }
}
