/*
 * Runs the seller's goods-management screen: a three-page ViewPager of GoodsManageItemFragment
 * lists (on sale, sold out, off shelf), a switch between self-run and distribution goods, and a
 * drop-down category list. Tab taps, swipes, the type switch and category picks all update shared
 * filter fields (status, isDistribution, groupId) and ask the presenter for the goods list. The
 * presenter answers through onLoadSuccess, which fills in tab counts, the selected group and the
 * category adapter. The list is also reloaded on resume and on three EventBus events, with
 * registration in onCreate paired with unregistering in onDestroy.
 */
package com.renvatra.flyseller.goodsManage.home;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvatra.flyseller.MyApplication;
import com.renvatra.flyseller.R;
import com.renvatra.flyseller.goodsManage.home.GoodsManageItem.GoodsManageItemFragment;
import com.renvatra.flyseller.util.event.GoodsInfoChangeEvent;
import com.renvatra.flyseller.util.event.GoodsTypeChangeEvent;
import com.renvatra.flyseller.util.event.RefreshGoodsListEvent;
import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.route.UriDispatcher;
import com.jalrodex.common.widget.PtrRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the IGoodsManageView for GoodsManagePresenter, so load results come back through
 * onLoadSuccess and onError rather than as return values.
 */
public class ShopGoodsManageActivity extends BaseMvpActivity<IGoodsManageView, GoodsManagePresenter> implements IGoodsManageView, View.OnClickListener {
    private ImageView ivBack;
    private TextView tvSelfEmployee;
    private TextView tvDistribute;
    private RelativeLayout rlTopTitle;
    private ImageView ivSearch;
    private TextView tvRight;
    private LinearLayout llSelfDis;
    private TextView tvTitle;

    private LinearLayout llUnderSaling;
    private TextView tvUnderSaling;
    private View vUnderSaling;

    private LinearLayout llSaled;
    private TextView tvSaled;
    private View vSaled;

    private LinearLayout llOffShelf;
    private TextView tvOffShelf;
    private View vOffShelf;

    private LinearLayout llAllGoods;
    private ImageView ivAllGoods;

    private LinearLayout llCategory;
    private TextView tvGroupname;
    private PtrRecyclerView prvCategory;
    private GoodsCategoryAdapter categoryAdapter;

    private ViewPager vpMain;
    private LinearLayout llBottom;
    private GoodsManagePagerAdapter pagerAdapter;

    /**
     * Group filter kept as a string because it is passed straight to the presenter; it stays empty
     * until the first refresh fills it from the first group, and onLoadSuccess parses it with
     * Integer.parseInt, so it must hold digits.
     */
    private String groupId;
    /**
     * Last refreshed result, kept so a type switch can reset the category adapter's selection
     * without a new request.
     */
    private GoodsManageBean bean;

    /**
     * Type codes are sent as strings to the presenter and as a query value to the search route.
     */
    private final int GOODS_TYPE_SELF = 0;
    private final int GOODS_TYPE_DISTRIBUTE = 1;

    private final int SELECTED_COLOR = Color.parseColor("#F0B502");
    private final int DEFAULT_COLOR = Color.parseColor("#212121");

    /**
     * These values double as ViewPager page indexes and as the "status" argument of each page
     * fragment, so they must stay 0, 1 and 2 in page order.
     */
    private final int SALE_STATE_ONSALED = 0;
    private final int SALE_STATE_SALEOUT = 1;
    private final int SALE_STATE_OFFSALE = 2;

    /**
     * True while the category panel is open; goAllGoods and switchTopRight both overwrite it.
     */
    private boolean isEditCategory = false;

    /**
     * Index of the tab shown on screen, while status below is the filter value sent with requests;
     * switchTab sets status from the selected tab, and switchTopTitle(int) resets it directly to
     * 0.
     */
    private int saleState = SALE_STATE_ONSALED;

    private int status = SALE_STATE_ONSALED;
    private int isDistribution = GOODS_TYPE_SELF;

    private GoodsManageItemFragment onSaleFragment;
    private GoodsManageItemFragment saleOutFragment;
    private GoodsManageItemFragment offSaleFragment;

    /**
     * onSaleFragment is still null when fields are initialised, so this starts as null and only
     * gets a fragment in initViewPager.
     */
    private GoodsManageItemFragment curFragment = onSaleFragment;
    /**
     * Id of the first group in the latest result, used as the "all goods" group when the type
     * switch resets the filter.
     */
    private int initGroupId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goodsmanage;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        initView();
    }

    private void switchTopTitle() {
        // Each branch sets isDistribution to self before calling switchTopTitle(int) with self, so
        // that call never takes its reset branch and only styles the two switch buttons. The plain
        // title shows unless the support flag is 1 and the range is not 2, in which case the
        // self/distribution switch shows instead.
        if (MyApplication.isSupportDistribution == 1){
            if (MyApplication.supportDistributionRange == 2){
                isDistribution = GOODS_TYPE_SELF;
                tvTitle.setVisibility(View.VISIBLE);
                llSelfDis.setVisibility(View.GONE);
                switchTopTitle(isDistribution);
            }else{
                isDistribution = GOODS_TYPE_SELF;
                tvTitle.setVisibility(View.GONE);
                llSelfDis.setVisibility(View.VISIBLE);
                switchTopTitle(GOODS_TYPE_SELF);
            }
        }else{
            isDistribution = GOODS_TYPE_SELF;
            tvTitle.setVisibility(View.VISIBLE);
            llSelfDis.setVisibility(View.GONE);
            switchTopTitle(GOODS_TYPE_SELF);
        }
    }

    private void initView() {
        titleBar.hideTitleBar();
        tvTitle = (TextView) findViewById(R.id.title);
        tvTitle.setText("商品管理");
        tvTitle.setVisibility(View.GONE);

        llSelfDis = (LinearLayout) findViewById(R.id.ll_self_dis);
        rlTopTitle = (RelativeLayout) findViewById(R.id.rl_top_title);

        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);

        tvSelfEmployee = (TextView) findViewById(R.id.tv_selfempoyee);
        tvSelfEmployee.setOnClickListener(this);
        tvDistribute = (TextView) findViewById(R.id.tv_distribute);
        tvDistribute.setOnClickListener(this);

        ivSearch = (ImageView) findViewById(R.id.iv_search);
        ivSearch.setOnClickListener(this);
        tvRight = (TextView) findViewById(R.id.tv_right);
        tvRight.setOnClickListener(this);

        llUnderSaling = (LinearLayout) findViewById(R.id.ll_undersaling);
        llUnderSaling.setOnClickListener(this);
        tvUnderSaling = (TextView) findViewById(R.id.tv_undersaling);
        vUnderSaling = findViewById(R.id.v_undersaling);
        llSaled = (LinearLayout) findViewById(R.id.ll_saled);
        llSaled.setOnClickListener(this);
        tvSaled = (TextView) findViewById(R.id.tv_saled);
        vSaled = findViewById(R.id.v_saled);
        llOffShelf = (LinearLayout) findViewById(R.id.ll_offshelf);
        llOffShelf.setOnClickListener(this);
        tvOffShelf = (TextView) findViewById(R.id.tv_offshelf);
        vOffShelf = findViewById(R.id.v_offshelf);

        llAllGoods = (LinearLayout) findViewById(R.id.ll_all_goods);
        llAllGoods.setOnClickListener(this);
        ivAllGoods = (ImageView) findViewById(R.id.iv_allgoods);

        llCategory = (LinearLayout) findViewById(R.id.ll_category);
        llCategory.setOnClickListener(this);
        tvGroupname = (TextView) findViewById(R.id.tv_group_name);
        prvCategory = (PtrRecyclerView) findViewById(R.id.prv_item);

        LinearLayoutManager categoryLlMgr = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        prvCategory.setLayoutManager(categoryLlMgr);

        prvCategory.setMode(PtrRecyclerView.Mode.NONE);

        categoryAdapter = new GoodsCategoryAdapter(this);
        // Picking a category shows its name, stores the group, reloads with the current status and
        // type, and passes the group to the visible page.
        categoryAdapter.setOnItemCheckedListener(new GoodsCategoryAdapter.OnItemCheckedListener() {
            @Override
            public void onItemChecked(String groupId, String groupName) {
                tvGroupname.setText(groupName);
                ShopGoodsManageActivity.this.groupId = groupId;
                presenter.requestGoodsList(status + "", isDistribution + "", groupId);
                curFragment.setGroupId(groupId, true);
                // The panel is open when an item can be picked, so this toggle turns
                // isEditCategory false and goAllGoods then closes the panel.
                isEditCategory = !isEditCategory;
                goAllGoods(isEditCategory);
            }
        });
        prvCategory.setAdapter(categoryAdapter);


        vpMain = (ViewPager) findViewById(R.id.vp_goodsmanage);
        // With three pages, a limit of 2 keeps both other pages alive from any position, so the
        // three fragment fields stay attached to live pages.
        vpMain.setOffscreenPageLimit(2);

        vpMain.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swiping goes through the same goSwitchTab path as tapping a tab; when a tap has
                // already switched, this second call sees the same saleState and skips the reset.
                goSwitchTab(position, null, null, null);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        pagerAdapter = new GoodsManagePagerAdapter(getSupportFragmentManager(), initViewPager());
        vpMain.setAdapter(pagerAdapter);

        // Runs after the pager and fragments exist because switchTopTitle(int) touches
        // curFragment, vpMain and the three fragments.
        switchTopTitle();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, including the first, which is what fills groupId and the tab
        // counts initially.
        presenter.requestGoodsList(status + "", isDistribution + "", groupId);
    }

    /**
     * Pages are added in sale-state order so page index equals sale state; curFragment is set here
     * because the field initialiser left it null.
     */
    private List<Fragment> initViewPager() {
        List<Fragment> fragments = new ArrayList<>();

        onSaleFragment = new GoodsManageItemFragment();
        addAraguments(SALE_STATE_ONSALED, onSaleFragment);
        fragments.add(onSaleFragment);

        saleOutFragment = new GoodsManageItemFragment();
        addAraguments(SALE_STATE_SALEOUT, saleOutFragment);
        fragments.add(saleOutFragment);

        offSaleFragment = new GoodsManageItemFragment();
        addAraguments(SALE_STATE_OFFSALE, offSaleFragment);
        fragments.add(offSaleFragment);
        curFragment = onSaleFragment;
        return fragments;
    }

    /**
     * Stores the sale state under the "status" key of a fresh Bundle, replacing any arguments the
     * fragment had.
     */
    public void addAraguments(int status, Fragment fragment) {
        Bundle b = new Bundle();
        b.putInt("status", status);
        fragment.setArguments(b);
    }

    /**
     * Each tab's label is replaced only when a non-empty string is given, so null keeps the
     * existing count text. The selected tab sets status and gets the highlight colour; its
     * underline shows only when not editing, e.g. saleState 1 with isEdit true colours "sold out"
     * but hides its underline.
     */
    private void switchTab(String strSaling, boolean isSaling, String strSaled, boolean isSaled, String strOffShelf, boolean isOffShelf, boolean isEdit) {
        if (!TextUtils.isEmpty(strSaling))
            tvUnderSaling.setText(strSaling);
        if (isSaling) status = SALE_STATE_ONSALED;
        tvUnderSaling.setTextColor(isSaling ? SELECTED_COLOR : DEFAULT_COLOR);
        vUnderSaling.setVisibility(isSaling && !isEdit ? View.VISIBLE : View.GONE);

        if (!TextUtils.isEmpty(strSaled))
            tvSaled.setText(strSaled);
        if (isSaled) status = SALE_STATE_SALEOUT;
        tvSaled.setTextColor(isSaled ? SELECTED_COLOR : DEFAULT_COLOR);
        vSaled.setVisibility(isSaled && !isEdit ? View.VISIBLE : View.GONE);

        if (!TextUtils.isEmpty(strOffShelf))
            tvOffShelf.setText(strOffShelf);
        if (isOffShelf) status = SALE_STATE_OFFSALE;
        tvOffShelf.setTextColor(isOffShelf ? SELECTED_COLOR : DEFAULT_COLOR);
        vOffShelf.setVisibility(isOffShelf && !isEdit ? View.VISIBLE : View.GONE);
    }

    /**
     * Only a real change of type resets the screen: back to page 0, panel closed, edit mode and
     * selections cleared on the current page, group back to initGroupId, and a request for status
     * 0. Button backgrounds are updated in every case.
     */
    public void switchTopTitle(int isDistribution) {
        if (this.isDistribution != isDistribution) {
            status = SALE_STATE_ONSALED;
            vpMain.setCurrentItem(status);
            goAllGoods(false);
            curFragment.switchBottom(false);
            // Passes the new type to all three pages without refreshing them, since the request
            // below reloads the data.
            setIsDistribution(isDistribution, false);
            categoryAdapter.initSelectedData(bean);
            categoryAdapter.notifyDataSetChanged();

            curFragment.switchBottom(false);
            switchTopRight(false, curFragment);
            curFragment.goSelectAll(false);
            curFragment.goDismiss();
            groupId = initGroupId + "";
            tvGroupname.setText("全部商品");
            presenter.requestGoodsList(0 + "", isDistribution + "", initGroupId + "");

        }
        // Assigned after the branch because the comparison above needs the old value.
        this.isDistribution = isDistribution;
        tvSelfEmployee.setBackgroundResource(isDistribution == GOODS_TYPE_SELF ? R.drawable.goodsmanage_title_left_pressed : R.drawable.goodsmanage_title_left_normal);
        tvDistribute.setBackgroundResource(isDistribution == GOODS_TYPE_DISTRIBUTE ? R.drawable.goodsmanage_title_right_pressed : R.drawable.goodsmanage_title_right_normal);
    }

    public void goGoRefresh() {
        presenter.requestGoodsList(status + "", isDistribution + "", groupId);
    }

    /**
     * Keeps all three pages on the same type so swiping to another page does not show stale data.
     */
    public void setIsDistribution(int isDistribution, boolean isRefresh) {
        onSaleFragment.setIsDistribution(isDistribution + "", isRefresh);
        saleOutFragment.setIsDistribution(isDistribution + "", isRefresh);
        offSaleFragment.setIsDistribution(isDistribution + "", isRefresh);
    }

    private void setGroupId(int groupId, boolean isRefresh) {
        onSaleFragment.setGroupId(groupId + "", isRefresh);
        saleOutFragment.setGroupId(groupId + "", isRefresh);
        offSaleFragment.setGroupId(groupId + "", isRefresh);
    }

    /**
     * Records which page is in edit mode and swaps the search icon for the "done" text while
     * editing.
     */
    public void switchTopRight(boolean isEdit, GoodsManageItemFragment fragment) {
        curFragment = fragment;
        isEditCategory = isEdit;
        ivSearch.setVisibility(isEdit ? View.GONE : View.VISIBLE);
        tvRight.setVisibility(isEdit ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                goBack();
                break;
            case R.id.iv_search:
                goSearch();
                break;
            case R.id.tv_selfempoyee:
                switchTopTitle(GOODS_TYPE_SELF);
                break;
            case R.id.tv_distribute:
                switchTopTitle(GOODS_TYPE_DISTRIBUTE);
                break;
            case R.id.tv_right:
                goFinish();
                break;
            case R.id.ll_category:
                // The toggle is overwritten at once because goAllGoods(false) sets the field back
                // to false, so tapping the open panel always closes it.
                isEditCategory = !isEditCategory;
                goAllGoods(false);
                break;
            case R.id.ll_all_goods:
                // Opens or closes the panel; goAllGoods hides the tab underlines while it is open.
                isEditCategory = !isEditCategory;
                goAllGoods(isEditCategory);
                break;
            case R.id.ll_undersaling:
                // goSwitchTab updates saleState first, so setCurrentItem moves the pager to the
                // newly chosen page.
                goSwitchTab(SALE_STATE_ONSALED, null, null, null);
                vpMain.setCurrentItem(saleState, true);
                break;
            case R.id.ll_saled:
                goSwitchTab(SALE_STATE_SALEOUT, null, null, null);
                vpMain.setCurrentItem(saleState, true);
                break;
            case R.id.ll_offshelf:
                goSwitchTab(SALE_STATE_OFFSALE, null, null, null);
                vpMain.setCurrentItem(saleState, true);
                break;
        }
    }

    private void goSearch() {
        // Opens the search screen through the app route dispatcher, carrying the current type as a
        // query parameter.
        UriDispatcher.getInstance().dispatch(this, "flylamp://goodsSearch?isDistribution=" + isDistribution);
    }

    private void goFinish() {
        if (curFragment != null)
            curFragment.switchBottom(false);
    }

    /**
     * The arrow icon, tab underlines and panel visibility all follow the flag; the tab highlight
     * follows saleState.
     */
    private void goAllGoods(boolean isEditCategory) {
        this.isEditCategory = isEditCategory;
        ivAllGoods.setImageResource(isEditCategory ? R.drawable.goodsmanage_ic_arrow_top : R.drawable.goodsmanage_ic_arrow_bottom);
        switchTab(null, saleState == SALE_STATE_ONSALED, null, saleState == SALE_STATE_SALEOUT, null, saleState == SALE_STATE_OFFSALE, isEditCategory);
        llCategory.setVisibility(isEditCategory ? View.VISIBLE : View.GONE);
    }

    private void goSwitchTab(int saleState, String onSale, String saleOut, String offSale) {
        // The reset runs on curFragment before it is reassigned below, so edit mode and selections
        // are cleared on the page being left, not the one being entered.
        if (this.saleState != saleState) {
            goAllGoods(false);
            curFragment.switchBottom(false);
            switchTopRight(false, curFragment);
            curFragment.goSelectAll(false);
            curFragment.goDismiss();
        }
        this.saleState = saleState;
        // Values outside 0–2 leave curFragment unchanged.
        if (saleState == SALE_STATE_ONSALED)
            curFragment = onSaleFragment;
        else if (saleState == SALE_STATE_SALEOUT)
            curFragment = saleOutFragment;
        else if (saleState == SALE_STATE_OFFSALE)
            curFragment = offSaleFragment;
        switchTab(onSale, saleState == SALE_STATE_ONSALED, saleOut, saleState == SALE_STATE_SALEOUT, offSale, saleState == SALE_STATE_OFFSALE, false);
    }

    private void goBack() {
        onBackPressed();
    }

    @Override
    @NonNull
    public GoodsManagePresenter createPresenter() {
        return new GoodsManagePresenter();
    }

    @Override
    public void onLoadSuccess(GoodsManageBean bean, boolean isRefresh) {
        prvCategory.refreshComplete();
        // Non-refresh results are skipped here, so tab counts and groups change only on a refresh.
        if (bean == null || !isRefresh) return;
        this.bean = bean;
        initTab(bean);

        // Takes the first group's id as the default group; an existing groupId is kept, so a
        // chosen category survives reloads.
        initGroupId = bean.getGroups().get(0).getGroupId();
        if (TextUtils.isEmpty(groupId)) {
            groupId = initGroupId + "";
        }
        // Passes the group to all three pages and asks them to refresh.
        setGroupId(Integer.parseInt(groupId), true);

        categoryAdapter.setData(bean);
        categoryAdapter.setSelected(Integer.parseInt(groupId), bean);
    }

    /**
     * Builds the three tab labels with their counts and sends them through goSwitchTab with the
     * current saleState, so the tab does not change and no reset runs.
     */
    private void initTab(GoodsManageBean bean) {
        String onSale = "出售中(" + bean.getOnSaleCount() + ")";
        String saleOut = "售罄(" + bean.getSaleOutCount() + ")";
        String offSale = "已下架(" + bean.getOffSaleCount() + ")";
        goSwitchTab(saleState, onSale, saleOut, offSale);
    }

    @Override
    public void onError(int errorCode, String message) {

    }

    /**
     * Each of the three events reloads the list with the current status, type and group on the
     * main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GoodsInfoChangeEvent event){
        presenter.requestGoodsList(status + "", isDistribution + "", groupId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GoodsTypeChangeEvent event){
        presenter.requestGoodsList(status + "", isDistribution + "", groupId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshGoodsListEvent event){
        presenter.requestGoodsList(status + "", isDistribution + "", groupId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so the bus stops delivering events to this
        // activity after it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
