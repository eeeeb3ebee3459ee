/*
 * Lets the seller rename the shop and submit the new name through ShopNamePresenter. The current
 * name comes from the "name" query parameter and prefills the input, and a clear icon empties it.
 * On save the typed name is stored in the name field before the request; the success callback then
 * posts SellerShopNameChangedEvent with that stored name on the default EventBus and closes the
 * screen.
 */
package com.renvatra.flyseller.shopManage.name;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.renvatra.flyseller.R;
import com.renvatra.flyseller.util.ToastUtils;
import com.renvatra.flyseller.util.event.SellerShopNameChangedEvent;
import com.jalrodex.common.activity.BaseMvpActivity;

import org.greenrobot.eventbus.EventBus;

public class ShopNameActivity extends BaseMvpActivity<IShopNameView, ShopNamePresenter> implements IShopNameView {

    private String name;

    private EditText etshopname;
    private ImageView ivclear;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shopname;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        name = getQueryParameter("name");
        initView();
    }

    private void initView() {
        setTitle("修改店铺名称");
        titleBar.setRightText("保存");
        titleBar.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Overwritten here and read later in onLoadSuccess, so the event carries the
                // submitted name rather than the original one.
                name = etshopname.getText().toString();
                // An empty name shows a toast, but a name of only spaces passes this check.
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.show("店铺名称不能为空哦，亲！");
                } else {
                    presenter.requestChangeShopName(name);
                }
            }
        });
        // The clear listener uses etshopname only when tapped, after it has been assigned below.
        ivclear = (ImageView) findViewById(R.id.iv_clear);
        ivclear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etshopname.setText("");
            }
        });
        etshopname = (EditText) findViewById(R.id.et_shop_name);
        // A missing query parameter gives null here, which leaves the field empty.
        etshopname.setText(name);
    }

    @NonNull
    @Override
    public ShopNamePresenter createPresenter() {
        return new ShopNamePresenter();
    }

    @Override
    public void onLoadSuccess(Object data, boolean firstTime) {
        ToastUtils.show("店铺名称修改成功");
        // Uses the name stored on save and is posted before finish.
        EventBus.getDefault().post(new SellerShopNameChangedEvent(name));
        finish();
    }

    @Override
    public void onError(int code, String message) {
    }
}
