/*
 * Shows one goods item's details and lets the seller edit, group, delete, put on or pull off that
 * item, or change its distribution policy. The item id and the isDistribution flag come from the
 * route's query parameters, and together with a global setting they fix the isSelf mode, which
 * decides which bottom buttons appear and what they do. The presenter is asked for the policy list
 * once in onCreate and for the item on every onResume. Its results come back through the
 * IGoodsDetailView callbacks, which refresh the adapter and rebind the buttons. Changes are
 * broadcast with GoodsTypeChangeEvent.
 */
package com.renvatra.flyseller.goodsManage.goodsdetail;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.renvatra.flyseller.MyApplication;
import com.renvatra.flyseller.R;
import com.renvatra.flyseller.util.ToastUtils;
import com.renvatra.flyseller.util.event.GoodsTypeChangeEvent;
import com.renvatra.flyseller.widget.DialogShareFragment;
import com.renvatra.flyseller.goodsAdd.policy.PolicyListBean;
import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.route.UriDispatcher;
import com.jalrodex.common.util.ScreenUtils;
import com.jalrodex.common.widget.CommonAlertDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GoodsDetailActivity extends BaseMvpActivity<IGoodsDetailView, GoodsDetailPresenter> implements IGoodsDetailView {

    /**
     * Compared with the parsed isDistribution parameter. A missing parameter parses as 0, so it
     * counts as self.
     */
    private final int GOODS_TYPE_SELF = 0;
    /**
     * The status value for which the sale button reads as put-on and opens the put-on dialog. Any
     * other status gets the pull-off label and dialog.
     */
    private final int SALE_TYPE_OFF_SALE = 2;

    private PopupWindow editWindow;
    private String itemId;
    private TextView tvRightBtn, tvMidBtn;
    private GoodsDetailAdapter adapter;
    /**
     * Last sale status, read by the button listeners at click time rather than when they are
     * bound, so a later load or success callback changes what the next click does.
     */
    private int status;
    private TextView tvInvalid;
    private RecyclerView listView;
    private String shareTitle;
    private String shareDesc;
    private String shareImage;
    private String shareUrl;
    private boolean isSelf;
    /**
     * Cached copy of the last loaded detail. The policy picker edits its policy in place, and
     * onSetPolicySuc hands it back to the adapter.
     */
    private GoodsDetailBean response;

    private String policyId;
    /**
     * Display strings built in the same order as policyListBean.getList(), so a picker index
     * addresses both. Stays null until the policy list request succeeds.
     */
    private List<String> policies;

    private LinearLayout llBottom;
    private TextView tvLeftBtn;
    private PolicyListBean policyListBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("商品详情");

        itemId = getQueryParameter("itemId");
        llBottom = (LinearLayout) findViewById(R.id.ll_bottom);

        // Integer.parseInt throws NumberFormatException on a non-numeric value. An empty or absent
        // value keeps 0.
        String strIsDistribution = getQueryParameter("isDistribution");
        int isDistribution = 0;
        if (!TextUtils.isEmpty(strIsDistribution)) {
            isDistribution = Integer.parseInt(strIsDistribution);
        }
        // Example: isDistribution "1" with supportDistributionRange not 2 gives isSelf false. An
        // absent value gives 0, so isSelf is true.
        isSelf = (isDistribution == GOODS_TYPE_SELF || MyApplication.supportDistributionRange == 2);

        // The presenter receives the id before any request is made.
        presenter.setItemId(itemId);
        adapter = new GoodsDetailAdapter(this, isSelf);
        adapter.setOnViewClickListener(onViewClickListener);
        listView = (RecyclerView) findView(R.id.listView);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        listView.setLayoutManager(layoutManager);
        listView.setAdapter(adapter);

        tvInvalid = (TextView) findViewById(R.id.tv_invalid);
        tvInvalid.setVisibility(View.GONE);

        tvLeftBtn = (TextView) findViewById(R.id.tv_left_btn);
        // In self mode the left button opens the edit popup. Otherwise it routes to the up-shelf
        // page for this item.
        tvLeftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isSelf) {
                    showEditPopWindow();
                } else {
                    UriDispatcher.getInstance().dispatch(GoodsDetailActivity.this, "flylamp://upShelf?itemId=" + itemId);
                }
            }
        });

        tvMidBtn = (TextView) findViewById(R.id.tv_mid_btn);
        tvRightBtn = (TextView) findViewById(R.id.tv_right_btn);

        // Requested only once per creation. If it has not succeeded yet, policies is still null
        // and goPolicyList only shows a toast.
        presenter.requestPolicyList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so edits made on the routed edit, group or shelf screens show
        // up when the user returns.
        presenter.loadData(itemId, isSelf);
    }

    /**
     * 点击编辑出现的pop
     */
    private void showEditPopWindow() {
        // Any earlier popup is dismissed and dropped, so at most one edit window exists and the
        // click handlers below always refer to the window built further down.
        if (editWindow != null) {
            if (editWindow.isShowing()) {
                editWindow.dismiss();
            }
            editWindow = null;
        }

        View editView = LayoutInflater.from(this).inflate(R.layout.pop_editwindow_show, null, false);
        TextView tvEditGoods = (TextView) editView.findViewById(R.id.tv_edit_goods);
        tvEditGoods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener reads the editWindow field when clicked. The field is assigned
                // before the window is shown, so it is never null here.
                editWindow.dismiss();
                if (isSelf) {
                    UriDispatcher.getInstance().dispatch(GoodsDetailActivity.this, "flylamp://itemCreate?itemId=" + itemId);
                } else {
                    UriDispatcher.getInstance().dispatch(GoodsDetailActivity.this, "flylamp://upShelf?itemId=" + itemId);
                }
            }
        });
        TextView tvTypeGoods = (TextView) editView.findViewById(R.id.tv_type_goods);
        // The grouping option is shown only in self mode.
        tvTypeGoods.setVisibility(isSelf? View.VISIBLE : View.GONE);
        tvTypeGoods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editWindow.dismiss();
                if (isSelf) {
                    // The goods-group screen gets the item id and a from=edit marker as intent
                    // extras.
                    Intent intent = UriDispatcher.getInstance().getUriIntent(GoodsDetailActivity.this, Uri.parse("flylamp://goodsGroup"));
                    intent.putExtra("itemId", itemId);
                    intent.putExtra("from", "edit");
                    startActivity(intent);
                }
            }
        });
        TextView tvDeleteGoods = (TextView) editView.findViewById(R.id.tv_delete_goods);

        tvDeleteGoods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editWindow.dismiss();
                // Deletion happens only after confirmation. The presenter reports success through
                // onDeleteSuc, which closes this screen.
                final CommonAlertDialog cancelDialog = new CommonAlertDialog(GoodsDetailActivity.this);
                cancelDialog.setNegativeTextColor(Color.parseColor("#999999"));
                cancelDialog.setMessage("确认删除该商品?");
                cancelDialog.setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        presenter.deleteGoods(itemId);
                        cancelDialog.dismiss();
                    }
                });

                cancelDialog.setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        cancelDialog.dismiss();
                    }
                });
            }
        });

        // Transparent background plus outside-touchable lets a touch outside the window dismiss
        // it.
        editWindow = new PopupWindow(editView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        editWindow.setOutsideTouchable(true);
        editWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00ffffff")));
        // Offsets are converted from dp, so the popup sits 8dp left of and 180dp above the left
        // button's usual drop-down position.
        editWindow.showAsDropDown(tvLeftBtn, ScreenUtils.dp2px(-8), ScreenUtils.dp2px(-180));
    }

    /**
     * 显示分销策略
     */
    private void goPolicyList() {
        // Null means the list request has not succeeded. Empty means the seller has no policies.
        // Both cases get the toast instead of a picker.
        if (policies == null || policies.size() == 0) {
            ToastUtils.show("没有分销策略，请去添加");
        } else {
            showDistributePolicies(policies);
        }

    }

    @NonNull
    @Override
    public GoodsDetailPresenter createPresenter() {
        return new GoodsDetailPresenter();
    }

    @Override
    public void onLoadSuccess(final GoodsDetailBean response, boolean isRefresh) {
        // A null response changes nothing, and the bottom bar is made visible only after a
        // non-null load.
        if (response != null) {
            this.response = response;
            adapter.setData(response);
            // policyId keeps its previous value when the response carries no policy.
            if (response.getPolicy() != null) {
                policyId = response.getPolicy().getPolicyId();
            }

            // Assumes itemInfo is present. A null itemInfo throws here, before any button is
            // bound.
            status = response.getItemInfo().getStatus();
            // Self mode uses the middle button for the sale toggle and the right button for
            // promotion. Otherwise the middle button is hidden and the right button toggles sale
            // status.
            if (isSelf) {
                tvMidBtn.setVisibility(View.VISIBLE);
                if (status == SALE_TYPE_OFF_SALE) {
                    tvMidBtn.setText("上架");
                } else {
                    tvMidBtn.setText("下架");
                }
                tvMidBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (status == SALE_TYPE_OFF_SALE) {
                            showPutOnDialog();
                        } else {
                            showPullOffDialog();
                        }
                    }
                });
                tvRightBtn.setText("推广");
                tvRightBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The share fields are read at click time, so assigning them later in this
                        // method is enough. If the response has no share block, they keep their
                        // earlier values.
                        DialogShareFragment.show(getSupportFragmentManager(), shareTitle, shareDesc, shareUrl, shareImage, "推广", null, null);
                    }
                });
            } else {
                tvMidBtn.setVisibility(View.GONE);
                if (status == SALE_TYPE_OFF_SALE) {
                    tvRightBtn.setText("上架");
                } else {
                    tvRightBtn.setText("下架");
                }
                tvRightBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (status == SALE_TYPE_OFF_SALE) {
                            showPutOnDialog();
                        } else {
                            showPullOffDialog();
                        }
                    }
                });
            }

            if (response.getShare() != null) {
                shareTitle = response.getShare().getShareTitle();
                shareDesc = response.getShare().getShareDesc();
                shareImage = response.getShare().getShareImg();
                shareUrl = response.getShare().getShareUrl();
            }

            // Registered on each load. The policy picker can only be opened after a non-null
            // response has been cached.
            adapter.setOnPolicyClickedListener(new GoodsDetailAdapter.PolicyClickedListener() {
                @Override
                public void onPolicyClicked() {
                    goPolicyList();
                }
            });

            llBottom.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Confirmation before pulling off. The presenter reports success through onPullOffSuccess.
     */
    private void showPullOffDialog() {
        final CommonAlertDialog cancelDialog = new CommonAlertDialog(GoodsDetailActivity.this);
        cancelDialog.setNegativeTextColor(Color.parseColor("#999999"));
        cancelDialog.setMessage("确认下架该商品?");
        cancelDialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.pullOff(itemId, isSelf);
                cancelDialog.dismiss();
            }
        });

        cancelDialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancelDialog.dismiss();
            }
        });
    }

    /**
     * Confirmation before putting on. Success arrives through onPutOnSuccess.
     */
    private void showPutOnDialog() {
        final CommonAlertDialog cancelDialog = new CommonAlertDialog(GoodsDetailActivity.this);
        cancelDialog.setNegativeTextColor(Color.parseColor("#999999"));
        cancelDialog.setMessage("确认上架该商品?");
        cancelDialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.putOn(itemId, isSelf);
                cancelDialog.dismiss();
            }
        });

        cancelDialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancelDialog.dismiss();
            }
        });
    }

    @Override
    public void onError(int errCode, String errMsg) {

    }

    @Override
    public void onPutOnSuccess() {
        // The event is posted so other screens subscribed to GoodsTypeChangeEvent can refresh
        // their lists.
        EventBus.getDefault().post(new GoodsTypeChangeEvent());
        // The listeners bound below open the pull-off dialog directly without reading status. The
        // next load, for example on resume, rebinds the buttons from the server status.
        status = 2;
        if (!isSelf) {
            tvRightBtn.setText("下架");
            tvRightBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showPullOffDialog();
                }
            });
        } else {
            tvMidBtn.setText("下架");
            tvMidBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showPullOffDialog();
                }
            });
        }

    }

    @Override
    public void onPullOffSuccess() {
        EventBus.getDefault().post(new GoodsTypeChangeEvent());
        // The rebound listeners open the put-on dialog directly. Because status is no longer 2,
        // the status-based listeners from onLoadSuccess would also choose pull-off.
        status = 0;
        if (!isSelf) {
            tvRightBtn.setText("上架");
            tvRightBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showPutOnDialog();
                }
            });
        } else {
            tvMidBtn.setText("上架");
            tvMidBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showPutOnDialog();
                }
            });
        }
    }

    @Override
    public void onSetPolicySuc() {
        // The picker has already written the chosen policy into the cached response, so re-setting
        // it shows the new policy without a reload.
        adapter.setData(response);
        EventBus.getDefault().post(new GoodsTypeChangeEvent());
    }

    @Override
    public void onGetPolicyListSuc(PolicyListBean bean) {
        policyListBean = bean;
        // policyListBean is kept alongside the strings because the picker needs the policy ids and
        // raw names by index.
        policies = getResolvePolicyData(bean);
    }

    @Override
    public void onDeleteSuc() {
        EventBus.getDefault().post(new GoodsTypeChangeEvent());
        finish();
    }

    /**
     * Same share dialog as the promote button, with a different title label, fed by the share
     * fields from the last load.
     */
    private GoodsDetailAdapter.OnViewClickListener onViewClickListener = new GoodsDetailAdapter.OnViewClickListener() {
        @Override
        public void onClickShare() {
            //分享
            DialogShareFragment.show(getSupportFragmentManager(), shareTitle, shareDesc, shareUrl, shareImage, "分享", null, null);
        }
    };

    /**
     * 解析策略列表
     */
    public List<String> getResolvePolicyData(PolicyListBean bean) {
        // Example: an entry with name "A" and desc "B" gives "A(B)". A null desc is concatenated
        // as "null". An absent or empty list gives an empty list, never null.
        List<String> policies = new ArrayList<>();
        if (bean != null && bean.getList() != null && bean.getList().size() > 0) {
            for (PolicyListBean.ListBean itemBean : bean.getList()) {
                String policy = itemBean.getName() + "(" + itemBean.getDesc() + ")";
                policies.add(policy);
            }
        }

        return policies;
    }

    /**
     * 分销策略选择器
     */
    private void showDistributePolicies(List<String> options) {
        // options1 is the first-level index. It addresses policyListBean.getList() because
        // policies was built from that list in the same order.
        OptionsPickerView pvNoLinkPicker = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String policyId = policyListBean.getList().get(options1).getPolicyId();
                if (policies.size() > 0) {
                    // The cached response is updated before the request is sent, creating a
                    // PolicyBean if the item had none, so onSetPolicySuc can redisplay it as it
                    // is.
                    if (response.getPolicy() == null) {
                        GoodsDetailBean.PolicyBean policyBean = new GoodsDetailBean.PolicyBean();
                        response.setPolicy(policyBean);
                    }
                    response.getPolicy().setName(policyListBean.getList().get(options1).getName());
                    response.getPolicy().setDesc(policyListBean.getList().get(options1).getDesc());
                    response.getPolicy().setPolicyId(policyListBean.getList().get(options1).getPolicyId());
                }
                // The picked id is sent to the presenter, which answers through onSetPolicySuc.
                presenter.requestSetPolicy(policyId, itemId);
            }
        }).build();

        // Preselects the item's current policy by name. With no current policy, the picker's own
        // default applies.
        if (response != null && response.getPolicy() != null) {
            pvNoLinkPicker.setSelectOptions(getSelectedPolicyPos(response.getPolicy().getName()));
        }

        pvNoLinkPicker.setPicker(options);
        pvNoLinkPicker.show();
    }

    /**
     * 根据分销策略名称查找单元项位置
     */
    private int getSelectedPolicyPos(String policyName) {
        // Returns 0 when there is no list, the list is empty, the name is empty or nothing
        // matches, so the first policy is preselected.
        if (policyListBean != null
                && policyListBean.getList() != null
                && policyListBean.getList().size() > 0
                && !TextUtils.isEmpty(policyName)) {
            for (int i = 0 ; i < policyListBean.getList().size() ; i++) {
                PolicyListBean.ListBean itemBean = policyListBean.getList().get(i);

                // Only the list names are trimmed. Example: policyName "Gold" against names
                // ["Silver", "Gold "] returns 1.
                if (policyName.equals(itemBean.getName().trim())) {
                    return i;
                }

            }
        }

        return 0;
    }
}
