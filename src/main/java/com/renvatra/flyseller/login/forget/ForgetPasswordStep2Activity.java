/*
 * Collects a new password twice and sends it, with the phone number and verification code passed
 * in by the launching intent, to the presenter's reset call. Two text watchers keep the confirm
 * button and the clear icons in step with the fields. A button click runs validation before the
 * network request. The presenter answers through resetPasswordSuccess, which returns to the login
 * route, or through onError, which closes the screen.
 */
package com.renvatra.flyseller.login.forget;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.renvatra.flyseller.R;
import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.route.UriDispatcher;
import com.jalrodex.common.util.XMToast;

/**
 * 忘记密码 第二步页面
 */
public class ForgetPasswordStep2Activity extends BaseMvpActivity<IForgetPasswordStep2View, ForgetPasswordStep2Presenter> implements IForgetPasswordStep2View, View.OnClickListener {
    /**
     * Intent extra keys the launching screen must fill; onCreate reads them, and a missing extra
     * leaves phone or code null.
     */
    public static final String EXTRA_PHONE = "extra_phone";
    public static final String EXTRA_CODE = "extra_code";

    private EditText etPassword, etPasswordConfirm;
    private TextView tvConfirm;
    private ImageView ivClear, ivClearConfirm;
    /**
     * Kept as received from the intent and passed unchanged to resetPassword together with the
     * entered password.
     */
    private String phone, code;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_password_step2;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("修改密码");
        phone = getIntent().getStringExtra(EXTRA_PHONE);
        code = getIntent().getStringExtra(EXTRA_CODE);

        etPassword = (EditText) findViewById(R.id.et_password);
        etPassword.addTextChangedListener(passwordWatcher);
        etPasswordConfirm = (EditText) findViewById(R.id.et_password_confirm);
        etPasswordConfirm.addTextChangedListener(passwordConfirmWatcher);

        tvConfirm = (TextView) findViewById(R.id.tv_confirm);
        // Starts disabled because both fields start empty; checkPassword enables it once both hold
        // text.
        tvConfirm.setEnabled(false);
        tvConfirm.setOnClickListener(this);

        ivClear = (ImageView) findViewById(R.id.iv_clear_code);
        ivClear.setOnClickListener(this);
        // Clear icons stay hidden until the matching field holds text, and the watchers toggle
        // them.
        ivClear.setVisibility(View.GONE);
        ivClearConfirm = (ImageView) findViewById(R.id.iv_clear_code_confirm);
        ivClearConfirm.setOnClickListener(this);
        ivClearConfirm.setVisibility(View.GONE);
    }

    /**
     * Every edit in the first field re-evaluates the confirm button and shows its clear icon only
     * while the field is non-empty.
     */
    private TextWatcher passwordWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            checkPassword();
            ivClear.setVisibility(TextUtils.isEmpty(editable) ? View.GONE : View.VISIBLE);
        }
    };

    private TextWatcher passwordConfirmWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            checkPassword();
            ivClearConfirm.setVisibility(TextUtils.isEmpty(editable) ? View.GONE : View.VISIBLE);
        }
    };

    /**
     * Checks the raw text without trimming, so a field holding only spaces still enables the
     * button; confirm catches that case.
     */
    private void checkPassword() {
        if (TextUtils.isEmpty(etPassword.getText()) || TextUtils.isEmpty(etPasswordConfirm.getText())) {
            tvConfirm.setEnabled(false);
        } else {
            tvConfirm.setEnabled(true);
        }
    }

    @NonNull
    @Override
    public ForgetPasswordStep2Presenter createPresenter() {
        return new ForgetPasswordStep2Presenter();
    }

    @Override
    public void onLoadSuccess(Object response, boolean isRefresh) {

    }

    /**
     * A failed reset request closes this screen instead of leaving the form open for another try.
     */
    @Override
    public void onError(int code, String message) {
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_clear_code:
                // Setting empty text fires the field's watcher, which disables the confirm button
                // and hides this icon.
                etPassword.setText("");
                break;

            case R.id.iv_clear_code_confirm:
                etPasswordConfirm.setText("");
                break;

            case R.id.tv_confirm:
                confirm();
                break;
        }
    }

    /**
     * Validates in order: first field not blank, second field not blank, then exact equality. Each
     * failure shows a toast and returns before any request is made.
     */
    private void confirm() {
        String psw = etPassword.getText().toString();
        if (TextUtils.isEmpty(psw) || TextUtils.isEmpty(psw.trim())) {
            XMToast.makeText("请输入密码", Toast.LENGTH_SHORT).show();
            return;
        }

        String confirmPsw = etPasswordConfirm.getText().toString();
        if (TextUtils.isEmpty(confirmPsw) || TextUtils.isEmpty(confirmPsw.trim())) {
            XMToast.makeText("请输入确认密码", Toast.LENGTH_SHORT).show();
            return;
        }

        // Compares the untrimmed strings, so "abc " and "abc" count as different; the untrimmed
        // first value is the one that gets sent.
        if (!TextUtils.equals(psw, confirmPsw)) {
            XMToast.makeText("请密码和确认密码一致", Toast.LENGTH_SHORT).show();
            return;
        }

        presenter.resetPassword(phone, psw, code);
    }

    @Override
    public void resetPasswordSuccess() {
        XMToast.makeText("更改密码成功", Toast.LENGTH_SHORT).show();
        // Opens the login route with CLEAR_TOP and SINGLE_TOP, so a login screen already in the
        // task comes forward with the screens above it removed, then closes this screen.
        Intent intent = UriDispatcher.getInstance().getUriIntent(this, Uri.parse("flylamp://login"));
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Detaches the watchers registered in onCreate before the base teardown runs.
        etPassword.removeTextChangedListener(passwordWatcher);
        etPasswordConfirm.removeTextChangedListener(passwordConfirmWatcher);
        super.onDestroy();
    }
}
