/*
 * Runs the login screen: the user enters a phone number and a code, can request a verification
 * code with a countdown, and submits both to LoginPresenter. Two watchers share checkPhoneCode to
 * enable the buttons and show the clear icons. The isClickVerify flag and the countdown timer
 * decide the state and label of the request-code button. A successful login stores the user id and
 * sign, gives the sign to the HTTP layer and opens the shop list. The screen closes when a
 * LoginEvent arrives on EventBus or when back is pressed.
 */
package com.renvatra.flyseller.login.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.renvatra.flyseller.R;
import com.renvatra.flyseller.util.UserConfig;
import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.bean.LoginBean;
import com.jalrodex.common.eventBus.LoginEvent;
import com.jalrodex.common.network.HttpConnection;
import com.jalrodex.common.route.UriDispatcher;
import com.jalrodex.common.util.XMToast;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LoginActivity extends BaseMvpActivity<ILoginView, LoginPresenter> implements ILoginView, View.OnClickListener {

    private final String TAG = "LoginActivity";
    private EditText etPhone, etCode;
    private ImageView ivClearPhone, ivClearCode;
    private TextView tvRequestVerify;
    private TextView tvNextStep;
    private TextView tvForgetPw;
    private CountDownTimer countDownTimer;
    /**
     * The countdown runs for 32000 ms in total and ticks once every 1000 ms.
     */
    private final int TIME_COUNT_MAX = 32000;
    private final int TIME_COUNT_PER = 1000;
    private String phone, code;
    /**
     * Set once a code has been requested. After that the watchers stop toggling the request
     * button, and reInitVerify labels it as a retry.
     */
    private boolean isClickVerify;
    /**
     * Country code sent with both the code request and the login call; nothing here changes it.
     */
    private String countryCode = "86";

    @Override
    protected int getLayoutId() {
        return R.layout.login_activity_login;
    }

    @NonNull
    @Override
    public LoginPresenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    protected boolean enableTransAnimation() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSwipeBackEnable(false);
        setTitle("登录");
        // Overwrites the stored user info and platform with empty strings each time this screen is
        // created.
        UserConfig.setUserInfo("","");
        UserConfig.setPlatform("","");
        initView();
        initTitle();
        // Registered here and unregistered in onDestroy, so onEvent receives LoginEvent for as
        // long as the screen exists.
        EventBus.getDefault().register(this);
    }

    private void initTitle() {
        findViewById(R.id.iv_back).setVisibility(View.GONE);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UriDispatcher.getInstance().dispatch(LoginActivity.this, "flylamp://index");
                finish();
            }
        });
        // The right-hand title action opens the registration-application route.
        titleBar.setRightText("申请注册");
        titleBar.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UriDispatcher.getInstance().dispatch(LoginActivity.this, "flylamp://apply");
            }
        });
    }

    private void initView() {
        ivClearPhone = (ImageView) findView(R.id.iv_phone_delete);
        ivClearPhone.setVisibility(View.GONE);
        ivClearPhone.setOnClickListener(this);

        ivClearCode = (ImageView) findView(R.id.iv_verify_delete);
        ivClearCode.setVisibility(View.GONE);
        ivClearCode.setOnClickListener(this);

        etPhone = (EditText) findViewById(R.id.et_phone_number);
        etPhone.addTextChangedListener(phoneWatcher);
        etCode = (EditText) findViewById(R.id.et_verify);
        etCode.addTextChangedListener(codeWatcher);
        tvRequestVerify = (TextView) findViewById(R.id.tv_request_verify);
        tvRequestVerify.setText("获取验证码");
        tvRequestVerify.setOnClickListener(this);
        tvNextStep = (TextView) findViewById(R.id.tv_next_step);
        tvNextStep.setOnClickListener(this);
        tvForgetPw = (TextView) findViewById(R.id.tv_forget_password);
        tvForgetPw.setOnClickListener(this);

        // Each tick disables the request button and shows the whole seconds left minus one. For
        // example, 5400 ms remaining gives 5 - 1 = 4, shown as 4s.
        countDownTimer = new CountDownTimer(TIME_COUNT_MAX, TIME_COUNT_PER) {
            @Override
            public void onTick(long l) {
                tvRequestVerify.setEnabled(false);
                tvRequestVerify.setText("剩余" + String.valueOf(l / 1000 - 1) + "s");
                // When the shown value reaches 0, meaning 1000 to 1999 ms remain, the timer is
                // cancelled and onFinish is called directly, so the button resets without waiting
                // for the timer's own finish.
                if (l / 1000 - 1 == 0) {
                    countDownTimer.cancel();
                    countDownTimer.onFinish();
                }
            }

            @Override
            public void onFinish() {
                reInitVerify();
            }
        };
    }

    private TextWatcher phoneWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            checkPhoneCode();
        }
    };
    private TextWatcher codeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            checkPhoneCode();
        }
    };

    /**
     * Blank means empty after trimming, so spaces alone count as empty. The next-step button needs
     * both fields to be non-blank. The phone clear icon follows the phone field, and so does the
     * request button until a code has been requested. The code clear icon follows the code field.
     */
    private void checkPhoneCode() {
        if (TextUtils.isEmpty(etPhone.getText().toString()) || TextUtils.isEmpty(etPhone.getText().toString().trim())
                || TextUtils.isEmpty(etCode.getText().toString()) || TextUtils.isEmpty(etCode.getText().toString().trim())) {
            tvNextStep.setEnabled(false);
        } else {
            tvNextStep.setEnabled(true);
        }

        if (TextUtils.isEmpty(etPhone.getText().toString()) || TextUtils.isEmpty(etPhone.getText().toString().trim())) {
            ivClearPhone.setVisibility(View.GONE);
            if (!isClickVerify) {
                tvRequestVerify.setEnabled(false);
            }
        } else {
            ivClearPhone.setVisibility(View.VISIBLE);
            if (!isClickVerify) {
                tvRequestVerify.setEnabled(true);
            }
        }

        if (TextUtils.isEmpty(etCode.getText().toString()) || TextUtils.isEmpty(etCode.getText().toString().trim())) {
            ivClearCode.setVisibility(View.GONE);
        } else {
            ivClearCode.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoadSuccess(Object response, boolean isRefresh) {

    }

    @Override
    public void onError(int code, String message) {
        // Logs the error code and message and shows them in a toast, for both failed code requests
        // and failed logins; the form is left as it is.
        Log.i(TAG, "onError=" + code + message);
        XMToast.makeText(code + ":" + message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_phone_delete:
                etPhone.setText("");
                break;

            case R.id.iv_verify_delete:
                etCode.setText("");
                break;

            case R.id.tv_forget_password:
                UriDispatcher.getInstance().dispatch(this, "flylamp://forgetPassword");
                break;

            case R.id.tv_next_step:
                //点击登录
                if (TextUtils.isEmpty(etPhone.getText())) {
                    XMToast.makeText("请输入账号", Toast.LENGTH_SHORT).show();
                    return;
                }
                phone = etPhone.getText().toString().trim();

                if (TextUtils.isEmpty(etCode.getText())) {
                    XMToast.makeText("请输入密码", Toast.LENGTH_SHORT).show();
                    return;
                }
                code = etCode.getText().toString().trim();
                // The entered code goes to the presenter, which sends it as the password
                // parameter.
                presenter.login(phone, code, countryCode);

                // Stops any running countdown and re-enables the request button as soon as login
                // is submitted, with a retry label if a code was requested earlier.
                countDownTimer.cancel();
                reInitVerify();
                break;

            case R.id.tv_request_verify:
                //点击请求验证码
                if (TextUtils.isEmpty(etPhone.getText())) {
                    XMToast.makeText("请先输入手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                phone = etPhone.getText().toString().trim();
                // Requires exactly 11 characters after trimming; the country code plays no part in
                // this check.
                if (phone.length() != 11) {
                    XMToast.makeText("手机号码格式错误", Toast.LENGTH_SHORT).show();
                    return;
                }
                presenter.requestVerify(phone, countryCode);

                // The countdown starts right after the request is sent, without waiting for its
                // response, and the flag hands control of the button to the timer.
                countDownTimer.start();
                isClickVerify = true;
                break;
        }
    }

    /*
    重新初始化验证码
     */
    private void reInitVerify() {
        // Re-enables the button and takes its label from isClickVerify: the retry label once a
        // code has been requested, otherwise the initial request label.
        tvRequestVerify.setEnabled(true);
        if (isClickVerify) {
            tvRequestVerify.setText("重新验证");
        } else {
            tvRequestVerify.setText("获取验证码");
        }
    }

    @Override
    public void finish() {
        // finish, onStop and onDestroy each cancel the countdown and reset the button, so no tick
        // runs after the screen stops and a returning screen shows an enabled button.
        countDownTimer.cancel();
        reInitVerify();
        super.finish();
    }

    @Override
    protected void onStop() {
        countDownTimer.cancel();
        reInitVerify();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        countDownTimer.cancel();
        reInitVerify();
        // Detaches both watchers and the EventBus registration made in onCreate.
        etPhone.removeTextChangedListener(phoneWatcher);
        etCode.removeTextChangedListener(codeWatcher);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onRequestVerifySuc(Object response) {

    }

    @Override
    public void onLoginSuc(LoginBean response) {
        // The optional tip from the login response is shown as a long toast, and only when it is
        // non-empty.
        if (!TextUtils.isEmpty(response.getTip())) {
            XMToast.makeText(response.getTip(), Toast.LENGTH_LONG).show();
        }
        // The sign is saved with the user id in UserConfig and also set on the shared
        // HttpConnection before the shop list opens. This screen stays open until a LoginEvent or
        // a back press closes it.
        UserConfig.setUserInfo(response.getUser().getUserId(), response.getUser().getSign());
        HttpConnection.getInstance().setSign(response.getUser().getSign());
        //登录成功以后跳转店铺管理页面
        UriDispatcher.getInstance().dispatch(this, "flylamp://shopList");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back calls this class's finish, which also stops the countdown; false is returned for
        // every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }

    @Subscribe
    public void onEvent(LoginEvent event){
        finish();
    }
}
