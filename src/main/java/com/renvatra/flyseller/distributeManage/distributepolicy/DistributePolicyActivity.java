package com.renvatra.flyseller.distributeManage.distributepolicy;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import anet.channel.util.Utils;

import com.renvatra.flyseller.R;
import com.renvatra.flyseller.goodsAdd.policy.PolicyListBean;
import com.renvatra.flyseller.util.ToastUtils;
import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.route.UriDispatcher;
import com.jalrodex.common.util.ScreenUtils;
import com.jalrodex.common.widget.CommonAlertDialog;
import com.jalrodex.common.widget.ptr.PtrSlidRecyclerView;
import com.yanzhenjie.recyclerview.swipe.Closeable;
import com.yanzhenjie.recyclerview.swipe.OnSwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;

public class DistributePolicyActivity extends BaseMvpActivity<IDistributePolicyView, DistributePolicyPresenter>
        implements IDistributePolicyView {

    private PtrSlidRecyclerView prvPolicyList;
    private DistributePolicyAdapter adapter;
    /**
     * Last non-null list from the server. The swipe-menu handler reads rows from it by adapter
     * position, so it must be the same list the adapter shows.
     */
    private PolicyListBean bean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_distributepolicy;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        setTitle("分销策略");

        titleBar.setRightText("新建");
        titleBar.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No result is awaited here. The list is reloaded by onResume when the user comes
                // back from that route.
                UriDispatcher.getInstance().dispatch(DistributePolicyActivity.this, "flylamp://distributePolicy");
            }
        });

        prvPolicyList = (PtrSlidRecyclerView) findViewById(R.id.prv_distribute_policy);
        // Pull-down only: each refresh reloads the whole list, and requestPolicy sends no paging
        // parameters, so onPullUp has nothing to do.
        prvPolicyList.setMode(PtrSlidRecyclerView.Mode.PULL_DOWN);
        prvPolicyList.setRefreshListener(new PtrSlidRecyclerView.OnRefreshListener() {
            @Override
            public void onPullDown() {
                presenter.requestPolicy();
            }

            @Override
            public void onPullUp() {

            }
        });
        prvPolicyList.setLayoutManager(new LinearLayoutManager(this));
        // Drag and swipe-to-dismiss are turned off, so a horizontal swipe only reveals the menu
        // built by swipeMenuCreator.
        prvPolicyList.getSwipeMenuRecyclerView().setLongPressDragEnabled(false);
        prvPolicyList.getSwipeMenuRecyclerView().setItemViewSwipeEnabled(false);
        prvPolicyList.getSwipeMenuRecyclerView().setItemAnimator(new DefaultItemAnimator());
        prvPolicyList.getSwipeMenuRecyclerView().setSwipeMenuCreator(swipeMenuCreator);
        prvPolicyList.getSwipeMenuRecyclerView().setSwipeMenuItemClickListener(menuItemClickListener);  // 菜单点击监听。

        adapter = new DistributePolicyAdapter(this);
        prvPolicyList.setAdapter(adapter);
    }


    /**
     * Gives every row, whatever its view type, one right-side delete button. The button is 80dp
     * wide and full row height, with 8dp text, and dp2px converts each size to pixels.
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            int textSize = ScreenUtils.dp2px(8);
            int width = ScreenUtils.dp2px(80);
            int height = ViewGroup.LayoutParams.MATCH_PARENT;

            SwipeMenuItem deleteItem = new SwipeMenuItem(Utils.context) // 各种文字和图标属性设置。
                    .setBackgroundColor(Color.parseColor("#fe3a32")) // 设置背景。
                    .setText("删除") // 文字。
                    .setTextColor(Color.WHITE) // 文字颜色。
                    .setTextSize(textSize) // 文字大小。
                    .setWidth(width)
                    .setHeight(height);
            swipeRightMenu.addMenuItem(deleteItem); // 添加一个按钮到右侧侧菜单

        }
    };

    private OnSwipeMenuItemClickListener menuItemClickListener = new OnSwipeMenuItemClickListener() {
        @Override
        public void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction) {
            // 任何操作必须先关闭菜单，否则可能出现Item菜单打开状态错乱。
            closeable.smoothCloseMenu();

            // 右侧菜单：
            if (direction == -1) {
                // A menu can only be opened on a row that the adapter drew from bean, so bean is
                // set by this point. The item is captured as final before the dialog is built, so
                // confirming deletes this policy even if a reload replaces bean in the meantime.
                final PolicyListBean.ListBean itemBean = bean.getList().get(adapterPosition);

                // Index 0 is the only item swipeMenuCreator adds, which is the delete button.
                if (menuPosition == 0) { // 菜单被点击的位置
                    final CommonAlertDialog dialog = new CommonAlertDialog(DistributePolicyActivity.this);

                    dialog.setMessage("确认删除?");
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
                            // The dialog is dismissed before the request. The row is not removed
                            // locally; onDeleteSuc refetches the whole list instead.
                            presenter.requestDelete(itemBean.getPolicyId());
                        }
                    });
                }
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here covers both the first display and any return from another screen,
        // including the route opened by the title-bar button.
        presenter.requestPolicy();
    }

    @NonNull
    @Override
    public DistributePolicyPresenter createPresenter() {
        return new DistributePolicyPresenter();
    }

    @Override
    public void onLoadSuccess(PolicyListBean bean, boolean isLoadMore) {

        // The refresh spinner stops even when the bean is null. A null result keeps both the
        // previous list on screen and the previous bean.
        prvPolicyList.refreshComplete();

        if (bean != null) {
            this.bean = bean;
            adapter.setData(bean);
        }
    }

    @Override
    public void onDeleteSuc() {

        ToastUtils.show("删除成功");
        // Refetching instead of removing the item locally keeps bean and the adapter pointing at
        // the same server list.
        presenter.requestPolicy();

    }

    @Override
    public void onError(int code, String msg) {
        // Only the refresh animation ends. The current list and bean stay as they were.
        prvPolicyList.refreshComplete();
    }

}
