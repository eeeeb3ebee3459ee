/*
 * Screen for adding one parameter value under a key. The key and optional itemId come from the
 * launching route's query parameters. The save action sends the key, the typed value and itemId
 * through GoodsParamAddPresenter.submit, and a successful response lands in onLoadSuccess. There
 * it shows a toast, posts a GoodsAddParamAddEvent carrying the key and value on the default
 * EventBus for subscribers, and closes the screen. The clear icon beside the input follows whether
 * the input holds text.
 */
package com.renvatra.flyseller.goodsAdd.params;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.renvatra.flyseller.R;
import com.renvatra.flyseller.util.event.GoodsAddParamAddEvent;
import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.util.XMToast;

import org.greenrobot.eventbus.EventBus;

/**
 * Description：商品参数专用新增
 */
public class GoodsParamAddActivity extends BaseMvpActivity<IGoodsParamAddView, GoodsParamAddPresenter> implements IGoodsParamAddView, View.OnClickListener {

    private String key;
    private String itemId;
    private String value;

    private EditText etName;
    private ImageView ivClear;

    @Override
    protected int getLayoutId() {
        return R.layout.goods_add_activity_param_add;
    }

    @NonNull
    @Override
    public GoodsParamAddPresenter createPresenter() {
        return new GoodsParamAddPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initParameter();
        initTitle();
        initView();
    }

    private void initParameter() {
        // key is read outside the try, unlike itemId, so a failure reading it is not caught here.
        key = getQueryParameter("key");
        try {
            itemId = getQueryParameter("itemId");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initTitle() {
        setTitle("添加");
        titleBar.setRightText("保存");
        titleBar.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input is rejected with a toast before any request is sent.
                if (TextUtils.isEmpty(etName.getText())) {
                    XMToast.makeText("请输入内容", Toast.LENGTH_SHORT).show();
                } else {
                    // The value is stored in a field because onLoadSuccess needs the submitted
                    // value for its event once the request completes.
                    value = etName.getText().toString();
                    presenter.submit(key, value, itemId);
                }
            }
        });
    }

    private void initView() {
        etName = (EditText) findViewById(R.id.et_name);
        etName.addTextChangedListener(nameWatcher);

        ivClear = (ImageView) findViewById(R.id.iv_clear);
        ivClear.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private TextWatcher nameWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The clear icon shows only while text is present; clearing through the icon triggers
            // this again and hides it.
            if (TextUtils.isEmpty(s)) {
                ivClear.setVisibility(View.GONE);
            } else {
                ivClear.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * @param data    加载的数据
     * @param refresh 是否为刷新结果
     */
    @Override
    public void onLoadSuccess(Object data, boolean refresh) {
        XMToast.makeText("已保存", Toast.LENGTH_SHORT).show();
        // The event uses the value saved at submit time, not the current input, so edits made
        // while the request runs do not change it.
        EventBus.getDefault().post(new GoodsAddParamAddEvent(key, value));
        finish();
    }

    /**
     * @param errorCode 错误码
     * @param errorMsg  错误信息
     */
    @Override
    public void onError(int errorCode, String errorMsg) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_clear:
                etName.setText("");
                break;
            default:
                break;
        }
    }

}
