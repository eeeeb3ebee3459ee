package com.renvatra.flyseller.mine.apply;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.renvatra.flyseller.R;
import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.util.XMToast;

/**
 * The application to open a shop (申请注册 on the login screen): the seller's name, phone, address
 * and optional words go to ApplyPresenter.apply. Success thanks the seller and closes the form; a
 * refusal's message is shown by the request and the form stays as typed.
 */
public class ApplyActivity extends BaseMvpActivity<IApplyView, ApplyPresenter> implements IApplyView {

    private EditText etName;
    private EditText etPhone;
    private EditText etAddress;
    private EditText etWords;

    @Override
    protected int getLayoutId() {
        return R.layout.mine_activity_apply;
    }

    @NonNull
    @Override
    public ApplyPresenter createPresenter() {
        return new ApplyPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("申请注册");
        etName = (EditText) findViewById(R.id.et_apply_name);
        etPhone = (EditText) findViewById(R.id.et_apply_phone);
        etAddress = (EditText) findViewById(R.id.et_apply_address);
        etWords = (EditText) findViewById(R.id.et_apply_words);
        findViewById(R.id.tv_apply_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.apply(text(etName), text(etPhone), text(etAddress), text(etWords));
            }
        });
    }

    private static String text(EditText editText) {
        return editText.getText().toString().trim();
    }

    @Override
    public void onLoadSuccess(Object response, boolean isRefresh) {
        XMToast.makeText("申请已提交，我们会尽快与您联系", Toast.LENGTH_LONG).show();
        finish();
    }

    @Override
    public void onError(int code, String message) {
    }
}
