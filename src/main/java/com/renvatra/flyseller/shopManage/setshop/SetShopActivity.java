/*
 * Edits one shop contact field, picked by the numeric "type" query parameter: values 1 to 4 choose
 * the screen title, the request URL, the parameter name and the keyboard. The editor starts with
 * the "info" query parameter. The title-bar save action sends the editor's text through
 * SetShopPresenter, and on success the screen shows a toast and closes.
 */
package com.renvatra.flyseller.shopManage.setshop;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.renvatra.flyseller.R;
import com.renvatra.flyseller.util.ToastUtils;
import com.jalrodex.common.activity.BaseMvpActivity;

import java.util.HashMap;

public class SetShopActivity extends BaseMvpActivity<ISetShopView, SetShopPresenter> implements ISetShopView {

    /**
     * Values of the "type" query parameter; any other number sets no title and leaves url and
     * paramsName null.
     */
    private final int SHOP_TYPE_SERVICE_QQ = 1;
    private final int SHOP_TYPE_CONTACT_QQ = 2;
    private final int SHOP_TYPE_CONTACT_NAME = 3;
    private final int SHOP_TYPE_CONTACT_PHONE = 4;

    private final String SHOP_SERVICE_QQ_TITLE = "修改客服QQ";
    private final String SHOP_CONTACT_QQ_TITLE = "修改联系QQ";
    private final String SHOP_CONTACT_NAME_TITLE = "修改联系人姓名";
    private final String SHOP_CONTACT_PHONE_TITLE = "修改联系人电话";
    private String type;
    private String info;
    private EditText etShop;
    private ImageView ivClear;
    private String url;
    private String paramsName;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setshop;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getQueryParameter("type");
        info = getQueryParameter("info");
        initTitle();
        initView();
        // Must follow initView, which assigns etShop.
        initEditInputType();
    }

    private void initTitle() {
        // type must hold a decimal integer, because Integer.parseInt throws NumberFormatException
        // on null or on other text.
        int shopType = Integer.parseInt(type);
        if (shopType == SHOP_TYPE_SERVICE_QQ) {
            setTitle(SHOP_SERVICE_QQ_TITLE);
            paramsName = "qq";
            url = "https://seller.example/mall_shop/serviceqq";
        } else if (shopType == SHOP_TYPE_CONTACT_QQ) {
            setTitle(SHOP_CONTACT_QQ_TITLE);
            paramsName = "qq";
            url = "https://seller.example/mall_shop/contactqq";
        } else if (shopType == SHOP_TYPE_CONTACT_NAME) {
            setTitle(SHOP_CONTACT_NAME_TITLE);
            paramsName = "name";
            url = "https://seller.example/mall_shop/contactname";
        } else if (shopType == SHOP_TYPE_CONTACT_PHONE) {
            setTitle(SHOP_CONTACT_PHONE_TITLE);
            paramsName = "phone";
            url = "https://seller.example/mall_shop/phone";
        }
    }

    private void initView() {

        titleBar.setRightText("保存");
        titleBar.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time, so url and paramsName already come from initTitle; the field
                // info is overwritten with the edited text.
                info = etShop.getText().toString();
                if (TextUtils.isEmpty(info)) {
                    info = "";
                }
                HashMap<String, String> params = new HashMap<>();
                // Single-entry map: for example, type 4 with the text 123 sends {phone=123} to the
                // phone URL.
                params.put(paramsName, info);
                presenter.requestInfo(url, params);
            }
        });

        etShop = (EditText) findView(R.id.et_shop);
        ivClear = (ImageView)findView(R.id.iv_clear);
        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etShop.setText("");
            }
        });

        // Fills the editor only when a non-empty info was passed; otherwise the layout's own text
        // stays.
        if (!TextUtils.isEmpty(info)) {
            etShop.setText(info);
        }

    }

    /**
     * Both QQ types and the phone type get the phone keypad; only the name type takes free text.
     */
    private void initEditInputType() {
        int shopType = Integer.parseInt(type);
        if (shopType == SHOP_TYPE_SERVICE_QQ) {
            etShop.setInputType(InputType.TYPE_CLASS_PHONE);
        } else if (shopType == SHOP_TYPE_CONTACT_QQ) {
            etShop.setInputType(InputType.TYPE_CLASS_PHONE);
        } else if (shopType == SHOP_TYPE_CONTACT_NAME) {
            etShop.setInputType(InputType.TYPE_CLASS_TEXT);
        } else if (shopType == SHOP_TYPE_CONTACT_PHONE) {
            etShop.setInputType(InputType.TYPE_CLASS_PHONE);
        }
    }

    @NonNull
    @Override
    public SetShopPresenter createPresenter() {
        return new SetShopPresenter();
    }

    @Override
    public void onError(int code, String msg) {

    }

    @Override
    public void onLoadSuccess(Object data, boolean usePreCauseHasData) {
        // Reached through SetShopPresenter after a successful request; the returned data is not
        // read.
        ToastUtils.show("修改成功");
        finish();
    }
}
