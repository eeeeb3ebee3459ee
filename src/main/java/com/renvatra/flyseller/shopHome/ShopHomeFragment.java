/*
 * Shop home screen that asks its presenter for home data whenever it resumes or is pulled down,
 * and renders that data through ShopHomeAdapter. On success it fills the title and shows the shop
 * and share buttons only when their data exists. It also stores the distribution settings in
 * MyApplication and Preferences and posts the summed module badge count on the event bus. It
 * listens for shop name changes to update the title, registering in initView and unregistering in
 * onDestroy.
 */
package com.renvatra.flyseller.shopHome;

import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.renvatra.flyseller.MyApplication;
import com.renvatra.flyseller.R;
import com.renvatra.flyseller.util.event.SellerShopNameChangedEvent;
import com.renvatra.flyseller.util.event.ShopHomeUnReadCountEvent;
import com.renvatra.flyseller.widget.DialogShareFragment;
import com.jalrodex.common.fragment.BaseMvpFragment;
import com.jalrodex.common.route.UriDispatcher;
import com.jalrodex.common.util.Preferences;
import com.jalrodex.common.widget.PtrRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ShopHomeFragment extends BaseMvpFragment<IShopHomeView, ShopHomePresenter> implements IShopHomeView, View.OnClickListener {


    private TextView tvTitle;
    private TextView tvShop;
    private PtrRecyclerView rvList;
    /**
     * These fields are cached from the last successful load for use in onClick. They stay null
     * until data arrives, which is why both buttons start hidden.
     */
    private String shopLink;
    private TextView tvRight;
    private String shareTitle;
    private String shareDesc;
    private String shareImage;
    private String shareUrl;
    private ShopHomeAdapter listAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.shop_home_fragment;
    }

    @Override
    protected void initView(View rootView) {
        // Reset before any data loads; onLoadSuccess later sets the real value from the server
        // config.
        MyApplication.isSupportDistribution=0;
        initTitle(rootView);
        initRecyclerView(rootView);
        // Paired with the unregister in onDestroy, so the destroyed fragment stops receiving
        // name-change events.
        EventBus.getDefault().register(this);
    }

    private void refreshData() {
        presenter.loadData();
    }

    private void initTitle(View rootView) {
        tvShop = (TextView) rootView.findViewById(R.id.tv_shop);
        tvShop.setOnClickListener(this);
        tvShop.setVisibility(View.GONE);
        tvRight = (TextView) rootView.findViewById(R.id.tv_right);
        tvRight.setOnClickListener(this);
        tvRight.setVisibility(View.GONE);
        tvTitle = (TextView) rootView.findViewById(R.id.tv_title);
        // Placeholder until the first load or a name-change event supplies the shop name.
        tvTitle.setText("--");
    }

    private void initRecyclerView(View rootView) {
        rvList = (PtrRecyclerView) rootView.findViewById(R.id.rv_list);
        // Only pull-down is enabled, which is why onPullUp is left empty.
        rvList.setMode(PtrRecyclerView.Mode.PULL_DOWN);
        rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvList.setRefreshListener(new PtrRecyclerView.OnRefreshListener() {
            @Override
            public void onPullUp() {

            }

            @Override
            public void onPullDown() {
                refreshData();
            }
        });
        // The activity serves as the adapter's context for inflating rows and reading the screen
        // width.
        listAdapter = new ShopHomeAdapter(getActivity());
        rvList.setAdapter(listAdapter);

    }

    @Override
    public ShopHomePresenter createPresenter() {
        return new ShopHomePresenter();
    }

    @Override
    public void onLoadSuccess(ShopHomeBean response, boolean isRefresh) {
        // Stops the pull-to-refresh indicator whether the load came from a pull or from onResume.
        rvList.refreshComplete();
        // Also called for a null response, which empties the list.
        listAdapter.setDatas(response);
        // Sum of all module badges; for example, badges of 2, 0 and 15 give 17. Unlike the
        // per-icon "9+" label it is not capped, and it stays 0 when the response is null.
        int unReadCount = 0;
        if (response != null) {
            shopLink = response.getShopLink();
            tvTitle.setText(response.getShopName());
            if (response.getShare() != null) {
                shareTitle = response.getShare().getShareTitle();
                shareDesc = response.getShare().getShareDesc();
                shareImage = response.getShare().getShareImg();
                shareUrl = response.getShare().getShareUrl();
                tvRight.setVisibility(View.VISIBLE);
            } else {
                tvRight.setVisibility(View.GONE);
            }
            tvShop.setVisibility(!TextUtils.isEmpty(shopLink) ? View.VISIBLE : View.GONE);
            if (response.getModules() != null) {
                for (ShopHomeBean.ModulesBean modulesBean : response.getModules()) {
                    unReadCount += modulesBean.getBadge();
                }
            }
            if(response.getConfig()!=null){
                // Stores the flag as 1 or 0 and mirrors it in MyApplication for in-memory reads.
                Preferences.putInt("isSupportDistribution",response.getConfig().isIsSupportDistribution()?1:0);
                MyApplication.isSupportDistribution=response.getConfig().isIsSupportDistribution()?1:0;
                // The range becomes 1 or 2 when the server sends that value. Any other value
                // resets it to 0 only when distribution is off; otherwise the previous range is
                // kept.
                if(TextUtils.equals(response.getConfig().getDistributionItemRange(),"1")){
                    MyApplication.supportDistributionRange=1;
                }else if(TextUtils.equals(response.getConfig().getDistributionItemRange(),"2")){
                    MyApplication.supportDistributionRange=2;
                }else if(response.getConfig().isIsSupportDistribution()==false){
                    MyApplication.supportDistributionRange=0;
                }
                Log.d("Config","supportDistributionRange="+MyApplication.supportDistributionRange);
            }else{
                // Without a config, every distribution setting, both stored and in memory, falls
                // back to 0.
                MyApplication.supportDistributionRange=0;
                MyApplication.isSupportDistribution=0;
                Preferences.putInt("isSupportDistribution",0);
            }

        }

        // Posted on every success, including a null response, so listeners always receive a fresh
        // total.
        EventBus.getDefault().post(new ShopHomeUnReadCountEvent(unReadCount));
    }

    @Override
    public void onError(int code, String message) {
        rvList.refreshComplete();

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_shop) {
            try {
                // Dispatch failures are caught and only logged, so a bad shop link does not crash
                // the screen.
                UriDispatcher.getInstance().dispatch(getActivity(), shopLink);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (v.getId() == R.id.tv_right) {
            // Opens the share dialog with the cached share fields and a fixed label. The button is
            // visible only after a share block has been loaded.
            DialogShareFragment.show(getFragmentManager(), shareTitle, shareDesc, shareUrl, shareImage, "推广", null,null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Besides pull-down this is the only load trigger, so data is fetched on first show and on
        // every return to the screen.
        refreshData();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onEvent(SellerShopNameChangedEvent event) {
        // Ignores empty names so an event never blanks the title.
        if (event != null && !TextUtils.isEmpty(event.name)) {
            tvTitle.setText(event.name);
        }
    }
}
