/*
 * Runs the first step of password recovery: the user enters a phone number, requests an SMS code
 * and submits the code for checking. Text watchers enable the code and next-step buttons only
 * while the fields hold content. A CountDownTimer blocks repeat code requests and shows the
 * remaining seconds. isCanClickVerify tells the phone watcher whether a countdown is running. Any
 * presenter error stops the countdown and restores the code button. A successful check opens step
 * two with the phone and code.
 */
package com.renvatra.flyseller.login.forget;

import android.annotation.SuppressLint;
import android.content.Intent;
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

import com.renvatra.flyseller.R;
import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.util.XMToast;

public class ForgetPasswordStep1Activity extends BaseMvpActivity<IForgetPasswordStep1View, ForgetPasswordStep1Presenter> implements IForgetPasswordStep1View, View.OnClickListener {

    private TextView tvNextStep;
    private EditText etPhone;
    private EditText etCode;
    private TextView tvConfirmPhone;
    /**
     * Countdown length in milliseconds. With the one-second step and the minus one in onTick, the
     * label starts near 60 s.
     */
    private static final int TIME_COUNT_MAX = 62000;
    private static final int TIME_COUNT_PER = 1000;
    private CountDownTimer countDownTimer;
    private ImageView ivClearPhone;
    private ImageView ivClearCode;
    /**
     * False while a countdown runs, which keeps phoneWatcher from re-enabling the code button.
     * initConfirmPhone sets it back to true.
     */
    private boolean isCanClickVerify = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_password_step1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        countDownTimer = new CountDownTimer(TIME_COUNT_MAX, TIME_COUNT_PER) {
            @SuppressLint("SetTextI18n")
            @Override
            public void onTick(long millisUntilFinished) {
                tvConfirmPhone.setEnabled(false);
                // Shows whole seconds minus one: a tick with 61998 ms left shows 60 s.
                tvConfirmPhone.setText(String.valueOf((millisUntilFinished / TIME_COUNT_PER) - 1) + " s");
                // The shown value reaches 0 with 1000 to 1999 ms left. The timer is then stopped
                // early, and because cancel skips the timer's own onFinish, onFinish is called
                // here by hand to restore the button.
                if ((millisUntilFinished / TIME_COUNT_PER) - 1 == 0) {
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
     * Shared reset used by onFinish and onError. It re-enables the code button even when the phone
     * field is empty.
     */
    private void initConfirmPhone() {
        tvConfirmPhone.setEnabled(true);
        tvConfirmPhone.setText("获取验证码");
        isCanClickVerify = true;
    }

    private void initView() {
        setTitle("找回密码");
        etPhone = (EditText) findViewById(R.id.et_phone);
        etPhone.addTextChangedListener(phoneWatcher);

        etCode = (EditText) findViewById(R.id.et_code);
        etCode.addTextChangedListener(codeWatcher);

        tvNextStep = (TextView) findViewById(R.id.tv_next_step);
        tvNextStep.setOnClickListener(this);
        // Both buttons start disabled; the text watchers enable them once the fields have content.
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

    private TextWatcher phoneWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            checkPhonePassword();
            // Enabled only with a non-empty phone and no countdown running.
            tvConfirmPhone.setEnabled(!TextUtils.isEmpty(editable) && isCanClickVerify);
            ivClearPhone.setVisibility(TextUtils.isEmpty(editable) ? View.GONE : View.VISIBLE);
        }
    };


    private TextWatcher codeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            checkPhonePassword();
            ivClearCode.setVisibility(TextUtils.isEmpty(editable) ? View.GONE : View.VISIBLE);
        }
    };

    /**
     * Both fields must contain a non-space character. For example, a phone of two spaces keeps the
     * next-step button disabled.
     */
    private void checkPhonePassword() {
        if (!TextUtils.isEmpty(etPhone.getText().toString()) && !TextUtils.isEmpty(etPhone.getText().toString().trim())
                && !TextUtils.isEmpty(etCode.getText().toString()) && !TextUtils.isEmpty(etCode.getText().toString().trim())
                )
            tvNextStep.setEnabled(true);
        else
            tvNextStep.setEnabled(false);
    }

    @Override
    protected void onDestroy() {
        // cancel stops further ticks as the activity goes away. Since cancel skips onFinish, it is
        // called directly to reset the button state.
        countDownTimer.cancel();
        countDownTimer.onFinish();
        super.onDestroy();
    }

    @NonNull
    @Override
    public ForgetPasswordStep1Presenter createPresenter() {
        return new ForgetPasswordStep1Presenter();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm_phone:
                // A phone field holding only spaces is treated as empty and just shows a toast.
                if (!TextUtils.isEmpty(etPhone.getText().toString()) && !TextUtils.isEmpty(etPhone.getText().toString().trim())) {
                    tvConfirmPhone.setEnabled(false);
                    // The countdown starts before the request returns. Clearing isCanClickVerify
                    // afterwards stops phone edits from re-enabling the button until the timer
                    // ends or onError resets it.
                    countDownTimer.start();
                    presenter.confirmPhone(etPhone.getText().toString().trim(), "2");
                    isCanClickVerify = false;
                } else {
                    XMToast.makeText("请先输入手机号", 0).show();
                }
                break;
            case R.id.tv_next_step:
                // The trimmed values are checked and sent. A successful check comes back through
                // onCheckCodeSuc, which opens step two.
                String phone = etPhone.getText().toString().trim();
                String code = etCode.getText().toString().trim();
                if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code)){
                    XMToast.makeText("手机号和验证码不能为空", 0).show();
                    return;
                }
                presenter.checkCode(phone,code);
                break;
            case R.id.iv_clear_phone:
                etPhone.setText("");
                break;
            case R.id.iv_clear_code:
                etCode.setText("");
                break;
        }
    }

    private void check(String phone,String code) {
        // Passes the checked phone and code to step two as the extras extra_phone and extra_code.
        Intent intent = new Intent(this, ForgetPasswordStep2Activity.class);
        intent.putExtra("extra_phone",phone);
        intent.putExtra("extra_code",code);

        startActivity(intent);
    }

    @Override
    public void requestCodeSuccess() {

    }

    @Override
    public void onCheckCodeSuc(String phone, String code) {
        check(phone,code);
    }

    @Override
    public void onLoadSuccess(Object response, boolean isRefresh) {

    }

    @Override
    public void onError(int code, String message) {
        // Runs for failures of both the code request and the code check, so either one stops the
        // countdown and re-enables the code button.
        countDownTimer.cancel();
        initConfirmPhone();
    }
}
