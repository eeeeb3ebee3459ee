/*
 * Edits the distribution settings for one goods item: a chosen policy id plus a min/max price
 * range for each SKU. onCreate parses the incoming JSON extra into the SKU list and the current
 * policy id, binds the views, then asks the presenter for the policy list. Only when that list
 * arrives does onLoadPolicyListSuc match the current policy and build one price row per SKU. Row
 * text watchers, the bulk price dialog and the policy picker all write into the shared skus and
 * policyId fields. Save validates them and posts the result as JSON over EventBus before closing
 * the screen.
 */
package com.renvatra.flyseller.goodsAdd.policy;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.renvatra.flyseller.R;
import com.renvatra.flyseller.util.DataAccuracyUtils;
import com.renvatra.flyseller.goodsAdd.add.ItemInfoBean;
import com.renvatra.flyseller.util.WheelPickerUtil;
import com.renvatra.flyseller.util.event.GoodsAddPolicyConfirmEvent;
import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.util.XMToast;
import com.jalrodex.picker.wheelpicker.picker.OptionPicker;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PolicySetActivity extends BaseMvpActivity<IPolicySetView, PolicySetPresenter> implements IPolicySetView, View.OnClickListener {


    private LinearLayout llPolicy;
    /**
     * policyList and policyStringList are filled together and stay index-aligned. The picker shows
     * labels from policyStringList, and the picked index is read back from policyList.
     */
    private List<PolicyListBean.ListBean> policyList;
    private ArrayList<String> policyStringList;
    private TextView tvSetPrice;
    private LinearLayout llSkuPrice;
    /**
     * The SKUs from the intent. Price rows and the bulk dialog change these objects in place, and
     * save serializes them.
     */
    private List<ItemInfoBean.DistributeInfoBean.SkusBean> skus;
    private TextView tvSave;
    /**
     * Index into policyList of the policy on display, or -1 when none matches. The starting value
     * of 0 lasts only until the list loads.
     */
    private int selectedPolicyIndex = 0;
    /**
     * Id of the chosen policy. It comes from the intent and is replaced by the picker, and save
     * refuses to go on while it is empty.
     */
    private String policyId;
    private TextView tvPolicyName;
    private TextView tvPolicyDesc;

    @Override
    protected int getLayoutId() {
        return R.layout.goods_add_activity_policy_set;
    }

    @NonNull
    @Override
    public PolicySetPresenter createPresenter() {
        return new PolicySetPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initParameters runs before the load request because onLoadPolicyListSuc reads policyId
        // and skus.
        initParameters();
        initView();
        presenter.loadPolicyList();
    }


    /**
     * A missing or empty "policy" extra leaves skus empty and policyId null, so the user must pick
     * a policy before saving.
     */
    private void initParameters() {
        policyStringList = new ArrayList<>();
        policyList = new ArrayList<>();
        ItemInfoBean.DistributeInfoBean itemBean = null;
        if (!TextUtils.isEmpty(getIntent().getStringExtra("policy"))) {
            itemBean = new Gson().fromJson(getIntent().getStringExtra("policy"), ItemInfoBean.DistributeInfoBean.class);
        }
        skus = new ArrayList<>();
        // The SKUs are copied into a list this activity owns, and a null SKU list is treated as no
        // SKUs.
        if(itemBean!=null && itemBean.getSkus()!=null){
            skus.addAll(itemBean.getSkus());
        }
        if(itemBean!=null){
            policyId = itemBean.getPolicyId();
        }
    }

    private void initView() {
        setTitle("分销设置");
        llPolicy = (LinearLayout) findViewById(R.id.ll_policy);
        llPolicy.setOnClickListener(this);
        tvPolicyName = (TextView) findViewById(R.id.tv_policy_name);
        tvPolicyName.setText("请选择");
        tvPolicyDesc = (TextView) findViewById(R.id.tv_policy_desc);
        tvPolicyDesc.setVisibility(View.GONE);
        llSkuPrice = (LinearLayout) findViewById(R.id.fl_sku_price);//里面sku进行设置
        // Price rows are not built here; they appear once the policy list has loaded.
        llSkuPrice.removeAllViews();
        tvSetPrice = (TextView) findViewById(R.id.tv_set_price);
        tvSetPrice.setOnClickListener(this);
        tvSave = (TextView) findViewById(R.id.tv_save);
        tvSave.setOnClickListener(this);
    }

    /**
     * Clears and rebuilds every row, so calling it again after a bulk edit shows the new values
     * without duplicating rows.
     */
    private void refreshSetPriceView() {
        llSkuPrice.removeAllViews();
        if (skus.size() > 0) {
            for (final ItemInfoBean.DistributeInfoBean.SkusBean sku : skus) {
                View viewItem = LayoutInflater.from(this).inflate(R.layout.goods_add_item_policy_set_price, null);
                TextView tvSkuContent = (TextView) viewItem.findViewById(R.id.tv_sku_content);
                TextView tvSkuPrice = (TextView) viewItem.findViewById(R.id.tv_sku_price);
                EditText etMinPrice = (EditText) viewItem.findViewById(R.id.et_price_min);
                EditText etMaxPrice = (EditText) viewItem.findViewById(R.id.et_price_max);
                String skuContent = "";
                // The label joins each property as key：value with full-width separators, e.g.
                // properties Color/Red and Size/M give "Color：Red；Size：M". A SKU with null
                // properties gets the fixed default label instead.
                int i = 0;
                if (sku.getProperties() == null) {
                    skuContent = "默认";
                } else {
                    for (ItemInfoBean.DistributeInfoBean.SkusBean.PropertiesBean bean : sku.getProperties()) {
                        if (i > 0) {
                            skuContent = skuContent + "；";
                        }
                        skuContent = skuContent + bean.getKey() + "：" + bean.getValue();
                        i++;
                    }
                }
                tvSkuContent.setText(skuContent);
                tvSkuPrice.setText("¥ " + sku.getPrice());
                // Only non-empty prices are prefilled. The watcher is attached after setText, so
                // prefilling does not write back into the SKU.
                if(!TextUtils.isEmpty(sku.getMinPrice())){
                    etMinPrice.setText(sku.getMinPrice());
                }
                etMinPrice.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // The final loop variable ties each row to its own SKU, found again
                        // through indexOf. Every edit is written, including empty text, which save
                        // later rejects.
                        skus.get(skus.indexOf(sku)).setMinPrice(s.toString());
                    }
                });
                if(!TextUtils.isEmpty(sku.getMaxPrice())){
                    etMaxPrice.setText(sku.getMaxPrice());
                }
                etMaxPrice.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Mirrors the min watcher: each keystroke overwrites this SKU's max price.
                        skus.get(skus.indexOf(sku)).setMaxPrice(s.toString());
                    }
                });
                llSkuPrice.addView(viewItem);


            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLoadSuccess(PolicyListBean response, boolean isRefresh) {

    }

    @Override
    public void onError(int code, String message) {

    }

    @Override
    public void onLoadPolicyListSuc(PolicyListBean response) {
        // Selection state is reset before filling, so a null or empty response leaves no policy
        // selected and shows the placeholder text.
        policyList.clear();
        policyStringList.clear();
        selectedPolicyIndex = -1;
        tvPolicyName.setText("请选择");
        tvPolicyDesc.setVisibility(View.GONE);
        if (response != null && response.getList() != null && response.getList().size() > 0) {
            policyList.addAll(response.getList());
            for (PolicyListBean.ListBean bean : response.getList()) {
                // Each picker label reads name(desc), at the same index as its bean in policyList.
                policyStringList.add(bean.getName() + "(" + bean.getDesc() + ")");
                // The policyId carried in from the intent is matched here. With no match the index
                // stays -1 and the description stays hidden.
                if (TextUtils.equals(bean.getPolicyId(), policyId)) {
                    selectedPolicyIndex = response.getList().indexOf(bean);
                }
            }
        }
        if (selectedPolicyIndex > -1) {
            tvPolicyName.setText(policyList.get(selectedPolicyIndex).getName());
            tvPolicyDesc.setVisibility(View.VISIBLE);
            tvPolicyDesc.setText(policyList.get(selectedPolicyIndex).getDesc());
        }
        // Price rows are built whether or not a policy matched.
        refreshSetPriceView();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_policy:
                // Opens the picker at the current index over the labels. A pick updates the index,
                // the shown name and description, and policyId together.
                WheelPickerUtil.getInstance().onWheelPicker(selectedPolicyIndex, policyStringList, this, new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(int index, String item) {
                        selectedPolicyIndex = index;
                        tvPolicyName.setText(policyList.get(index).getName());
                        tvPolicyDesc.setVisibility(View.VISIBLE);
                        tvPolicyDesc.setText(policyList.get(index).getDesc());
                        policyId = policyList.get(index).getPolicyId();
                    }
                });
                break;
            case R.id.tv_save:
                save();
                break;

            case R.id.tv_set_price:
                showSetPriceDialog();
                break;
        }
    }

    private void save() {
        // Checks run in order: the policy first, then each SKU in list order, stopping at the
        // first failure with a toast. With no SKUs, only a policy is required.
        if(TextUtils.isEmpty(policyId)){
            XMToast.showShortToast("请选择分销策略");
        } else{
            if(skus.size()>0){
                for(ItemInfoBean.DistributeInfoBean.SkusBean sku:skus){
                    if(TextUtils.isEmpty(sku.getMinPrice())||TextUtils.isEmpty(sku.getMaxPrice())){
                        XMToast.showShortToast("价格不能为空");
                        return;
                    }
                    // Both prices must be at least 0.01 as read by DataAccuracyUtils, and min must
                    // not exceed max. For example, min "5" with max "3" passes the first two
                    // checks and fails this last one.
                    if( DataAccuracyUtils.getDoubleAccuracy(sku.getMinPrice())<0.01|| DataAccuracyUtils.getDoubleAccuracy(sku.getMaxPrice())<0.01){
                        XMToast.showShortToast("价格不能小于0.01");
                        return;
                    }
                    if( Double.valueOf(sku.getMinPrice())>Double.valueOf(sku.getMaxPrice())){
                        XMToast.showShortToast("最低价格不能大于最高价格");
                        return;
                    }
                }
            }
            // A fresh bean carries only skus and policyId. It is posted as JSON inside
            // GoodsAddPolicyConfirmEvent, and finish follows, so the screen closes only after
            // posting.
            ItemInfoBean.DistributeInfoBean distributeInfoBean = new ItemInfoBean.DistributeInfoBean();
            distributeInfoBean.setSkus(skus);
            distributeInfoBean.setPolicyId(policyId);
            EventBus.getDefault().post(new GoodsAddPolicyConfirmEvent(new Gson().toJson(distributeInfoBean)));
            finish();
        }

    }

    /**
     * Applies one min/max range to every SKU. It uses the same checks as save: both fields
     * non-empty and at least 0.01, then min not above max. For example, 2 and 10 are applied,
     * while 10 and 2 show a range toast and keep the dialog open.
     */
    private void showSetPriceDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.goods_add_dialog_set_price, null, false);
        builder.setView(dialogView);
        final AlertDialog priceDialog = builder.create();
        final EditText etMinPrice = (EditText) dialogView.findViewById(R.id.et_minprice);
        final EditText etMaxPrice = (EditText) dialogView.findViewById(R.id.et_maxprice);
        TextView tvCancel = (TextView) dialogView.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                priceDialog.dismiss();
            }
        });
        TextView tvSure = (TextView) dialogView.findViewById(R.id.tv_sure);
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String maxPrice = etMaxPrice.getText().toString();
                String minPrice = etMinPrice.getText().toString();
                if (TextUtils.isEmpty(minPrice) || DataAccuracyUtils.getDoubleAccuracy(minPrice) < 0.01 || TextUtils.isEmpty(maxPrice) || DataAccuracyUtils.getDoubleAccuracy(maxPrice) < 0.01) {
                    XMToast.showShortToast("商品价格不能为空，且商品价格要大于0");
                } else if (Double.valueOf(minPrice) > Double.valueOf(maxPrice)) {
                    XMToast.showShortToast("请检查价格的范围");
                } else {
                    priceDialog.dismiss();
                    // The SKU objects are updated first. The rows are then rebuilt, because the
                    // existing edit fields are not refreshed from the SKUs on their own.
                    refreshDisSkus(minPrice, maxPrice);
                    refreshSetPriceView();
                }
            }
        });
        priceDialog.show();
    }

    /**
     * Overwrites both prices on every SKU; with an empty list nothing changes.
     */
    private void refreshDisSkus(String minPrice, String maxPrice) {
        if(skus.size()>0){
            for(ItemInfoBean.DistributeInfoBean.SkusBean skusBean:skus){
                skusBean.setMinPrice(minPrice);
                skusBean.setMaxPrice(maxPrice);
            }
        }
    }
}
