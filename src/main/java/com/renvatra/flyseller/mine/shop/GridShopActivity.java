/*
 * Loads the user's shops once on create and shows them in a grid built by hand: each row is an
 * inflated three-cell item added to one vertical container. Tapping a cell opens a confirm dialog
 * whose positive button asks the presenter to select that shop. When selection succeeds, the
 * returned user id, sign, shop id and platform id are stored in UserConfig and the shared
 * HttpConnection. A LoginEvent is then posted and the main route is started in a fresh task while
 * this screen fades out.
 */
package com.renvatra.flyseller.mine.shop;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvatra.flyseller.R;
import com.renvatra.flyseller.util.UserConfig;
import com.squareup.picasso.Picasso;
import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.bean.LoginBean;
import com.jalrodex.common.eventBus.LoginEvent;
import com.jalrodex.common.network.HttpConnection;
import com.jalrodex.common.route.UriDispatcher;
import com.jalrodex.common.widget.CommonAlertDialog;

import org.greenrobot.eventbus.EventBus;

public class GridShopActivity extends BaseMvpActivity<IGridShopView, GridShopPresenter> implements IGridShopView {

    @Override
    protected boolean enableTransAnimation() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.grid_activity_shop;
    }

    @NonNull
    @Override
    public GridShopPresenter createPresenter() {
        return new GridShopPresenter();
    }

    private LinearLayout llContent;
    /**
     * Last list delivered by onLoadSuccess; refreshShopView reads it instead of taking a
     * parameter.
     */
    private GridShopBean response;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSwipeBackEnable(false);
        setTitle("选择店铺");
        initView();
        refreshData();
    }

    private void initView() {
        llContent = (LinearLayout) findViewById(R.id.ll_content);
    }

    private void refreshData() {
        presenter.loadData();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLoadSuccess(GridShopBean response, boolean isRefresh) {
        this.response = response;
        refreshShopView();
    }

    // Lays out the shops three per row; the index advances once per filled cell.
    private void refreshShopView() {
        // Clears earlier rows so a second load replaces the grid rather than appending to it; a
        // null or empty list leaves the container blank.
        llContent.removeAllViews();
        if (response != null && response.getList() != null && !response.getList().isEmpty()) {
            for (int i = 0; i < response.getList().size(); ) {
                View view = LayoutInflater.from(this).inflate(R.layout.grid_item_shop, null);
                LinearLayout llLeft = view.findViewById(R.id.ll_left);
                ImageView ivLeft = view.findViewById(R.id.iv_left);
                TextView tvLeft = view.findViewById(R.id.tv_left);
                LinearLayout llCenter = view.findViewById(R.id.ll_center);
                ImageView ivCenter = view.findViewById(R.id.iv_center);
                TextView tvCenter = view.findViewById(R.id.tv_center);
                LinearLayout llRight = view.findViewById(R.id.ll_right);
                ImageView ivRight = view.findViewById(R.id.iv_right);
                TextView tvRight = view.findViewById(R.id.tv_right);
                View vLine = view.findViewById(R.id.view_line);
                View vDividerRight = view.findViewById(R.id.view_divider_right);
                // The row is attached before its cells are filled; the cells take consecutive list
                // positions in left, center, right order.
                llContent.addView(view);
                final GridShopBean.ListBean beanLeft = response.getList().get(i);
                try {
                    // Exceptions from the image load are printed and skipped, so one bad logo does
                    // not stop the rest of the grid; only the left cell also centers the image
                    // inside its bounds.
                    Picasso.with(this).load(beanLeft.getLogo()).fit().centerInside().into(ivLeft);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                tvLeft.setText(beanLeft.getName());
                // The listener captures the final bean, so each cell confirms its own shop however
                // far i has moved since.
                llLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDialog(beanLeft.getShopId(), beanLeft.getName());
                    }
                });
                i++;
                // The list ended after the left cell, as with the fourth of four shops. Center and
                // right become INVISIBLE, which keeps their space so the lone cell stays one
                // column wide. The bottom line is hidden because no row follows.
                if (i >= response.getList().size()) {
                    llCenter.setVisibility(View.INVISIBLE);
                    llRight.setVisibility(View.INVISIBLE);
                    vDividerRight.setVisibility(View.GONE);
                    vLine.setVisibility(View.INVISIBLE);
                    break;
                }
                final GridShopBean.ListBean beanCenter = response.getList().get(i);
                try {
                    Picasso.with(this).load(beanCenter.getLogo()).fit().into(ivCenter);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                tvCenter.setText(beanCenter.getName());
                llCenter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDialog(beanCenter.getShopId(), beanCenter.getName());
                    }
                });
                i++;
                // The list ended after the center cell, as with five shops: only the right cell
                // and the line are hidden, and the right divider stays.
                if (i >= response.getList().size()) {
                    llRight.setVisibility(View.INVISIBLE);
                    vLine.setVisibility(View.INVISIBLE);
                    break;
                }
                final GridShopBean.ListBean beanRight = response.getList().get(i);
                try {
                    Picasso.with(this).load(beanRight.getLogo()).fit().into(ivRight);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                tvRight.setText(beanRight.getName());
                llRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDialog(beanRight.getShopId(), beanRight.getName());
                    }
                });
                i++;
                // The separator line shows only if another row follows: with six shops it is
                // visible under row one (i is 3) and hidden under row two (i is 6).
                if (i < response.getList().size()) {
                    vLine.setVisibility(View.VISIBLE);
                } else {
                    vLine.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * Builds a confirm dialog naming the shop; cancel only dismisses it, and confirm dismisses it
     * and then starts the selection request for shopId.
     */
    public void showDialog(final String shopId, String name) {
        final CommonAlertDialog dialog = new CommonAlertDialog(this);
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
    public void onError(int code, String message) {

    }

    @Override
    public void onSelectShopSuc(ShopSelectedResultBean response) {
        // The sign, shop id and platform id go into both the persisted config and the shared
        // HttpConnection before the event and the navigation below.
        UserConfig.setUserInfo(response.getUserId(), response.getSign());
        HttpConnection.getInstance().setSign(response.getSign());
        UserConfig.setPlatform(response.getShopId(), response.getPlatformId());
        HttpConnection.getInstance().set_shopId(response.getShopId());
        HttpConnection.getInstance().set_platformId(response.getPlatformId());
        // 跳转首页
        EventBus.getDefault().post(new LoginEvent(new LoginBean()));
        Intent intent = UriDispatcher.getInstance().getUriIntent(this, Uri.parse("flylamp://main"));
        // NEW_TASK with CLEAR_TASK removes the existing task's activities, so the main screen
        // becomes the root and back cannot return here.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Applies to every finish, including the one after a successful selection: the next screen
        // enters with no animation and this one fades out.
        overridePendingTransition(0, android.R.anim.fade_out);
    }
}
