/*
 * Screen for creating a goods group. The user types a name, and the title bar's save action passes
 * it with the optional itemId to GoodsGroupAddPresenter.submit. The result comes back through
 * onLoadSuccess, which shows a toast, posts a GoodsAddGroupAddEvent on the default EventBus for
 * subscribers, and closes the screen. A clear icon beside the input is shown only while the input
 * holds text, and tapping it empties the input.
 */
package com.renvatra.flyseller.goodsAdd.group;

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
import com.renvatra.flyseller.util.event.GoodsAddGroupAddEvent;
import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.util.XMToast;

import org.greenrobot.eventbus.EventBus;

/**
 * Description：新建分组
 */
public class GoodsGroupAddActivity extends BaseMvpActivity<IGoodsGroupAddView, GoodsGroupAddPresenter> implements IGoodsGroupAddView, View.OnClickListener {

    private String itemId;
    private EditText etName;
    private ImageView ivClear;

    @Override
    protected int getLayoutId() {
        return R.layout.goods_add_activity_group_add;
    }

    @NonNull
    @Override
    public GoodsGroupAddPresenter createPresenter() {
        return new GoodsGroupAddPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // itemId is optional. A failure reading it is only logged, which leaves itemId null so the
        // presenter omits it from the request.
        try {
            itemId = getQueryParameter("itemId");
        } catch (Exception e) {
            e.printStackTrace();
        }

        initTitle();
        initView();
    }

    private void initTitle() {
        setTitle("添加分组");
        titleBar.setRightText("保存");
        titleBar.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input is stopped here with a toast, so the presenter is never called with
                // an empty name.
                if (TextUtils.isEmpty(etName.getText())) {
                    XMToast.makeText("请输入内容", Toast.LENGTH_SHORT).show();
                } else {
                    presenter.submit(etName.getText().toString(), itemId);
                }
            }
        });
    }

    private void initView() {
        etName = (EditText) findViewById(R.id.et_name);
        etName.addTextChangedListener(nameWatcher);

        ivClear = (ImageView) findViewById(R.id.iv_clear);
        ivClear.setOnClickListener(this);
        // The icon starts hidden because the field is empty; nameWatcher shows it once text is
        // typed.
        ivClear.setVisibility(View.GONE);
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
            // This runs after every edit, including the clear icon's setText(""), which hides the
            // icon again.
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
        // The presenter calls this with refresh true; the response data itself is not read.
        XMToast.makeText("已添加", Toast.LENGTH_SHORT).show();
        EventBus.getDefault().post(new GoodsAddGroupAddEvent());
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
