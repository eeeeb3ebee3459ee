/*
 * Shows a pull-to-refresh list under two tabs, shop and partner, and lets the user pick one entry.
 * changeView is the single switch point: it sets the presenter's type, marks the tab, sets the
 * background, passes the type to the adapter and reloads. Pull-down reloads, and pull-up pages
 * until the presenter reports the end. Picking an item asks for confirmation, then calls
 * selectShop or selectPartner. A successful shop selection stores the returned credentials, posts
 * a LoginEvent and starts the main route in a fresh task.
 */
package com.renvatra.flyseller.mine.shop;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvatra.flyseller.R;
import com.renvatra.flyseller.util.UserConfig;
import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.bean.LoginBean;
import com.jalrodex.common.eventBus.LoginEvent;
import com.jalrodex.common.network.HttpConnection;
import com.jalrodex.common.route.UriDispatcher;
import com.jalrodex.common.util.ScreenUtils;
import com.jalrodex.common.widget.CommonAlertDialog;
import com.jalrodex.common.widget.PtrRecyclerView;

import org.greenrobot.eventbus.EventBus;

public class ShopListActivity extends BaseMvpActivity<IShopListView, ShopListPresenter> implements IShopListView {

    @Override
    protected boolean enableTransAnimation() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_list;
    }

    @NonNull
    @Override
    public ShopListPresenter createPresenter() {
        return new ShopListPresenter();
    }

    /**
     * Reference to this screen for the anonymous listeners, where this would mean the listener.
     */
    private ShopListActivity activity;
    private TextView tvShop;
    private TextView tvPartner;
    private LinearLayout llActivity;
    private PtrRecyclerView rvList;
    private ShopListAdapter listAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSwipeBackEnable(false);
        activity = this;
        screenHeight = ScreenUtils.instance(this).getScreenHeight();
        // Row height for the shop tab is the screen height minus 44dp and the navigation bar,
        // divided by 4.75. With a 1920px screen, 132px for 44dp and a 144px bar, (1920 - 132 -
        // 144) / 4.75 truncates to 346px.
        itemHeight = (int) ((screenHeight - ScreenUtils.dp2px(44) - getNavigationBarHeight()) / 4.75);
        initTitle();
        initRecyclerView();
        // Must follow initTitle and initRecyclerView, since changeView uses the tab views, the
        // background layout and the adapter.
        changeView("shop");
    }

    /**
     * 判断虚拟键高度
     */
    private int getNavigationBarHeight() {
        // Looks up the platform's navigation_bar_height dimension by name and converts it to whole
        // pixels.
        int resourceId = getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        int height = getResources().getDimensionPixelSize(resourceId);
        Log.d("navigation bar", "Navi height:" + height);
        return height;
    }

    private void initTitle() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvShop = (TextView) findViewById(R.id.tv_shop);
        tvPartner = (TextView) findViewById(R.id.tv_partner);
        tvShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the tab that is already selected does nothing, so it never triggers a
                // reload.
                if (!tvShop.isSelected()) {
                    changeView("shop");
                }
            }
        });
        tvPartner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!tvPartner.isSelected()) {
                    changeView("partner");
                }
            }
        });
        llActivity = (LinearLayout) findViewById(R.id.ll_activity);
    }

    private void changeView(String type) {
        presenter.setUrl(type);
        // Both tabs are cleared first so exactly one ends up selected; any type other than shop
        // counts as partner.
        tvShop.setSelected(false);
        tvPartner.setSelected(false);
        if (TextUtils.equals("shop", type)) {
            tvShop.setSelected(true);
            llActivity.setBackgroundColor(Color.parseColor("#FFFFFF"));
        } else {
            tvPartner.setSelected(true);
            llActivity.setBackgroundColor(Color.parseColor("#F5F5F5"));
        }
        if (listAdapter != null) {
            listAdapter.setType(type);
        }
        // Every switch reloads from the start, with the new type already set on the presenter.
        refreshData();
    }

    private int screenHeight;//屏幕高度
    private int itemHeight;

    private void initRecyclerView() {
        rvList = (PtrRecyclerView) findViewById(R.id.rv_list);
        // BOTH enables pull-down and pull-up; onLoadSuccess later narrows this to NONE for a short
        // shop list.
        rvList.setMode(PtrRecyclerView.Mode.BOTH);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setRefreshListener(new PtrRecyclerView.OnRefreshListener() {
            @Override
            public void onPullDown() {
                refreshData();
            }

            @Override
            public void onPullUp() {
                if (!presenter.isEnd()) {
                    presenter.loadDataMore();
                } else {
                    // At the end no request is made, but refreshComplete still stops the pull-up
                    // indicator.
                    rvList.refreshComplete();
                }
            }
        });
        listAdapter = new ShopListAdapter(this, new ShopListAdapter.OnClickItemListener() {
            @Override
            public void onItemClicked(final String shopId, final String name) {
                // Shop items confirm with the shop's name; the positive button dismisses the
                // dialog and then requests the selection.
                final CommonAlertDialog dialog = new CommonAlertDialog(activity);
                dialog.setMessage("确认选择 " + name + "?");
                dialog.setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        presenter.selectShop(shopId);
                    }
                });
            }

            @Override
            public void onSelectPartner(final String partnerId) {
                // Partner confirmation shows no name; confirming dismisses the dialog and passes
                // partnerId to selectPartner.
                final CommonAlertDialog dialog = new CommonAlertDialog(activity);
                dialog.setMessage("确认选择?");
                dialog.setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        presenter.selectPartner(partnerId);
                    }
                });
            }
        });
        rvList.setAdapter(listAdapter);
    }

    private void refreshData() {
        presenter.loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onSelectShopSuc(ShopSelectedResultBean response) {
        // Stores the returned sign, shop id and platform id in both UserConfig and the shared
        // HttpConnection before posting the event and leaving.
        UserConfig.setUserInfo(response.getUserId(), response.getSign());
        HttpConnection.getInstance().setSign(response.getSign());
        UserConfig.setPlatform(response.getShopId(), response.getPlatformId());
        HttpConnection.getInstance().set_shopId(response.getShopId());
        HttpConnection.getInstance().set_platformId(response.getPlatformId());
        // 跳转首页
        EventBus.getDefault().post(new LoginEvent(new LoginBean()));
        Intent intent = UriDispatcher.getInstance().getUriIntent(this, Uri.parse("flylamp://main"));
        // CLEAR_TASK with NEW_TASK empties the current task, so back from the main screen cannot
        // return to this list.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void onLoadSuccess(ShopListBean response, boolean isRefresh) {
        // Stops the pull indicator for both refresh and paging results.
        rvList.refreshComplete();
        if (isRefresh) {
            // A refresh replaces the adapter data; a later page is appended through addData
            // instead.
            listAdapter.setData(response);
            if (response != null && response.getList() != null) {
                // The partner tab always fills the parent and allows both pull directions.
                if (tvPartner.isSelected()) {
                    rvList.setMode(PtrRecyclerView.Mode.BOTH);
                    rvList.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
                } else {
                    // A shop list of fewer than five items gets a fixed height of itemHeight per
                    // item and has pulling turned off; three items with itemHeight 346 give
                    // 1038px. Five or more items turn both pull directions back on.
                    if (response.getList().size() < 5) {
                        rvList.getLayoutParams().height = itemHeight * response.getList().size();
                        rvList.setMode(PtrRecyclerView.Mode.NONE);
                    } else {
                        rvList.setMode(PtrRecyclerView.Mode.BOTH);
                    }
                }
            }
        } else {
            listAdapter.addData(response);
        }
    }


    @Override
    public void onError(int code, String message) {
        // Errors only end the pull indicator; the current list is kept.
        rvList.refreshComplete();
    }

    @Override
    public void finish() {
        super.finish();
        // Each finish lets the next screen appear without animation while this one fades out.
        overridePendingTransition(0, android.R.anim.fade_out);
    }
}
