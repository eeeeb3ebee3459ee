/*
 * Shows the shop's decoration templates in a two-column staggered grid and reloads them when
 * another screen reports that a template was applied. onCreate registers with the default EventBus
 * and then builds the list. The list setup ends by asking ShopDecoratePresenter for data. The
 * presenter answers through onLoadSuccess, which hands the whole bean to ShopDecorateAdapter. A
 * SetModelSucEvent triggers the same request again, and onDestroy unregisters so the bus stops
 * delivering to a finished activity.
 */
package com.renvatra.flyseller.shopManage.decorate.home;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.renvatra.flyseller.R;
import com.renvatra.flyseller.shopManage.decorate.model.SetModelSucEvent;
import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.util.ScreenUtils;
import com.jalrodex.common.widget.PtrRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShopDecorateActivity extends BaseMvpActivity<IShopDecorateView,ShopDecoratePresenter> implements IShopDecorateView {

    private PtrRecyclerView prvShopDecorate;
    private ShopDecorateAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_decorate;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; the bus holds a reference to this activity
        // until then.
        EventBus.getDefault().register(this);
        initView();
    }

    private void initView() {
        setTitle("店铺装修");

        prvShopDecorate = (PtrRecyclerView) findViewById(R.id.prv_shop_decorate);
        prvShopDecorate.setMode(PtrRecyclerView.Mode.NONE);
        StaggeredGridLayoutManager sglm = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        prvShopDecorate.setLayoutManager(sglm);
        // Spacing depends on the column. The left column (spanIndex 0) gets 10dp on the outer side
        // and 5dp on the inner side, and the right column is mirrored. The gap between columns (5
        // + 5) therefore equals the 10dp outer edges, and every item also gets 10dp below it.
        prvShopDecorate.getRefreshContentView().addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
                int spanIndex = params.getSpanIndex();
                StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
                lp.isFullSpan();
                if (spanIndex == 0) {//左item
                    outRect.left = ScreenUtils.dp2px(10);
                    outRect.right = ScreenUtils.dp2px(5);
                } else {//右item
                    outRect.left = ScreenUtils.dp2px(5);
                    outRect.right = ScreenUtils.dp2px(10);
                }
                outRect.bottom = ScreenUtils.dp2px(10);
            }
        });
        adapter = new ShopDecorateAdapter(this);
        prvShopDecorate.setAdapter(adapter);
        // Initial load; the result arrives later in onLoadSuccess, so the adapter must already be
        // attached at this point.
        presenter.requestDecorate();
    }

    @NonNull
    @Override
    public ShopDecoratePresenter createPresenter() {
        return new ShopDecoratePresenter();
    }

    @Override
    public void onLoadSuccess(ShopDecorateBean bean, boolean isAppend) {
        // A null bean leaves the current list as it was; otherwise the list is replaced as a whole
        // and isAppend is not consulted.
        if(bean!=null){
            adapter.setData(bean);
        }
    }

    /**
     * Delivered on the main thread, so the reload and the later adapter update run on the UI
     * thread. The event carries no data and only signals that the used template may have changed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SetModelSucEvent event){
        presenter.requestDecorate();
    }

    @Override
    public void onError(int errorCode, String msg) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
