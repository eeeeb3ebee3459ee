/*
 * Lets the seller refuse a distributor withdrawal. It reads withdrawId from the route at creation,
 * collects a reason from a text field, and submits both through the presenter. On success it shows
 * a toast, posts an AssetsChangeEvent so the asset home screen reloads its totals, and then
 * closes.
 */
package com.renvatra.flyseller.assets.refuse;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renvatra.flyseller.R;
import com.renvatra.flyseller.util.ToastUtils;
import com.renvatra.flyseller.util.event.AssetsChangeEvent;
import com.jalrodex.common.activity.BaseMvpActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * 拒绝
 */
public class AssetsRefuseActivity extends BaseMvpActivity<IAssetsRefuseView, AssetsRefusePresenter> implements IAssetsRefuseView {


    private TextView tvSubmit;
    private EditText etRefuse;
    private String withdrawId;
    private String reason;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_assetsrefuse;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The id is read once, before the views are built, and the same value is sent with every
        // submit attempt.
        withdrawId = getQueryParameter("withdrawId");
        initView();
    }

    private void initView() {
        setTitle("拒绝");
        etRefuse = (EditText) findViewById(R.id.et_refuse);
        tvSubmit = (TextView) findViewById(R.id.tv_submit);
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reason = etRefuse.getText().toString();
                // Only an empty field is rejected. The text is not trimmed, so a reason made only
                // of spaces is still submitted.
                if (TextUtils.isEmpty(reason)) {
                    ToastUtils.show("拒绝原因不能为空");
                } else {
                    presenter.requestRefuse(withdrawId,reason);
                }
            }
        });
    }

    @NonNull
    @Override
    public AssetsRefusePresenter createPresenter() {
        return new AssetsRefusePresenter();
    }

    @Override
    public void onLoadSuccess(Object obj, boolean isRefresh) {
        ToastUtils.show("拒绝成功");
        // The event is posted before finish, so any subscribed screen, such as the asset home,
        // refreshes its totals while this screen closes.
        EventBus.getDefault().post(new AssetsChangeEvent());
        finish();
    }

    @Override
    public void onError(int errorCode, String message) {

    }
}
