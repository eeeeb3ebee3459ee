/*
 * Shows the goods-list styles of a shop template in a two-column grid and lets the user switch the
 * one in use. The template id first comes from the launch URI's query parameter. Each successful
 * load replaces it with the server's value, which later requests then use. Picking a style asks
 * the presenter to set it. On success the screen posts a SetGoodsStyleSucEvent and reloads, so the
 * in-use marker moves. The right title button opens the shop link from the last load, if there is
 * one.
 */
package com.renvatra.flyseller.shopManage.decorate.goodsliststyle;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.renvatra.flyseller.R;
import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.route.UriDispatcher;
import com.jalrodex.common.util.ScreenUtils;
import com.jalrodex.common.widget.PtrRecyclerView;

import org.greenrobot.eventbus.EventBus;

public class GoodsListStyleActivity extends BaseMvpActivity<IGoodsListStyleView, GoodsListStylePresenter> implements IGoodsListStyleView{

    private PtrRecyclerView prvGoodsListStyle;
    private String templateId;
    private GoodsListStyleAdapter adapter;
    /**
     * Set only by a successful load; until then the right button does nothing.
     */
    private String shopLink;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goodsliststyle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        templateId = getQueryParameter("templateId");
        initView();
    }

    private void initView() {
        setTitle("商品列表样式");
        titleBar.setRightText("查看店铺");
        titleBar.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(shopLink)){
                    UriDispatcher.getInstance().dispatch(GoodsListStyleActivity.this, shopLink);
                }
            }
        });
        prvGoodsListStyle = (PtrRecyclerView) findViewById(R.id.prv_goodsliststyle);
        // Pull gestures are off; the list reloads only after a style change.
        prvGoodsListStyle.setMode(PtrRecyclerView.Mode.NONE);
        StaggeredGridLayoutManager sglm = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        prvGoodsListStyle.setLayoutManager(sglm);
        prvGoodsListStyle.getRefreshContentView().addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // The column comes from the staggered layout params rather than the adapter
                // position, since an item can land in either column.
                int spanIndex = ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
                StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
                params.isFullSpan();
                // Column 0 gets 10dp outside and 5dp inside, and column 1 the reverse, so cards
                // sit 10dp from the screen edges and 5+5=10dp apart; every card also gets 10dp
                // above.
                if (spanIndex == 0) {
                    outRect.left = ScreenUtils.dp2px(10);
                    outRect.right = ScreenUtils.dp2px(5);
                } else {
                    outRect.left = ScreenUtils.dp2px(5);
                    outRect.right = ScreenUtils.dp2px(10);
                }
                outRect.top = ScreenUtils.dp2px(10);
            }
        });
        adapter = new GoodsListStyleAdapter(this);
        adapter.setOnItemCheckListener(new GoodsListStyleAdapter.OnItemCheckListener() {
            @Override
            public void onItemCheck(String id) {
                presenter.requestSetUse(templateId,id);
            }
        });
        prvGoodsListStyle.setAdapter(adapter);
        presenter.requestListStyle(templateId);
    }

    @Override
    public void onSetStyleSuc() {
        // Posted before the reload, so subscribers hear of the change while the list is still
        // being fetched.
        EventBus.getDefault().post(new SetGoodsStyleSucEvent());
        presenter.requestListStyle(templateId);
    }

    @NonNull
    @Override
    public GoodsListStylePresenter createPresenter() {
        return new GoodsListStylePresenter();
    }

    @Override
    public void onLoadSuccess(GoodsListStyleBean bean, boolean isRefresh) {
        // A null response leaves the previous link, template id and list in place.
        if (bean!=null){
            shopLink = bean.getShopLink();
            templateId = bean.getTemplateId();
            adapter.setData(bean);
        }
    }

    @Override
    public void onError(int code, String message) {

    }
}
