/*
 * Screen for choosing the goods that take part in a coupon or reduction. onCreate picks the goods
 * endpoint from the query parameters or from the launching URI. initView wires a hidden category
 * list, a paged goods list and a bottom bar, then asks the presenter for the first page. Results
 * come back through onLoadSuccess, which fills both adapters from the same bean, and picking a
 * category reloads the goods for that groupId. The add button collects the selected item ids from
 * the goods adapter and posts them on the default EventBus, as JSON and as a count label, before
 * the screen closes.
 */
package com.renvatra.flyseller.sales.coupon.goods;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.renvatra.flyseller.R;
import com.renvatra.flyseller.util.ToastUtils;
import com.renvatra.flyseller.util.event.SalesSelectGoodsSucEvent;
import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.widget.PtrRecyclerView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择参与活动的商品
 */
public class SalesCouponGoodsActivity extends BaseMvpActivity<ISalesCouponGoodsView, SalesCouponGoodsPresenter> implements ISalesCouponGoodsView, View.OnClickListener {

    /**
     * Fixed in onCreate and reused for every page and category request.
     */
    private String url;

    /**
     * Set by goAddChooseGoods and read by goPreLast, which also uses its size for the event label.
     */
    private List<String> itemIds;//提交用
    private String mItemIds;//提交用

    private final String defValue = "0";
    /**
     * Sent with every goods request. onLoadSuccess replaces it with the first group's value only
     * when it is empty.
     */
    private String groupId = defValue;
    private String couponId;
    private PtrRecyclerView prvCategoryItem;
    private SalesCouponGoodsCategoryAdapter categoryAdapter;
    private LinearLayout llCategoryItem;
    private PtrRecyclerView prvGoodsItem;
    private SalesCouponGoodsAdapter mainAdapter;
    private ImageView ivCategorySwitch;
    private TextView tvCategoryItemDesc;
    private LinearLayout llCheckAll;
    private ImageView ivCheckAll;
    private TextView tvAddCheooseGoods;
    /**
     * Mirrors whether the category list is showing; switchCategoryVisiable keeps the flag in step
     * with the view.
     */
    private boolean isShowCategory = false;
    /**
     * Kept equal to the check-all icon by checkAll.
     */
    private boolean isCheckAll = false;
    private String reduceId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_salescoupongoods;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        reduceId = getQueryParameter("reduceId");
        couponId = getQueryParameter("couponId");
        // reduceId takes precedence: when both ids are present, the reduction endpoint is used.
        if (!TextUtils.isEmpty(reduceId)) {
            url = "https://seller.example/mall_reduction/items";
        } else if (!TextUtils.isEmpty(couponId)) {
            url = "https://seller.example/mall_coupon/items";
        } else {
            //默认判断跳转链接来下发
            if (TextUtils.equals(getIntent().getData().getHost(), "salesCouponGoods")) {
                url = "https://seller.example/mall_coupon/items";
            } else {
                url = "https://seller.example/mall_reduction/items";
            }
        }
        setTitle("参与商品");
        titleBar.setRightImage(R.drawable.sales_ic_search);
        initView();
    }

    private void initView() {
        //分类商品
        prvCategoryItem = (PtrRecyclerView) findViewById(R.id.prv_categoryitem);
        prvCategoryItem.setMode(PtrRecyclerView.Mode.NONE);
        LinearLayoutManager llMgr = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        prvCategoryItem.setLayoutManager(llMgr);
        categoryAdapter = new SalesCouponGoodsCategoryAdapter(this);
        // Picking a category shows its name in the bottom bar and goes through setGroupId, which
        // reloads only when the group changes.
        categoryAdapter.setOnItemCheckListener((name, value) -> {
            tvCategoryItemDesc.setText(name);
            setGroupId(value);
        });
        prvCategoryItem.setAdapter(categoryAdapter);
        llCategoryItem = (LinearLayout) findViewById(R.id.ll_categoryitem);
        llCategoryItem.setOnClickListener(this);
        //主内容商品
        prvGoodsItem = (PtrRecyclerView) findViewById(R.id.prv_goodsitem);
        prvGoodsItem.setRefreshListener(new PtrRecyclerView.OnRefreshListener() {
            @Override
            public void onPullDown() {
                presenter.requestGoods(url, groupId, reduceId, couponId);
            }

            @Override
            public void onPullUp() {
                // Once the presenter reports the end, pull-up only stops the refresh indicator and
                // requests no further page.
                if (!presenter.isEnd()) {
                    presenter.requestGoodsMore(url, groupId, reduceId, couponId);
                } else {
                    prvGoodsItem.refreshComplete();
                }
            }
        });
        LinearLayoutManager llMainMgr = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        prvGoodsItem.setLayoutManager(llMainMgr);
        mainAdapter = new SalesCouponGoodsAdapter(this);
        mainAdapter.setOnCheckedListener(new SalesCouponGoodsAdapter.OnCheckedListener() {
            @Override
            public void onChecked(boolean isAllChecked) {
                // After each item tap the adapter reports whether every item is now selected,
                // which keeps the check-all icon in step.
                checkAll(isAllChecked);
            }
        });
        prvGoodsItem.setAdapter(mainAdapter);
        //底部
        ivCategorySwitch = (ImageView) findViewById(R.id.iv_category);
        ivCategorySwitch.setOnClickListener(this);
        tvCategoryItemDesc = (TextView) findViewById(R.id.tv_category_desc);
        llCheckAll = (LinearLayout) findViewById(R.id.ll_check_all);
        llCheckAll.setOnClickListener(this);
        ivCheckAll = (ImageView) findViewById(R.id.iv_check_all);
        tvAddCheooseGoods = (TextView) findViewById(R.id.tv_add_choose_goods);
        tvAddCheooseGoods.setOnClickListener(this);
        // Starts with the category list hidden, since isShowCategory is false.
        switchCategoryVisiable(isShowCategory);
        presenter.requestGoods(url, groupId, reduceId, couponId);
    }

    private void setGroupId(String groupId) {
        //只有改变了才去请求更新
        if (!TextUtils.equals(this.groupId, groupId)) {
            // The new value is passed directly because this.groupId is updated only after this
            // call. Example: the current group is "0" and "5" is picked, so the request goes out
            // with "5" and the field becomes "5"; picking "5" again sends nothing but still hides
            // the list.
            presenter.requestGoods(url, groupId, reduceId, couponId);
        }
        this.groupId = groupId;
        switchCategoryVisiable(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_category:
            case R.id.ll_categoryitem:
                // Both the arrow and the category bar toggle the category list.
                isShowCategory = !isShowCategory;
                switchCategoryVisiable(isShowCategory);
                break;
            case R.id.ll_check_all:
                // The flag is flipped from its last recorded value, then the icon and every item's
                // selection are set to match it.
                isCheckAll = !isCheckAll;
                checkAll(isCheckAll);
                mainAdapter.setSelectAll(isCheckAll);
                break;
            case R.id.tv_add_choose_goods:
                goAddChooseGoods();
                break;
        }
    }

    private void goAddChooseGoods() {
        itemIds = mainAdapter.getItemIds();
        // An empty selection shows a toast and keeps the screen open.
        if (itemIds == null || itemIds.size() == 0) {
            ToastUtils.show("请选择你要添加的商品");
        } else {
            // The ids go out as a JSON array string. For example, ids 11 and 12 become ["11","12"]
            // and the label reads 2件商品.
            mItemIds = new Gson().toJson(itemIds);
            goPreLast();
        }
    }

    private void goPreLast() {
        // The count label is built from itemIds, so goAddChooseGoods must have set it before this
        // runs.
        EventBus.getDefault().post(new SalesSelectGoodsSucEvent(mItemIds, itemIds.size() + "件商品"));
        finish();
    }

    private void switchCategoryVisiable(boolean isShowCategory) {
        this.isShowCategory = isShowCategory;
        prvCategoryItem.setVisibility(isShowCategory ? View.VISIBLE : View.GONE);
    }

    @NonNull
    @Override
    public SalesCouponGoodsPresenter createPresenter() {
        return new SalesCouponGoodsPresenter();
    }

    @Override
    public void onLoadSuccess(SalesCouponGoodsBean bean, boolean isFirstPage) {
        // The refresh indicator is stopped for every result, even a null bean.
        prvGoodsItem.refreshComplete();
        if (bean != null) {
            // A first page replaces both lists. Later pages only append goods and leave the
            // categories and groupId unchanged.
            if (isFirstPage) {
                if (TextUtils.isEmpty(groupId)) {
                    if (bean != null && bean.getGroupList() != null && bean.getGroupList().size() > 0) {
                        //默认选中第一个分组
                        groupId = bean.getGroupList().get(0).getValue();
                    } else {
                        groupId = defValue;
                    }
                }
                categoryAdapter.setData(bean);
                // Marks the group matching groupId so the category list shows the current choice.
                categoryAdapter.setSelected(groupId);
                categoryAdapter.notifyDataSetChanged();
                mainAdapter.setData(bean);
            } else {
                mainAdapter.addData(bean);
            }
            // The check-all icon and flag are recomputed from the items, so appending a page with
            // unselected items clears them.
            checkAll(mainAdapter.isSelectAll());
        }
    }

    private void checkAll(boolean isCheckAll) {
        this.isCheckAll = isCheckAll;
        ivCheckAll.setImageResource(isCheckAll ? R.drawable.goodsmanage_ic_checked : R.drawable.goodsmanage_ic_unchecked);
    }

    @Override
    public void onError(int code, String message) {
        // A failure only stops the refresh indicator; the code and message are not shown.
        prvGoodsItem.refreshComplete();
    }

    @Override
    public void onChooseAddSuc() {
        // Posts the event and closes, using the ids stored by the last goAddChooseGoods call.
        goPreLast();
    }

}
