/*
 * Shows one decoration template, identified by the templateId query parameter. The user can apply
 * it, change the shop cover, pick a goods-list style or open the shop. Every change follows one
 * loop: a presenter result or another screen's event leads to a fresh requestShopModel, and
 * onLoadSuccess repaints the whole screen from the returned ShopModelBean. Applying a template
 * also posts SetModelSucEvent so the decoration list refreshes its used marker. The activity stays
 * registered with the default EventBus from onCreate until onDestroy, which lets it receive the
 * style and cover results.
 */
package com.renvatra.flyseller.shopManage.decorate.model;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvatra.flyseller.R;
import com.renvatra.flyseller.shopManage.decorate.goodsliststyle.SetGoodsStyleSucEvent;
import com.renvatra.flyseller.shopManage.home.SelectdCoverSucEvent;
import com.squareup.picasso.Picasso;
import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.route.UriDispatcher;
import com.jalrodex.common.util.ScreenUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ModelActivity extends BaseMvpActivity<IModelView, ModelPresenter> implements IModelView, View.OnClickListener {

    private LinearLayout llgoodsstyle;
    private ImageView ivcover;
    private ImageView ivcheck;
    private TextView tvdesc;
    private TextView tvstylename;
    private ImageView ivphotoshow;
    private TextView tvUseModel;
    private LinearLayout llUsedModel;

    /**
     * Read once in onCreate and sent with every request and route made from this screen.
     */
    private String templateId;
    private TextView tvgoshop;
    /**
     * Filled from each loaded model; while it is null or empty, the go-shop tap does nothing.
     */
    private String shopLink;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_model;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before initView because initView's first requestShopModel already sends it.
        templateId = getQueryParameter("templateId");
        EventBus.getDefault().register(this);
        initView();
    }

    private void initView() {

        tvgoshop = (TextView) findViewById(R.id.tv_go_shop);
        tvgoshop.setOnClickListener(this);
        tvdesc = (TextView) findViewById(R.id.tv_desc);
        ivcheck = (ImageView) findViewById(R.id.iv_check);
        ivphotoshow = (ImageView) findViewById(R.id.iv_photo_show);
        llgoodsstyle = (LinearLayout) findViewById(R.id.ll_goods_style);
        llgoodsstyle.setOnClickListener(this);
        tvstylename = (TextView) findViewById(R.id.tv_style_name);
        ivcover = (ImageView) findViewById(R.id.iv_cover);
        ivcover.setOnClickListener(this);

        llUsedModel = (LinearLayout) findViewById(R.id.ll_usedmodel);

        tvUseModel = (TextView) findViewById(R.id.tv_usemodel);
        tvUseModel.setOnClickListener(this);
        presenter.requestShopModel(templateId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_cover:
                goShopCover();
                break;
            case R.id.ll_goods_style:
                goGoodsListStyle();
                break;
            case R.id.tv_go_shop:
                if(!TextUtils.isEmpty(shopLink)){
                    UriDispatcher.getInstance().dispatch(this,shopLink);
                }
                break;
            case R.id.tv_usemodel:
                goUseModel();
                break;
        }
    }


    /**
     * Only sends the request; the screen changes once onSetModelSuc reloads the model.
     */
    private void goUseModel() {
        presenter.requestSetModel(templateId);
    }

    @Override
    public void onSetModelSuc() {
        // Posted before the reload so the decoration list refreshes on its own, independent of
        // this screen's request.
        EventBus.getDefault().post(new SetModelSucEvent());
        presenter.requestShopModel(templateId);
    }

    private void goGoodsListStyle() {
        // templateId travels in the route so the style screen acts on this template; its result
        // comes back as SetGoodsStyleSucEvent.
        UriDispatcher.getInstance().dispatch(this, "flylamp://goodsListStyle?templateId=" + templateId);
    }

    private void goShopCover() {
        // No template is passed here; the chosen image returns as SelectdCoverSucEvent, and
        // onEvent attaches it to this template.
        UriDispatcher.getInstance().dispatch(this, "flylamp://shopCover");
    }

    @NonNull
    @Override
    public ModelPresenter createPresenter() {
        return new ModelPresenter();
    }

    @Override
    public void onLoadSuccess(ShopModelBean bean, boolean isAppend) {
        if (bean != null) {
            setTitle(bean.getTitle());
            shopLink = bean.getShopLink();
            Picasso.with(this).load(bean.getShopCover()).centerCrop().fit().into(ivcover);
            tvstylename.setText(bean.getItemStyle());
            double ar = bean.getAr();
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ivphotoshow.getLayoutParams();
            // The preview spans the screen minus 20dp and keeps the ratio ar. For example, on a
            // 1080px screen at 3x density, 1080 - 60 = 1020px wide, and ar 1.7 gives 600px high.
            lp.width = ScreenUtils.instance(this).getScreenWidth() - ScreenUtils.dp2px(20);
            lp.height = (int) (lp.width / ar);
            ivphotoshow.setLayoutParams(lp);
            Picasso.with(this).load(bean.getCover()).fit().into(ivphotoshow);

            // isUsed 1 shows the used marker in place of the apply button; any other value shows
            // the button instead.
            llUsedModel.setVisibility(bean.getIsUsed() == 1 ? View.VISIBLE : View.GONE);
            tvUseModel.setVisibility(bean.getIsUsed() == 1 ? View.GONE : View.VISIBLE);

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SetGoodsStyleSucEvent event) {
        presenter.requestShopModel(templateId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SelectdCoverSucEvent event) {
        // The cover screen only reports the picked image. Saving it to this template happens here,
        // and setCoverSuc then reloads.
        presenter.requestSetCover(templateId, event.imgUrl);
    }

    @Override
    public void setCoverSuc() {
        presenter.requestShopModel(templateId);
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
