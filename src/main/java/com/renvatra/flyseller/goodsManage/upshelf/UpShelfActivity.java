/*
 * Screen for editing one item's sale settings, identified by the itemId query parameter: its
 * distribution policy, per-SKU minimum and maximum prices, and whether it is on sale. On creation
 * it asks the presenter for the item's edit data and for the policy list. The item reply is
 * flattened into datas, where row 0 is the item header, row 1 the current policy and each row from
 * 2 onward one SKU. Policy, price and sale-state callbacks then update those rows and the sale
 * button in place. Prices are saved through the title bar's save button or the batch dialog, and
 * both paths end in goSetPrice, which validates every SKU row and needs a policy id. Each
 * successful price or sale change posts a GoodsInfoChangeEvent on EventBus.
 */
package com.renvatra.flyseller.goodsManage.upshelf;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.renvatra.flyseller.R;
import com.renvatra.flyseller.util.DataAccuracyUtils;
import com.renvatra.flyseller.util.KeyBoardUtils;
import com.renvatra.flyseller.util.ToastUtils;
import com.renvatra.flyseller.util.event.GoodsInfoChangeEvent;
import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.widget.PtrRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @description 上架
 */
public class UpShelfActivity
        extends BaseMvpActivity<IUpShelfView, UpShelfPresenter>
        implements IUpShelfView, View.OnClickListener {
    /**
     * Item being edited, read from the launch query parameter in onCreate and sent with every
     * request.
     */
    private String itemId;
    private UpShelfAdapter adapter;
    /**
     * Adapter rows in the fixed layout built by resolveData: index 0 is the header, index 1 the
     * policy, index 2 onward the SKUs. getSubmitBean, goBatchSetPrice, onSetPolicySuc and
     * onSetPriceSuc address rows by these positions.
     */
    private List<Object> datas = new ArrayList<>();
    /**
     * Last policy list reply; picker positions index into its list, which is in the same order as
     * the labels in policies.
     */
    private UpShelfPolicyListBean policyListBean;
    /**
     * Name and id of the policy currently applied; policyId must be non-empty before prices can be
     * saved, and policyName chooses the picker's preselected entry.
     */
    private String policyName;
    private String policyId;
    private UpShelfPolicyListBean.ListBean pendingPolicy;//待保存的分销策略
    private PtrRecyclerView prvUpShelf;
    private TextView tvSetBatchPrice;
    private TextView tvUptoMarket;
    private List<String> policies;//可选的分销策略
    /**
     * Status value meaning off sale; any other status is treated as on sale when choosing the
     * button's action.
     */
    private final int SALE_STATE_OFFSALE = 2;//在售状态-下架
    private int status;//在售状态
    private boolean isSave = true;//是否点击保存

    @Override
    protected int getLayoutId() {
        return R.layout.activity_upshelf;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        itemId = getQueryParameter("itemId");
        initView();
    }

    private void initView() {
        setTitle("编辑");
        titleBar.setRightText("保存");
        // Save re-validates and submits whatever prices the SKU rows currently hold.
        titleBar.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goSetPrice();
            }
        });
        prvUpShelf = (PtrRecyclerView) findViewById(R.id.prv_upshelf);
        prvUpShelf.setMode(PtrRecyclerView.Mode.NONE);
        LinearLayoutManager llmgr = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        prvUpShelf.setLayoutManager(llmgr);
        adapter = new UpShelfAdapter(this);
        adapter.setOnItemCheckListener(new UpShelfAdapter.ItemCheckListener() {
            @Override
            public void onCheckd() {
                goPolicyList();
            }
        });
        prvUpShelf.setAdapter(adapter);
        tvSetBatchPrice = (TextView) findViewById(R.id.tv_setbatchprice);
        tvSetBatchPrice.setOnClickListener(this);
        tvUptoMarket = (TextView) findViewById(R.id.tv_uptomarket);
        // The two requests run independently, so until the policy list reply arrives policies is
        // null and choosing a policy only shows the no-policy toast.
        presenter.requestEditShow(itemId);
        presenter.requestPolicyList();


    }

    /**
     * 进入分销策略
     */
    private void goPolicyList() {
        if (policies == null || policies.size() == 0) {
            ToastUtils.show("没有分销策略，请去添加");
        } else {
            showDistributePolicies(policies);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_setbatchprice:
                //批量设置价格
                goSetBatchPrice();
                break;
            default:
                break;
        }
    }

    @Override
    public void onGetPolicyListSuc(UpShelfPolicyListBean bean) {
        policyListBean = bean;
        policies = getResolvePolicyData(bean);
    }

    /**
     * Builds one picker label per policy, the name followed by the description in parentheses:
     * name A with desc B gives A(B). Returns an empty list when the reply or its list is null or
     * empty.
     */
    public List<String> getResolvePolicyData(UpShelfPolicyListBean bean) {
        List<String> policies = new ArrayList<>();
        if (bean != null && bean.getList() != null && bean.getList().size() > 0) {
            for (UpShelfPolicyListBean.ListBean itemBean : bean.getList()) {
                String policy = itemBean.getName() + "(" + itemBean.getDesc() + ")";
                policies.add(policy);
            }
        }
        return policies;
    }

    /**
     * 设置现价
     */
    private void goSetBatchPrice() {
        showBatchSingleSalePrice();
    }

    /**
     * 上架
     */
    private void goUptoMarket() {
        List<String> itemIds = new ArrayList<>();
        itemIds.add(itemId);
        // The request takes a JSON array of ids, so item 42 is sent as the array ["42"].
        String mItemId = new Gson().toJson(itemIds);
        presenter.requestUpSale(mItemId);
    }

    @NonNull
    @Override
    public UpShelfPresenter createPresenter() {
        return new UpShelfPresenter();
    }

    @Override
    public void onLoadSuccess(UpShelfBean bean, boolean isRefresh) {
        if (bean != null) {
            if (bean.getPolicy() != null) {
                policyName = bean.getPolicy().getName();
                policyId = bean.getPolicy().getPolicyId();
            }

            // The status decides the bottom button: off sale offers putting the item on sale, and
            // any other value offers taking it off. The success callbacks later swap this same
            // button.
            status = bean.getItemInfo().getStatus();
            if (status == SALE_STATE_OFFSALE) {
                tvUptoMarket.setText("上架");
                tvUptoMarket.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goUptoMarket();
                    }
                });
            } else {
                tvUptoMarket.setText("下架");
                tvUptoMarket.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goOffSale();
                    }
                });
            }

            // Replaces the whole row list, so any price edits held in the old rows are dropped.
            datas = resolveData(bean);
            adapter.setData(datas);
        }
    }

    /**
     * The header and policy rows are added only when item info is present. The policy row keeps a
     * null name and desc when the item has no policy, and it is built without a policyId, which is
     * tracked separately in the policyId field.
     */
    private List<Object> resolveData(UpShelfBean bean) {
        List<Object> datas = new ArrayList<>();
        if (bean != null && bean.getItemInfo() != null) {
            UpShelfTopBean upShelfTopBean = new UpShelfTopBean();
            upShelfTopBean.itemId = bean.getItemInfo().getItemId();
            upShelfTopBean.image = bean.getItemInfo().getImage();
            upShelfTopBean.name = bean.getItemInfo().getName();
            datas.add(upShelfTopBean);

            UpShelfPolicyBean policyBean = new UpShelfPolicyBean();
            if (bean.getPolicy() != null) {
                policyBean.name = bean.getPolicy().getName();
                policyBean.desc = bean.getPolicy().getDesc();
            }
            datas.add(policyBean);
        }
        if (bean != null && bean.getList() != null && bean.getList().size() > 0) {
            for (UpShelfBean.ListBean itemBean : bean.getList()) {
                UpShelfItemBean upItemBean = new UpShelfItemBean();
                upItemBean.skuId = itemBean.getSkuId();
                upItemBean.spec = itemBean.getSpec();
                upItemBean.price = itemBean.getPrice();
                upItemBean.minPrice = itemBean.getMinPrice();
                upItemBean.maxPrice = itemBean.getMaxPrice();
                datas.add(upItemBean);
            }
        }
        return datas;
    }

    /**
     * 获取分销策略列表选中的位置
     *
     * @return
     */
    private int getSelectedPolicyPos(String policyName) {
        // Finds the position whose trimmed name equals the current policy name. With no list, no
        // name or no match it falls back to 0, so the picker opens on the first policy.
        if (policyListBean != null && policyListBean.getList() != null
                && policyListBean.getList().size() > 0
                && !TextUtils.isEmpty(policyName)) {
            for (int i = 0; i < policyListBean.getList().size(); i++) {
                UpShelfPolicyListBean.ListBean itemBean = policyListBean.getList().get(i);
                if (policyName.equals(itemBean.getName().trim())) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * 显示分销策略列表
     *
     * @param options
     */
    private void showDistributePolicies(List<String> options) {
        // position is an index into options, which follows the same order as policyListBean's
        // list, so it selects the matching policy.
        OptionsPickerView pvNoLinkOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int position, int option2, int option3, View v) {
                //返回的分别是三个级别的选中位置
                final String policyId = policyListBean.getList().get(position).getPolicyId();
                // The chosen policy is kept aside and written to row 1 by onSetPolicySuc.
                pendingPolicy = policyListBean.getList().get(position);
                presenter
                        .requestSetPolicy(policyId, itemId);
            }
        })
                .build();
        pvNoLinkOptions.setSelectOptions(getSelectedPolicyPos(policyName));
        pvNoLinkOptions.setPicker(options);//一级选择器
        pvNoLinkOptions.show();
    }

    @Override
    public void onSetPolicySuc() {
        // Updates row 1 only after a policy was picked and the rows have loaded, since row 1 is
        // the policy row.
        if (pendingPolicy != null && datas.size() > 1) {
            UpShelfPolicyBean policyBean = (UpShelfPolicyBean) datas.get(1);
            policyBean.name = pendingPolicy.getName();
            policyBean.desc = pendingPolicy.getDesc();
            policyBean.policyId = pendingPolicy.getPolicyId();
        }
        adapter.notifyItemChanged(1);
        // Reads the values back from row 1 so the next price submission uses the new id and the
        // picker preselects the new name next time.
        policyName = ((UpShelfPolicyBean) datas.get(1)).name;
        policyId = ((UpShelfPolicyBean) datas.get(1)).policyId;
    }

    /**
     * Validates each SKU row from index 2 onward and copies its skuId and price range into a
     * submit list. Returns null at the first invalid row after showing a toast, or an empty list
     * when there are no SKU rows. A row passes when both prices are non-empty, each reads at least
     * 0.01 through DataAccuracyUtils.getDoubleAccuracy, and min is below max: min 5 with max 8
     * passes, while min 8 with max 8 fails the range check.
     */
    public List<UpShelfSubItemBean> getSubmitBean() {
        List<UpShelfSubItemBean> subList = new ArrayList<>();
        if (datas.size() > 2) {
            for (int i = 2; i < datas.size(); i++) {
                UpShelfItemBean itemBean = (UpShelfItemBean) datas.get(i);
                UpShelfSubItemBean subItemBean = new UpShelfSubItemBean();
                subItemBean.skuId = itemBean.skuId;
                subItemBean.maxPrice = itemBean.maxPrice;
                subItemBean.minPrice = itemBean.minPrice;
                if (TextUtils.isEmpty(itemBean.minPrice) ||
                        DataAccuracyUtils.getDoubleAccuracy(itemBean.minPrice) < 0.01f ||
                        TextUtils.isEmpty(itemBean.maxPrice) ||
                        DataAccuracyUtils.getDoubleAccuracy(itemBean.maxPrice) < 0.01f) {
                    ToastUtils.show("商品价格不能为空，且商品价格要大于0");
                    return null;
                }
                //价格都不为空
                float fminPrice = Float.parseFloat(itemBean.minPrice);
                float fmaxPrice = Float.parseFloat(itemBean.maxPrice);
                if (fminPrice >= fmaxPrice) {
                    ToastUtils.show("请检查价格的范围");
                    return null;
                }
                subList.add(subItemBean);
            }
            return subList;
        } else {
            return subList;
        }
    }

    /**
     * 批量设置金额的对话框
     */
    private void showBatchSingleSalePrice() {
        // The dialog applies one min/max pair to every SKU and runs the same checks as
        // getSubmitBean before it closes.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_batchsingleprice, null, false);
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
                if (TextUtils.isEmpty(minPrice) || DataAccuracyUtils.getDoubleAccuracy(minPrice) < 0.01f ||
                        TextUtils.isEmpty(maxPrice) || DataAccuracyUtils.getDoubleAccuracy(maxPrice) < 0.01f) {
                    ToastUtils.show("商品价格不能为空，且商品价格要大于0");
                    return;
                }

                float fminPrice = Float.parseFloat(minPrice);
                float fmaxPrice = Float.parseFloat(maxPrice);
                if (fminPrice >= fmaxPrice) {
                    ToastUtils.show("请检查价格的范围");
                    return;
                }
                priceDialog.dismiss();
                // Arguments go maximum first, matching the parameter order of goBatchSetPrice.
                goBatchSetPrice(maxPrice, minPrice);
            }
        });
        priceDialog.show();
    }

    /**
     * 批量设置
     */
    private void goBatchSetPrice(String maxPrice, String minPrice) {
        // Overwrites the range of every SKU row before submitting, so the rows hold the new prices
        // whatever the request's outcome; the rows are only redrawn in onSetPriceSuc.
        if (datas.size() > 2) {
            for (int i = 2; i < datas.size(); i++) {
                UpShelfItemBean itemBean = (UpShelfItemBean) datas.get(i);
                itemBean.maxPrice = maxPrice;
                itemBean.minPrice = minPrice;
            }
        }
        goSetPrice();
    }

    /**
     * 设置价格
     */
    private void goSetPrice() {
        // A null list (invalid row, toast already shown) and an empty list (no SKUs) both stop
        // here without sending a request.
        List<UpShelfSubItemBean> subList = getSubmitBean();
        if (subList == null || subList.size() == 0) {
            return;
        }
        // All SKUs go in one request as a single JSON array of submit beans, together with the
        // current policy id.
        String skus = new Gson().toJson(subList);
        if (TextUtils.isEmpty(policyId)) {
            ToastUtils.show("请选择分销策略");
        } else {
            presenter
                    .requestSetBatchPrice(policyId, itemId, skus);
        }
    }

    @Override
    public void onSetPriceSuc() {
        // Redraws only the SKU rows, starting at index 2, so they show prices written by the batch
        // dialog.
        adapter.notifyItemRangeChanged(2, datas.size() - 2);
        KeyBoardUtils.hideKeyBoard(UpShelfActivity.this);
        ToastUtils.show("价格设置成功");
        EventBus.getDefault().post(new GoodsInfoChangeEvent());

    }

    @Override
    public void onUpSaleSuc() {
        // Any status other than off sale counts as on sale, and 0 is used here for that state.
        status = 0;
        tvUptoMarket.setText("下架");
        tvUptoMarket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goOffSale();
            }
        });
        ToastUtils.show("上架成功");
        EventBus.getDefault().post(new GoodsInfoChangeEvent());

    }

    /**
     * 下架
     */
    private void goOffSale() {
        List<String> itemIds = new ArrayList<>();
        itemIds.add(itemId);
        String mItemId = new Gson().toJson(itemIds);
        presenter.requestOffSale(mItemId);
    }

    @Override
    public void onOffSaleSuc() {
        // Mirrors onUpSaleSuc: the status and button switch back, so the next tap puts the item on
        // sale.
        status = SALE_STATE_OFFSALE;
        tvUptoMarket.setText("上架");
        tvUptoMarket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goUptoMarket();
            }
        });
        ToastUtils.show("下架成功");
        EventBus.getDefault().post(new GoodsInfoChangeEvent());
    }

    @Override
    public void onError(int code, String message) {
    }
}
