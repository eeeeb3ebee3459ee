/*
 * Lets the seller edit the shop description and submit it through ShopInfoPresenter. The starting
 * text arrives as the "desc" query parameter and prefills the input, while a text watcher keeps a
 * live character count against a 40-character limit. Tapping the title bar's right button
 * validates the current text and hands it to the presenter, whose success callback shows a toast
 * and closes the screen. The one desc field is shared by onCreate, the watcher and the save
 * handler.
 */
package com.renvatra.flyseller.shopManage.info;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renvatra.flyseller.R;
import com.renvatra.flyseller.util.ToastUtils;
import com.jalrodex.common.activity.BaseMvpActivity;

public class ShopInfoActivity extends BaseMvpActivity<IShopInfoView, ShopInfoPresenter> implements IShopInfoView {

    private String desc;

    private EditText etinfo;
    private TextView tvnum;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shopinfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before initView so the input can be prefilled; if it is null or empty the field
        // starts blank.
        desc = getQueryParameter("desc");
        initView();
    }

    private void initView() {
        setTitle("修改店铺简介");
        titleBar.setRightText("保存");
        titleBar.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the field again instead of relying on the watcher's copy, so desc holds
                // exactly the text that will be sent.
                desc = etinfo.getText().toString();
                // Empty text does nothing at all: no toast and no request.
                if (TextUtils.isEmpty(desc)) {
                    return;
                }
                // Untrimmed length is checked here, so 41 characters that include trailing spaces
                // are rejected even though the watcher's trimmed check stayed quiet.
                if (desc.length() > 40) {
                    ToastUtils.show("字数超过最大限制");
                    return;
                }
                presenter.requestShopDesc(desc);
            }
        });
        tvnum = (TextView) findViewById(R.id.tv_num);
        etinfo = (EditText) findViewById(R.id.et_info);
        // Registered before setText, so prefilling also runs the watcher and sets the counter; a
        // 12-character description shows "12/40".
        etinfo.addTextChangedListener(textChangeListener);
        if (!TextUtils.isEmpty(desc)) {
            etinfo.setText(desc);
        }
    }

    /**
     * The counter uses the raw length while the limit toast uses the trimmed length, so "  abc"
     * counts as 5 but trims to 3.
     */
    private TextChangeListener textChangeListener = new TextChangeListener() {
        @Override
        public void afterTextChanged(Editable s) {
            desc = s.toString();
            tvnum.setText(desc.length() + "/40");
            if (desc.length() > 0) {
                // Warns at exactly 40 trimmed characters, while the save handler still accepts a
                // 40-character text.
                if (desc.trim().length() >= 40) {
                    ToastUtils.show("字数已达到最大限制");
                }
            }
        }
    };

    @NonNull
    @Override
    public ShopInfoPresenter createPresenter() {
        return new ShopInfoPresenter();
    }

    @Override
    public void onLoadSuccess(Object data, boolean firstTime) {
        ToastUtils.show("店铺简介修改成功");
        finish();
    }

    @Override
    public void onError(int code, String message) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the watcher that initView registered.
        etinfo.removeTextChangedListener(textChangeListener);
    }
}
