package com.renvatra.flyseller.shopManage.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvatra.flyseller.R;
import com.renvatra.flyseller.util.ToastUtils;
import com.squareup.picasso.Picasso;
import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.activity.PhotoPickerActivity;
import com.jalrodex.common.route.UriDispatcher;

import java.io.File;
import java.util.List;

public class ShopManageActivity extends BaseMvpActivity<IShopManageView, ShopManagePresenter> implements IShopManageView, View.OnClickListener {
    private LinearLayout llcontactqq;
    private LinearLayout llphone;
    private LinearLayout llcontacts;
    private LinearLayout llqqbindinfo;
    private LinearLayout llweibobindinfo;
    private LinearLayout llwechatbindinfo;
    private LinearLayout llshopdecorate;
    private LinearLayout llshoplocation;
    private LinearLayout llshopintro;
    private LinearLayout llshopname;
    private TextView tvshopintro;
    private TextView tvmaingoods;
    private ImageView ivshopphoto;
    private TextView tvqqbindinfo;
    private TextView tvweibobindinfo;
    private TextView tvwechatbindinfo;
    private TextView tvshoplocation;
    /**
     * Filled from the last shop info response in onLoadSuccess and null until the first load
     * arrives; the go* methods read them to prefill the edit screens.
     */
    private String name;
    private String desc;
    private String serviceQQ;
    private String contactQQ;
    private String contactName;
    private String contactPhone;
    private String province;
    private String city;
    private String district;
    private String districtCode;
    private String address;

    private TextView tvcontactqq;
    private TextView tvcontacts;
    private TextView tvphone;

    /**
     * Local file of the logo being uploaded; set in onUpLoadImgSuc and read by changeLogoSuc to
     * show the new image without waiting for a reload.
     */
    private String shopLogoPath;
    private TextView tvshopname;

    private final int SHOP_TYPE_SERVICE_QQ = 1;
    private final int SHOP_TYPE_CONTACT_QQ = 2;
    private final int SHOP_TYPE_CONTACT_NAME = 3;
    private final int SHOP_TYPE_CONTACT_PHONE = 4;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_shopmanage;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        setTitle("店铺管理");

        llcontactqq = (LinearLayout) findViewById(R.id.ll_contact_qq);
        llcontactqq.setOnClickListener(this);
        tvcontactqq = (TextView) findViewById(R.id.tv_contact_qq);
        llphone = (LinearLayout) findViewById(R.id.ll_phone);
        llphone.setOnClickListener(this);
        tvphone = (TextView) findViewById(R.id.tv_phone);
        llcontacts = (LinearLayout) findViewById(R.id.ll_contacts);
        llcontacts.setOnClickListener(this);
        tvcontacts = (TextView) findViewById(R.id.tv_contacts);

        llqqbindinfo = (LinearLayout) findViewById(R.id.ll_qq_bindinfo);
        llqqbindinfo.setOnClickListener(this);
        tvqqbindinfo = (TextView) findViewById(R.id.tv_qq_bindinfo);

        llweibobindinfo = (LinearLayout) findViewById(R.id.ll_weibo_bindinfo);
        llweibobindinfo.setOnClickListener(this);
        tvweibobindinfo = (TextView) findViewById(R.id.tv_weibo_bindinfo);

        llwechatbindinfo = (LinearLayout) findViewById(R.id.ll_wechat_bindinfo);
        llwechatbindinfo.setOnClickListener(this);
        tvwechatbindinfo = (TextView) findViewById(R.id.tv_wechat_bindinfo);

        llshopdecorate = (LinearLayout) findViewById(R.id.ll_shop_decorate);
        llshopdecorate.setOnClickListener(this);

        llshoplocation = (LinearLayout) findViewById(R.id.ll_shop_location);
        llshoplocation.setOnClickListener(this);
        tvshoplocation = (TextView) findViewById(R.id.tv_shop_location);

        llshopintro = (LinearLayout) findViewById(R.id.ll_shop_intro);
        llshopintro.setOnClickListener(this);
        tvshopintro = (TextView) findViewById(R.id.tv_shop_intro);
        tvmaingoods = (TextView) findViewById(R.id.tv_main_goods);

        ivshopphoto = (ImageView) findViewById(R.id.iv_shop_photo);
        ivshopphoto.setOnClickListener(this);

        llshopname = (LinearLayout) findViewById(R.id.ll_shop_name);
        llshopname.setOnClickListener(this);
        tvshopname = (TextView) findViewById(R.id.tv_shop_name);

        findViewById(R.id.ll_shop_business).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only on creation, so the data is fetched again each time the
        // user comes back from a screen opened here.
        presenter.requestShopInfo();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_contact_qq:
                goContactQQ();
                break;
            case R.id.ll_phone:
                goPhone();
                break;
            case R.id.ll_contacts:
                goContacts();
                break;
            case R.id.ll_qq_bindinfo:
                goBindQq();
                break;
            case R.id.ll_shop_decorate:
                goDecorate();
                break;
            case R.id.ll_shop_location:
                goShopLocation();
                break;
            case R.id.ll_shop_intro:
                goShopInfo();
                break;
            case R.id.iv_shop_photo:
                takePhoto();
                break;
            case R.id.ll_shop_name:
                goShopName();
                break;
            case R.id.ll_shop_business:
                UriDispatcher.getInstance().dispatch(this, "flylamp://shopBusiness");
                break;
        }
    }

    private void takePhoto() {
        Intent intent = new Intent(this, PhotoPickerActivity.class);
        // Asks the picker to crop the chosen image; request code 1 is the one matched in
        // onActivityResult.
        intent.putExtra("extra_is_crop", true);
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or any other result code is ignored, so data is read only on RESULT_OK.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:

                    // The picker returns a list of paths, and only the first is uploaded; a
                    // missing or empty list starts no upload.
                    List<String> imgPath = data.getStringArrayListExtra("extra_result");
                    if (imgPath != null && !imgPath.isEmpty()) {
                        String avatarFilePath = imgPath.get(0);
                        presenter.upLoadImg(avatarFilePath);
                    }
                    break;
            }
        }
    }

    @Override
    public void onUpLoadImgSuc(String imgUrl, String imgPath) {
        // The path must be stored before requestShopLogo runs, because changeLogoSuc reads it once
        // the server accepts the URL.
        shopLogoPath = imgPath;
        presenter.requestShopLogo(imgUrl);
    }

    @Override
    public void changeLogoSuc() {
        ToastUtils.show("更换店铺头像成功");
        // Shows the local file rather than the uploaded URL. The image is skipped if the path is
        // empty or the file is gone, and the view then keeps its old image until the next load.
        if (!TextUtils.isEmpty(shopLogoPath) && new File(shopLogoPath).exists()) {
            Picasso.with(this).load(new File(shopLogoPath)).centerCrop().fit()
                    .into(ivshopphoto);
        }

    }

    private void goContactQQ() {
        String url = "flylamp://setShop?type=" + SHOP_TYPE_CONTACT_QQ;
        if (!TextUtils.isEmpty(contactQQ))
            url += "&info=" + contactQQ;
        UriDispatcher.getInstance().dispatch(ShopManageActivity.this, url);
    }

    private void goPhone() {
        String url = "flylamp://setShop?type=" + SHOP_TYPE_CONTACT_PHONE;
        if (!TextUtils.isEmpty(contactPhone))
            url += "&info=" + contactPhone;
        UriDispatcher.getInstance().dispatch(ShopManageActivity.this, url);
    }

    private void goContacts() {
        String url = "flylamp://setShop?type=" + SHOP_TYPE_CONTACT_NAME;
        if (!TextUtils.isEmpty(contactName))
            url += "&info=" + Uri.encode(contactName);
        UriDispatcher.getInstance().dispatch(ShopManageActivity.this, url);
    }

    private void goShopLocation() {
        String shopaddress = province + city + district;
        // The intent is built from the route instead of being dispatched, so the location parts
        // can be attached as extras; a field not yet loaded is passed as a null extra.
        Intent intent = UriDispatcher.getInstance().getUriIntent(ShopManageActivity.this, Uri.parse("flylamp://shopLocation"));
        intent.putExtra("province", province);
        intent.putExtra("city", city);
        intent.putExtra("district", district);
        intent.putExtra("address", address);
        intent.putExtra("districtCode", districtCode);
        startActivity(intent);
    }

    private void goBindQq() {
        String url = "flylamp://setShop?type=" + SHOP_TYPE_SERVICE_QQ;
        if (!TextUtils.isEmpty(serviceQQ))
            url += "&info=" + serviceQQ;
        UriDispatcher.getInstance().dispatch(ShopManageActivity.this, url);
    }

    private void goDecorate() {
        UriDispatcher.getInstance().dispatch(ShopManageActivity.this, "flylamp://shopDecorate");
    }

    private void goShopName() {
        String url = "flylamp://shopName" + "?name=" + (name == null ? "" : Uri.encode(name));
        UriDispatcher.getInstance().dispatch(ShopManageActivity.this, url);
    }

    private void goShopInfo() {
        String url = "flylamp://shopInfo";
        // Unlike the shop name route, desc is appended only when non-empty, so the URL may carry
        // no query at all.
        if (!TextUtils.isEmpty(desc))
            url += "?desc=" + Uri.encode(desc);
        UriDispatcher.getInstance().dispatch(ShopManageActivity.this, url);
    }

    @NonNull
    @Override
    public ShopManagePresenter createPresenter() {
        return new ShopManagePresenter();
    }

    @Override
    public void onLoadSuccess(ShopManageBean response, boolean fromServer) {
        // A null response leaves both the cached fields and the views unchanged.
        if (response != null) {

            // The cached fields are overwritten even with null or empty values. Most text views
            // below keep their previous text when the new value is empty.
            name = response.getName();
            desc = response.getDesc();
            serviceQQ = response.getServiceQq();
            contactQQ = response.getContactQq();
            contactName = response.getContactName();
            contactPhone = response.getPhone();
            province = response.getProvince();
            city = response.getCity();
            district = response.getDistrict();
            address = response.getAddress();
            districtCode = response.getDistrictCode();

            // A non-empty logo from the server replaces any local image shown by changeLogoSuc.
            if (!TextUtils.isEmpty(response.getLogo()))
                Picasso.with(this).load(response.getLogo()).centerCrop().fit()
                        .into(ivshopphoto);
            // The name and the business line are set without an emptiness check, so an empty value
            // clears them.
            tvshopname.setText(response.getName());
            tvmaingoods.setText(response.getBusiness());
            if (!TextUtils.isEmpty(response.getDesc()))
                tvshopintro.setText(response.getDesc());
            if (!TextUtils.isEmpty(response.getAddress()))
                tvshoplocation.setText(response.getAddress());
            if (!TextUtils.isEmpty(response.getServiceQq()))
                tvqqbindinfo.setText(response.getServiceQq());
            if (!TextUtils.isEmpty(response.getContactName()))
                tvcontacts.setText(response.getContactName());
            if (!TextUtils.isEmpty(response.getContactQq()))
                tvcontactqq.setText(response.getContactQq());
            if (!TextUtils.isEmpty(response.getPhone()))
                tvphone.setText(response.getPhone());
        }
    }

    @Override
    public void onError(int code, String errorMsg) {

    }

}
