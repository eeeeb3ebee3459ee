/*
 * Shows one sale-status tab of a shop's goods in a pull-to-refresh list and runs per-item and
 * batch operations on those goods. The presenter loads pages through requestGoodsList and
 * requestGoodsListMore and answers in onLoadSuccess, which stores the first page in bean and feeds
 * the adapter; onError, onOperateSuc and onGainPopularizeDataSuc are its other callbacks. Each
 * operation picks its request url from isDistirbution, builds a JSON array of ids from either one
 * tapped item or the selected items in bean, and passes both to requestOperate. The host is cast
 * to ShopGoodsManageActivity to switch its top-right control and to refresh after an operation, so
 * the fragment must live in that activity.
 */
package com.renvatra.flyseller.goodsManage.home.GoodsManageItem;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.renvatra.flyseller.MyApplication;
import com.renvatra.flyseller.R;
import com.renvatra.flyseller.goodsManage.home.GoodsManageAdapter;
import com.renvatra.flyseller.goodsManage.home.GoodsManageBean;
import com.renvatra.flyseller.goodsManage.home.SelfPopularizeBean;
import com.renvatra.flyseller.goodsManage.home.ShopGoodsManageActivity;
import com.renvatra.flyseller.util.ToastUtils;
import com.renvatra.flyseller.widget.DialogShareFragment;
import com.jalrodex.common.fragment.BaseMvpFragment;
import com.jalrodex.common.route.UriDispatcher;
import com.jalrodex.common.util.ScreenUtils;
import com.jalrodex.common.widget.CommonAlertDialog;
import com.jalrodex.common.widget.PtrRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品管理列表页
 */
public class GoodsManageItemFragment extends BaseMvpFragment<IGoodsManageItemView, GoodsManageItemPresenter> implements IGoodsManageItemView, View.OnClickListener {

    /**
     * Replaced only by a refresh in onLoadSuccess; the bottom-bar clicks check its list before
     * acting, and getItemIds reads the selection flags from it.
     */
    private GoodsManageBean bean; // 请求的数据实体

    /**
     * Taken from getContext in onCreate and cast to ShopGoodsManageActivity in switchBottom, so it
     * must be that activity.
     */
    private Context context;

    private GoodsManageAdapter mainAdapter;

    /**
     * The int "status" argument as text for the presenter's list requests; intStatus holds the
     * same number for comparisons with SALE_STATE_OFFSALE.
     */
    private String status; // 商品状态

    /**
     * Null until setGroupId is called, and passed unchanged to every list request.
     */
    private String groupId; // 分组ID

    private int intStatus; // 商品状态

    /**
     * Endpoint for the next requestOperate call, assigned by the operation methods from the parsed
     * isDistirbution value.
     */
    private String url; // 网络请求url

    /**
     * Compared with Integer.parseInt(isDistirbution) to choose menus, routes and endpoints; any
     * other number takes the distribution branch.
     */
    private final int GOODS_TYPE_SELF = 0; // 自营商品

    private final int GOODS_TYPE_DISTRIBUTE = 1; // 分销商品

    /**
     * When intStatus equals this, menus and the bottom bar show up-shelf and hide off-shelf; for
     * any other status it is the reverse.
     */
    private final int SALE_STATE_OFFSALE = 2;  // 销售状态-下架

    /**
     * Kept as text and parsed with Integer.parseInt wherever a branch is chosen, so it must hold a
     * decimal integer or those calls throw NumberFormatException.
     */
    private String isDistirbution = "0"; // 是否是分销商品

    // 控件区
    private LinearLayout llBatchManage, llEditBottom, llUptoTop, llDelete, llOffShelf, llUpShelf, llSelectAll; // 批量操作,编辑布局,置顶,删除,下架,上架,全选布局

    private ImageView ivSelected; // 全选操作

    private TextView tvBatchManage; // 批量操作

    private PtrRecyclerView prvMain; // 主布局

    private PopupWindow selfPop, distributePop; // 自营弹窗,分销弹窗

    /**
     * Written only by switchBottom, together with the visibility of the two bottom bars.
     */
    private boolean isBatchEdit = false; // 是否处于批量编辑状态

    /**
     * Mirrored by the ivSelected icon; changed by the adapter callback, the select-all click,
     * goSelectAll and justEditSelectAllState.
     */
    private boolean isSelectAll; // 是否处于全选状态

    /**
     * Ids sent with the last operation: a single-item call appends to it, a batch call replaces it
     * with getItemIds, and it is cleared on operation success and on any error.
     */
    private List<String> itemIds = new ArrayList<>(); // 批量操作的商品ID

    /**
     * Stored by onGainPopularizeDataSuc before the share dialog opens.
     */
    private SelfPopularizeBean selfPopularizeBean; // 推广实体

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be set before onCreate; a missing "status" key reads as 0 through
        // Bundle.getInt.
        Bundle bundle = getArguments();
        status = bundle.getInt("status") + "";
        intStatus = bundle.getInt("status");
        context = getContext();
        // When the application-wide supportDistributionRange is 2 the tab starts in self-run mode.
        if (MyApplication.supportDistributionRange == 2) {
            isDistirbution = "0";
        }
    }

    /**
     * 动态分销切换
     *
     * @param isRefresh      是否刷新
     */
    public void setIsDistribution(String isDistribution, boolean isRefresh) {
        // Needs initView to have run, since mainAdapter and the bottom buttons are created there;
        // the text is parsed once for the adapter and once for the buttons.
        this.isDistirbution = isDistribution;
        // 适配器刷新状态
        mainAdapter.setIsDistribution(Integer.parseInt(isDistribution));
        // 根据状态切换底部按钮
        goSwitchBottomBtn(Integer.parseInt(isDistribution), intStatus);
        // Without isRefresh only the adapter mode and buttons change and the loaded list stays as
        // it was; with it the first page is reloaded using the new mode and the current groupId.
        if (isRefresh) {
            // 请求新数据
            presenter.requestGoodsList(status, isDistribution, groupId);
        }
    }

    /**
     * 商品分组切换
     *
     * @param isRefresh 是否刷新
     */
    public void setGroupId(String groupId, boolean isRefresh) {
        // Only stored unless isRefresh is true; the next list request from a pull or operation
        // picks it up.
        this.groupId = groupId;
        if (isRefresh) {
            presenter.requestGoodsList(status, isDistirbution, groupId);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_goodsmanageitem;
    }

    @Override
    protected void initView(View view) {
        // The bottom buttons must be found before switchBottom and goSwitchBottomBtn run below,
        // because both set their visibility.
        llSelectAll = view.findViewById(R.id.ll_select_all);
        llSelectAll.setOnClickListener(this);

        ivSelected = view.findViewById(R.id.iv_select);

        llUptoTop = view.findViewById(R.id.ll_uptotop);

        llUptoTop.setOnClickListener(this);

        llDelete = view.findViewById(R.id.ll_delete);

        llDelete.setOnClickListener(this);

        llOffShelf = view.findViewById(R.id.ll_offshelf);

        llOffShelf.setOnClickListener(this);

        llUpShelf = view.findViewById(R.id.ll_upshelf);

        llUpShelf.setOnClickListener(this);

        prvMain = view.findViewById(R.id.prv_main);

        LinearLayoutManager mainLlMgr = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);

        prvMain.setLayoutManager(mainLlMgr);

        // Pull-down reloads the first page with the current mode and group; pull-up asks for the
        // next page only while the presenter reports more data.
        prvMain.setRefreshListener(new PtrRecyclerView.OnRefreshListener() {
            @Override
            public void onPullDown() {
                presenter.requestGoodsList("" + status, "" + isDistirbution, groupId);
            }

            @Override
            public void onPullUp() {
                if (!presenter.isEnd()) {
                    presenter.requestGoodsListMore(status, isDistirbution, groupId);
                } else {
                    // No load callback follows in this branch, so the indicator is stopped here
                    // directly.
                    prvMain.refreshComplete();
                }
            }
        });

        mainAdapter = new GoodsManageAdapter(context);

        // Initial adapter mode comes from onCreate and is updated later by setIsDistribution.
        mainAdapter.setIsDistribution(Integer.parseInt(isDistirbution));

        // 数据适配
        mainAdapter.setOnItemChangeListener(new GoodsManageAdapter.ItemChangeListener() {
            // Each row's menu is chosen by the current mode, and the tab status is passed so the
            // menu shows either up-shelf or off-shelf.
            @Override
            public void onPop(View view, String itemId) {
                // 如果是自营
                int type = Integer.parseInt(isDistirbution);
                if (type == GOODS_TYPE_SELF) {
                    showSelfPop(view, intStatus, itemId);
                } else {
                    showDistributePop(view, intStatus, itemId);
                }
            }

            // The adapter reports when its selection becomes all or not all; only the flag and
            // icon follow, the list is left alone.
            @Override
            public void onSelectedAll(boolean isSelectedAll) {
                isSelectAll = isSelectedAll;
                ivSelected.setImageResource(isSelectAll ? R.drawable.goodsmanage_ic_checked : R.drawable.goodsmanage_ic_unchecked);
            }
        });

        prvMain.setAdapter(mainAdapter);

        llBatchManage = view.findViewById(R.id.ll_batchmanage);

        tvBatchManage = view.findViewById(R.id.tv_batchmanage);

        tvBatchManage.setOnClickListener(this);

        llEditBottom = view.findViewById(R.id.ll_edit_bottom);

        // Starts in normal mode, which also tells the host activity to show its non-edit top-right
        // control; the bottom buttons are then set for self-run mode and the first page is
        // requested.
        switchBottom(false);

        // 根据状态切换底部按钮
        goSwitchBottomBtn(GOODS_TYPE_SELF, intStatus);

        // 请求数据
        presenter.requestGoodsList(status, isDistirbution + "", groupId);
    }

    @Override
    public void onClick(View v) {
        // Each bottom action does nothing while bean has no items; passing null as the item id
        // makes the action use the current selection from getItemIds.
        switch (v.getId()) {
            case R.id.ll_uptotop: // 置顶
                if (!isBeanEmpty(bean)) {
                    goTop(null);
                }
                break;
            case R.id.ll_delete: // 删除
                if (!isBeanEmpty(bean)) {
                    showDelete(null);
                }
                break;
            case R.id.ll_offshelf: // 下架
                if (!isBeanEmpty(bean)) {
                    showOffSale(null);
                }
                break;
            case R.id.ll_upshelf: // 上架
                if (!isBeanEmpty(bean)) {
                    showUpSale(null);
                }
                break;
            // Batch edit is entered only when there are items to select; otherwise a toast tells
            // the user there is nothing to edit.
            case R.id.tv_batchmanage: // 批量管理-编辑
                if (!isBeanEmpty(bean)) {
                    switchBottom(true);
                } else {
                    ToastUtils.show("您没有商品可编辑哦，亲！");
                }
                break;
            case R.id.ll_select_all: // 全选
                if (!isBeanEmpty(bean)) {
                    // The flag is flipped first and then pushed to the adapter, so tapping twice
                    // selects all and then clears all.
                    isSelectAll = !isSelectAll;
                    goSelectAll(isSelectAll);
                }
                break;
        }
    }

    /**
     * 是否为空bean
     */
    private boolean isBeanEmpty(GoodsManageBean bean) {
        // True for a null bean, a null list or an empty list.
        return bean == null || bean.getList() == null || bean.getList().size() == 0;
    }

    @Override
    public void onOperateSuc() {
        // Refreshing goes through the host activity (goRefresh(true, false)) rather than reloading
        // this tab directly.
        itemIds.clear();
        goRefresh(true, false);
    }

    /**
     * 全选
     */
    public void goSelectAll(boolean selectAll) {
        // Unlike justEditSelectAllState, this also pushes the selection into the adapter rows.
        isSelectAll = selectAll;
        mainAdapter.setSelectedAll(selectAll);
        ivSelected.setImageResource(isSelectAll ? R.drawable.goodsmanage_ic_checked : R.drawable.goodsmanage_ic_unchecked);
    }

    /**
     * 只修改全选状态，不改动列表
     */
    public void justEditSelectAllState(boolean selectAll) {
        // Used on refresh so the icon resets while the adapter's data is being replaced by
        // setData.
        isSelectAll = selectAll;
        ivSelected.setImageResource(isSelectAll ? R.drawable.goodsmanage_ic_checked : R.drawable.goodsmanage_ic_unchecked);
    }

    /**
     * 切换底部正常状态和编辑状态
     */
    public void switchBottom(boolean isBatchEdit) {
        // Switches between the batch-manage bar and the edit bar, puts the adapter in or out of
        // edit mode and tells the host activity to swap its top-right control.
        this.isBatchEdit = isBatchEdit;
        llBatchManage.setVisibility(isBatchEdit ? View.GONE : View.VISIBLE);
        llEditBottom.setVisibility(isBatchEdit ? View.VISIBLE : View.GONE);
        mainAdapter.setIsEdit(isBatchEdit);
        ((ShopGoodsManageActivity) context).switchTopRight(isBatchEdit, this);
    }

    /**
     * 弹出分销商品菜单
     */
    private void showDistributePop(View parentView, int status, String itemId) {
        // Both menus are dismissed and dropped first so at most one row menu is open at a time.
        if (distributePop != null) {
            if (distributePop.isShowing()) {
                distributePop.dismiss();
            }
            distributePop = null;
        }
        if (selfPop != null) {
            if (selfPop.isShowing()) {
                selfPop.dismiss();
            }
            selfPop = null;
        }
        // The menu is inflated again on each call, and its listeners capture this row's itemId.
        View distributeView = View.inflate(context, R.layout.item_pop_distribute, null);
        LinearLayout llEdit = distributeView.findViewById(R.id.ll_edit);
        llEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                distributePop.dismiss();
                // 去编辑
                goEdit(itemId);
            }
        });
        LinearLayout llOffShelf = distributeView.findViewById(R.id.ll_offshelf);
        // Exactly one of off-shelf and up-shelf is visible; for status 2 only up-shelf shows.
        llOffShelf.setVisibility(status == SALE_STATE_OFFSALE ? View.GONE : View.VISIBLE);
        llOffShelf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                distributePop.dismiss();
                showOffSale(itemId);
            }
        });

        LinearLayout llUpShelf = distributeView.findViewById(R.id.ll_upshelf);
        llUpShelf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                distributePop.dismiss();
                showUpSale(itemId);
            }
        });
        llUpShelf.setVisibility(status == SALE_STATE_OFFSALE ? View.VISIBLE : View.GONE);
        // Wraps its content; a background drawable is set so that setOutsideTouchable can dismiss
        // the menu on touches outside it, and the negative offsets move it left of and up over the
        // anchor row.
        distributePop = new PopupWindow(distributeView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        distributePop.setOutsideTouchable(true);
        distributePop.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00ffffff")));
        distributePop.showAsDropDown(parentView, ScreenUtils.dp2px(-110f), ScreenUtils.dp2px(-55f));
    }

    /**
     * 下架
     */
    private void goOffSale(String itemId) {
        // Self-run goods and distributed goods use different off-shelf endpoints.
        int type = Integer.parseInt(isDistirbution);
        if (type == GOODS_TYPE_SELF) {
            url = "https://seller.shop.example/mall_item/pull_off";
        } else {
            url = "https://seller.shop.example/mall_item_distribution/pull_off";
        }

        String mItemIds;
        // A tapped item is appended to itemIds and the whole list is serialized; with no id,
        // itemIds becomes the current selection, e.g. two selected ids a and b are sent as
        // ["a","b"].
        if (!TextUtils.isEmpty(itemId)) {
            itemIds.add(itemId);
            mItemIds = new Gson().toJson(itemIds);
        } else {
            itemIds = getItemIds();
            mItemIds = new Gson().toJson(itemIds);
        }
        presenter.requestOperate(url, mItemIds);
    }

    /**
     * 弹出删除弹窗
     */
    private void showDelete(String itemId) {
        // Confirmation comes first; only the positive button continues to goDelete, with null
        // meaning the batch selection.
        CommonAlertDialog deleteDialog = new CommonAlertDialog(context);
        deleteDialog.setMessage("确定要删除选中的商品吗?");
        deleteDialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog.dismiss();
                goDelete(itemId);
            }
        });
        deleteDialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog.dismiss();
            }
        });
    }

    /**
     * 去编辑
     */
    private void goEdit(String itemId) {
        // Self-run goods open the item creation route and distributed goods the upShelf route,
        // both with the item id in the query.
        int type = Integer.parseInt(isDistirbution);

        if (type == GOODS_TYPE_SELF) {
            UriDispatcher.getInstance().dispatch(context, "flylamp://itemCreate?itemId=" + itemId); // 去编辑
        } else {
            // 去编辑
            UriDispatcher.getInstance().dispatch(context, "flylamp://upShelf?itemId=" + itemId); // 去编辑
        }
    }

    /**
     * 删除
     */
    private void goDelete(String itemId) {

        // The endpoint is assigned only in the self-run branch.
        int type = Integer.parseInt(isDistirbution);
        // 自营
        if (type == GOODS_TYPE_SELF) {
            url = "https://seller.shop.example/mall_item/delete";
        }

        String mItemIds;

        if (!TextUtils.isEmpty(itemId)) {
            itemIds.add(itemId);
            mItemIds = new Gson().toJson(itemIds);
        } else {
            itemIds = getItemIds();
            // An empty batch selection shows a toast and returns without sending a request.
            if (itemIds.size() == 0) {
                ToastUtils.show("您还没有选中的条目");
                return;
            }
            mItemIds = new Gson().toJson(itemIds);
        }
        presenter.requestOperate(url, mItemIds);
    }

    /**
     * 置顶
     */
    private void goTop(String itemId) {

        // The endpoint is assigned only in the self-run branch; this action runs without a
        // confirmation dialog.
        int type = Integer.parseInt(isDistirbution);
        // 自营
        if (type == GOODS_TYPE_SELF) {
            url = "https://seller.shop.example/mall_item/stick";
        }

        String mItemIds;

        if (!TextUtils.isEmpty(itemId)) {
            itemIds.add(itemId);
            mItemIds = new Gson().toJson(itemIds);
        } else {
            itemIds = getItemIds();
            // An empty batch selection shows a toast and returns without sending a request.
            if (itemIds.size() == 0) {
                ToastUtils.show("请选择要置顶的商品");
                return;
            }
            mItemIds = new Gson().toJson(itemIds);
        }

        presenter.requestOperate(url, mItemIds);
    }

    /**
     * 请求推广数据
     */
    private void goPopularize(String itemId) {
        // The result arrives asynchronously in onGainPopularizeDataSuc, which opens the share
        // dialog.
        presenter.requestPopularize(itemId);
    }

    @Override
    public void onGainPopularizeDataSuc(SelfPopularizeBean bean) {
        selfPopularizeBean = bean;
        showPopularize(bean);
    }

    /**
     * 弹出推广窗口
     */
    private void showPopularize(SelfPopularizeBean bean) {
        // Reads title, description, url and image from the share part of the result, so getShare
        // must not return null.
        DialogShareFragment.show(getChildFragmentManager(), bean.getShare().getShareTitle(), bean.getShare().getShareDesc(), bean.getShare().getShareUrl(), bean.getShare().getShareImg(), "推广", null, null);
    }

    /**
     * 去编辑商品分组
     */
    private void goCategory(String itemId) {
        // Opens the goods group screen in edit mode for this item, through an intent resolved by
        // UriDispatcher and started from this fragment.
        Intent intent = UriDispatcher.getInstance().getUriIntent(getActivity(), Uri.parse("flylamp://goodsGroup"));
        intent.putExtra("itemId", itemId);
        intent.putExtra("from", "edit");
        startActivity(intent);
    }

    /**
     * 获取选中的商品ID列表
     */
    private List<String> getItemIds() {
        // Builds a new list on each call, in the order of bean's list, holding only rows flagged
        // as selected; it is empty when nothing is loaded.
        List<String> itemIds = new ArrayList<>();

        if (bean != null && bean.getList() != null && bean.getList().size() > 0) {
            for (GoodsManageBean.ListBean itemBean : bean.getList()) {
                if (itemBean.isSelected()) {
                    itemIds.add(itemBean.getItemId());
                }
            }
        }
        return itemIds;
    }

    /**
     * 上架
     */
    private void goUpSale(String itemId) {
        // Self-run goods and distributed goods use different put-on endpoints.
        int type = Integer.parseInt(isDistirbution);
        if (type == GOODS_TYPE_SELF) {
            url = "https://seller.shop.example/mall_item/put_on";
        } else {
            url = "https://seller.shop.example/mall_item_distribution/put_on";
        }

        String mItemIds;
        if (!TextUtils.isEmpty(itemId)) {
            itemIds.add(itemId);
            mItemIds = new Gson().toJson(itemIds);
        } else {
            itemIds = getItemIds();
            mItemIds = new Gson().toJson(itemIds);
        }
        presenter.requestOperate(url, mItemIds);
    }

    /**
     * 弹出上架弹窗
     */
    private void showUpSale(String itemId) {
        CommonAlertDialog upSaleDialog = new CommonAlertDialog(context);
        upSaleDialog.setMessage("确定将选中的商品上架?");
        upSaleDialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upSaleDialog.dismiss();
                // The selection is checked when the user confirms, not when the dialog is built;
                // with no item id and nothing selected a toast is shown and no request is made.
                if (TextUtils.isEmpty(itemId) && getItemIds().size() == 0) {
                    ToastUtils.show("请选择要上架的商品");
                    return;
                }
                goUpSale(itemId);
            }
        });
        upSaleDialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upSaleDialog.dismiss();
            }
        });
    }

    /**
     * 弹出下架弹窗
     */
    private void showOffSale(String itemId) {
        CommonAlertDialog offSaleDialog = new CommonAlertDialog(context);
        offSaleDialog.setMessage("确定将选中的商品下架?");
        offSaleDialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                offSaleDialog.dismiss();
                // Same check as for up-shelf: a batch off-shelf with nothing selected stops at a
                // toast.
                if (TextUtils.isEmpty(itemId) && getItemIds().size() == 0) {
                    ToastUtils.show("请选择要下架的商品");
                    return;
                }
                goOffSale(itemId);
            }
        });
        offSaleDialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                offSaleDialog.dismiss();
            }
        });
    }

    /**
     * 弹出自营商品菜单
     */
    private void showSelfPop(View parentView, int status, String itemId) {

        // Both menus are dismissed and dropped first so at most one row menu is open at a time.
        if (selfPop != null) {
            if (selfPop.isShowing()) {
                selfPop.dismiss();
            }
            selfPop = null;
        }

        if (distributePop != null) {
            if (distributePop.isShowing()) {
                distributePop.dismiss();
            }
            distributePop = null;
        }

        View selfView = View.inflate(context, R.layout.item_pop_self, null);
        LinearLayout llEdit, llOffShelf, llCategory, llDelete, llPopularize, llUpShelf, llUptoTop;

        llEdit = selfView.findViewById(R.id.ll_edit);
        llEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selfPop.dismiss();
                goEdit(itemId);
            }
        });
        llOffShelf = selfView.findViewById(R.id.ll_offshelf);
        llOffShelf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selfPop.dismiss();
                showOffSale(itemId);
            }
        });

        // Off-shelf is hidden and up-shelf shown (below) when the tab status is 2, and the reverse
        // otherwise.
        llOffShelf.setVisibility(status == SALE_STATE_OFFSALE ? View.GONE : View.VISIBLE);

        llCategory = selfView.findViewById(R.id.ll_category);

        llCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selfPop.dismiss();
                goCategory(itemId);
            }
        });

        llDelete = selfView.findViewById(R.id.ll_delete);

        llDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selfPop.dismiss();
                showDelete(itemId);
            }
        });

        llPopularize = selfView.findViewById(R.id.ll_popularize);

        llPopularize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selfPop.dismiss();
                // Each menu action dismisses the menu before starting its own flow.
                goPopularize(itemId);
            }
        });

        llUpShelf = selfView.findViewById(R.id.ll_upshelf);

        llUpShelf.setVisibility(status == SALE_STATE_OFFSALE ? View.VISIBLE : View.GONE);

        llUpShelf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selfPop.dismiss();
                // 上架
                showUpSale(itemId);
            }
        });

        llUptoTop = selfView.findViewById(R.id.ll_uptotop);

        llUptoTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pin-to-top goes straight to the request, while off-shelf, up-shelf and delete
                // first ask for confirmation.
                selfPop.dismiss();
                // 置顶
                goTop(itemId);
            }
        });

        selfPop = new PopupWindow(selfView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        selfPop.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00ffffff")));
        selfPop.setOutsideTouchable(true);
        // Same transparent background and outside-touch dismissal as the distribution menu, with a
        // larger leftward offset.
        selfPop.showAsDropDown(parentView, ScreenUtils.dp2px(-225f), ScreenUtils.dp2px(-55f));
    }

    /**
     * 关闭弹窗
     */
    public void goDismiss() {
        // Public so the host can close any open row menu; both references are dropped afterwards
        // so the next open starts fresh.
        if (selfPop != null) {
            selfPop.dismiss();
            selfPop = null;
        }
        if (distributePop != null) {
            distributePop.dismiss();
            distributePop = null;
        }
    }

    /**
     * 根据条件切换底部按钮
     */
    private void goSwitchBottomBtn(int isDisitribution, int status) {
        // 自营
        if (isDisitribution == GOODS_TYPE_SELF || MyApplication.supportDistributionRange == 2) {
            // Pin-to-top and delete show in self-run mode, or in any mode when
            // supportDistributionRange is 2.
            llUptoTop.setVisibility(View.VISIBLE);
            llDelete.setVisibility(View.VISIBLE);
        } else {
            llUptoTop.setVisibility(View.GONE);
            llDelete.setVisibility(View.GONE);
        }
        // For status 2 off-shelf is hidden and up-shelf shown; any other status shows off-shelf
        // only.
        llOffShelf.setVisibility(status == SALE_STATE_OFFSALE ? View.GONE : View.VISIBLE);
        llUpShelf.setVisibility(status == SALE_STATE_OFFSALE ? View.VISIBLE : View.GONE);
    }


    @Override
    public GoodsManageItemPresenter createPresenter() {
        return new GoodsManageItemPresenter();
    }

    @Override
    public void onLoadSuccess(GoodsManageBean bean, boolean isRefresh) {
        // The refresh indicator stops first, so a null page still ends the loading state while the
        // list stays unchanged.
        prvMain.refreshComplete();
        if (bean != null) {
            if (isRefresh) {
                // A first page resets the select-all state and replaces bean, so earlier
                // selections are gone.
                justEditSelectAllState(false);
                this.bean = bean;
                mainAdapter.setData(bean);
            } else {
                // Appending to this.bean needs an earlier refresh to have set it; the adapter holds
                // this.bean, so the next page's items are added to the same list that getItemIds reads.
                mainAdapter.addData(bean);
            }
        }

    }

    @Override
    public void onError(int code, String message) {
        // The last operation's ids are dropped and the indicator stopped; the list already shown
        // is kept.
        itemIds.clear();
        prvMain.refreshComplete();
    }

    /**
     * 刷新
     */
    private void goRefresh(boolean isRefreshTab, boolean isRefreshCur) {
        // The first flag asks the host activity to refresh its tabs; the second reloads only this
        // tab's first page.
        if (isRefreshTab) {
            ((ShopGoodsManageActivity) getActivity()).goGoRefresh();
        }
        if (isRefreshCur) {
            presenter.requestGoodsList(status, isDistirbution, groupId);
        }
    }
}
