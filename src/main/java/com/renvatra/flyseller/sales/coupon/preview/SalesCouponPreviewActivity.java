/*
 * Shows a read-only coupon preview built entirely from query parameters. onCreate reads the name,
 * face value, start and end times, intro, description and per-person count, and substitutes
 * placeholder text for an empty intro. initView then formats the two dates and fills each
 * TextView. The presenter supplies no data, and the load callbacks are empty.
 */
package com.renvatra.flyseller.sales.coupon.preview;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.TextView;

import com.renvatra.flyseller.R;
import com.renvatra.flyseller.util.DateFormatTransfomUtil;
import com.jalrodex.common.activity.BaseMvpActivity;

public class SalesCouponPreviewActivity extends BaseMvpActivity<ISalesCouponPreviewView,SalesCouponPreviewPresenter> implements ISalesCouponPreviewView{

    private TextView tvCouponName;
    private TextView tvFaceworth;
    private TextView tvLimit;
    private TextView tvInvalidate;
    private TextView tvIntro;
    /**
     * Raw query strings; startDate and endDate are the only values derived locally, in initView.
     */
    private String name,faceWorth,startDate,endDate,limit,intro,startTime,endTime,receiveNum,quanDesc;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_salescouponpreview;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        name = getQueryParameter("name");
        faceWorth = getQueryParameter("faceWorth");
        startTime = getQueryParameter("startTime");
        endTime = getQueryParameter("endTime");
        intro = getQueryParameter("intro");
        quanDesc = getQueryParameter("quanDesc");
        receiveNum = getQueryParameter("receiveNum");
        // An empty or missing intro gets placeholder text, so the intro view is never blank.
        if(TextUtils.isEmpty(intro))intro = "暂无使用说明...";
        initView();
    }

    private void initView() {
        setTitle("预览");
        // Query times are multiplied by 1000 before formatting, so 1500000000 becomes
        // 1500000000000. Both times must parse as longs, or Long.parseLong throws
        // NumberFormatException.
        startDate = DateFormatTransfomUtil.longToString(Long.parseLong(startTime)*1000,"yyyy-MM-dd HH:mm");
        endDate = DateFormatTransfomUtil.longToString(Long.parseLong(endTime)*1000,"yyyy-MM-dd HH:mm");
        tvCouponName = (TextView) findViewById(R.id.tv_coupon_name);
        tvCouponName.setText(name);
        tvFaceworth = (TextView) findViewById(R.id.tv_faceworth);
        tvFaceworth.setText(faceWorth);
        tvLimit = (TextView) findViewById(R.id.tv_limit);
        // Limit text: "0" shows unlimited, and any other count N shows a per-person limit of N. A
        // non-empty quanDesc then replaces either.
        if(TextUtils.equals(receiveNum,"0")){
            tvLimit.setText("无限制");
        }else{
            tvLimit.setText("限领" + receiveNum + "张");
        }
        if(!TextUtils.isEmpty(quanDesc)){
            tvLimit.setText(quanDesc);
        }
        tvInvalidate = (TextView) findViewById(R.id.tv_invalidate);
        // The validity line joins the two formatted dates with a tilde.
        tvInvalidate.setText("有效日期:"+startDate+"~"+endDate);
        tvIntro = (TextView) findViewById(R.id.tv_intro);
        tvIntro.setText(intro);
    }

    @NonNull
    @Override
    public SalesCouponPreviewPresenter createPresenter() {
        return new SalesCouponPreviewPresenter();
    }

    @Override
    public void onLoadSuccess(Object data, boolean isLast) {

    }

    @Override
    public void onError(int errorCode, String msg) {

    }
}
