/*
 * First registration step: the user enters a phone number, requests an SMS code, types it in, and
 * the presenter checks it. Requesting a code disables its button and starts a countdown, which
 * restores the button when it ends or when any request fails. A passed check opens
 * RegisterActivity with the phone and code in its launch URI. Two text watchers keep the next-step
 * button, the code button and the clear icons in step with the fields.
 */
package com.renvatra.flyseller.login.register;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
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
import com.jalrodex.common.util.XMToast;

public class RegisterVerifyActivity extends BaseMvpActivity<IRegisterVerifyView, RegisterVerifyPresenter> implements
        IRegisterVerifyView, View.OnClickListener {
    private EditText etPhone;
    private EditText etCode;
    private TextView tvNextStep;
    private TextView tvConfirmPhone;
    private ImageView ivClearPhone;
    private ImageView ivClearCode;

    /**
     * 62000 ms in 1000 ms steps. The label subtracts one from the whole seconds left, so with
     * 61990 ms left, 61990 / 1000 - 1 shows 60 s.
     */
    private static final int TIME_COUNT_MAX = 62000;
    private static final int TIME_COUNT_PER = 1000;
    private CountDownTimer countDownTimer;

    @Override
    protected int getLayoutId() {
        return R.layout.login_activity_register_verify;
    }

    @NonNull
    @Override
    public RegisterVerifyPresenter createPresenter() {
        return new RegisterVerifyPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
        countDownTimer = new CountDownTimer(TIME_COUNT_MAX, TIME_COUNT_PER) {
            @SuppressLint("SetTextI18n")
            @Override
            public void onTick(long millisUntilFinished) {
                // Disabled on every tick, so a phone edit that re-enables the button during the
                // countdown only lasts until the next tick.
                tvConfirmPhone.setEnabled(false);
                tvConfirmPhone.setText(String.valueOf(millisUntilFinished / TIME_COUNT_PER - 1) + " s");
                // Once fewer than 2000 ms remain, the shown value reaches 0, so the timer is
                // stopped and onFinish is called directly instead of showing 0 s.
                if ((millisUntilFinished / TIME_COUNT_PER - 1) == 0) {
                    countDownTimer.cancel();
                    countDownTimer.onFinish();
                }
            }

            @Override
            public void onFinish() {
                initConfirmPhone();
            }
        };
    }

    /**
     * Shared reset for the code button, used when the countdown ends, on destroy and after any
     * error.
     */
    private void initConfirmPhone() {
        tvConfirmPhone.setEnabled(true);
        tvConfirmPhone.setText("获取验证码");
    }

    /**
     * Both buttons start disabled and both clear icons start hidden until the watchers see text.
     */
    private void initView() {
        setTitle("注册");
        etPhone = (EditText) findViewById(R.id.et_phone);
        etPhone.addTextChangedListener(phoneWatcher);
        etCode = (EditText) findViewById(R.id.et_code);
        etCode.addTextChangedListener(codeWatcher);
        tvNextStep = (TextView) findViewById(R.id.tv_next_step);
        tvNextStep.setOnClickListener(this);
        tvNextStep.setEnabled(false);

        tvConfirmPhone = (TextView) findViewById(R.id.tv_confirm_phone);
        tvConfirmPhone.setOnClickListener(this);
        tvConfirmPhone.setEnabled(false);

        ivClearPhone = (ImageView) findViewById(R.id.iv_clear_phone);
        ivClearPhone.setVisibility(View.GONE);
        ivClearPhone.setOnClickListener(this);

        ivClearCode = (ImageView) findViewById(R.id.iv_clear_code);
        ivClearCode.setVisibility(View.GONE);
        ivClearCode.setOnClickListener(this);
    }

    /**
     * Enables next step only when both fields hold non-blank text; the trimmed checks reject
     * values made only of spaces.
     */
    private void checkPhonePassword() {
        if (!TextUtils.isEmpty(etPhone.getText().toString())
                && !TextUtils.isEmpty(etPhone.getText().toString().trim())
                && !TextUtils.isEmpty(etCode.getText().toString())
                && !TextUtils.isEmpty(etCode.getText().toString().trim())) {
            tvNextStep.setEnabled(true);
        } else {
            tvNextStep.setEnabled(false);
        }
    }

    private TextWatcher phoneWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            checkPhonePassword();
            // Any non-empty phone, even spaces, enables the code request button; the click handler
            // then rejects a blank phone with a toast.
            tvConfirmPhone.setEnabled(!TextUtils.isEmpty(s));
            ivClearPhone.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
        }
    };

    private TextWatcher codeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Only the next-step state and this clear icon depend on the code field.
            checkPhonePassword();
            ivClearCode.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
        }
    };

    @Override
    protected void onDestroy() {
        // Stops pending ticks before the activity goes away; onFinish here only resets the code
        // button.
        countDownTimer.cancel();
        countDownTimer.onFinish();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_clear_code:
                etCode.setText("");
                break;

            case R.id.iv_clear_phone:
                etPhone.setText("");
                break;

            case R.id.tv_confirm_phone:
                if (TextUtils.isEmpty(etPhone.getText().toString()) ||
                        TextUtils.isEmpty(etPhone.getText().toString().trim())) {
                    XMToast.makeText("请先输入手机号", Toast.LENGTH_SHORT).show();
                    return;
                }

                //获取验证码
                tvConfirmPhone.setEnabled(false);
                // The countdown starts before the request completes. If the request fails, onError
                // cancels it and restores the button.
                countDownTimer.start();
                // Sends the trimmed phone with type "2" as given.
                presenter.confirmPhone(etPhone.getText().toString().trim(), "2");

                break;

            case R.id.tv_next_step:
                String phone = etPhone.getText().toString().trim();
                String code = etCode.getText().toString().trim();

                if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code)) {
                    XMToast.makeText("手机号和验证码不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The empty password is only carried through the presenter back to onCheckCodeSuc;
                // it is not sent, and check does not use it.
                presenter.checkCode(phone, code, "");

                break;
            default:
                break;
        }
    }

    /**
     * Phone and code travel as query parameters of the data URI, under the names RegisterActivity
     * reads back. No openId is added, so that screen registers rather than binds.
     */
    private void check(String phone, String code) {
        Intent intent = new Intent(this, RegisterActivity.class);
        intent.setData(Uri.parse("flylamp://register").buildUpon().appendQueryParameter("phone", phone)
                .appendQueryParameter("code", code).build());
        startActivity(intent);
    }

    @Override
    public void onLoadSuccess(Object response, boolean isRefresh) {

    }

    @Override
    public void requestCodeSuccess() {

    }

    @Override
    public void onCheckCodeSuc(String phone, String code, String password) {
        check(phone, code);
    }

    @Override
    public void onError(int code, String message) {
        // Any failure, whether requesting or checking the code, stops the countdown and re-enables
        // the request button.
        countDownTimer.cancel();
        initConfirmPhone();
    }
}
