/*
 * Shows one status tab of coupons in a pull-to-refresh list. The status string from the fragment
 * arguments drives every request. The first page loads when the view is built, on pull-down, and
 * whenever a SalesCouponSucItemChangeSucEent is posted. Pull-up asks for the next page only until
 * the presenter reports the end. Results return through onLoadSuccess, and both results and errors
 * end the refresh animation.
 */
package com.renvatra.flyseller.sales.coupon.list.salescouponlistitem;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.renvatra.flyseller.R;
import com.renvatra.flyseller.sales.coupon.list.SalesCouponListBean;
import com.renvatra.flyseller.util.event.SalesCouponSucItemChangeSucEent;
import com.renvatra.flyseller.widget.DialogShareFragment;
import com.jalrodex.common.fragment.BaseMvpFragment;
import com.jalrodex.common.widget.PtrRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SalesCouponListFragment extends BaseMvpFragment<ISalesCouponListItemView, SalesCouponListItemPresenter> implements ISalesCouponListItemView {
    private PtrRecyclerView prvSalesCouponItem;
    private String status;
    private SalesCouponListItemAdapter adapter;
    private Context context;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_salescouponlistitem;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        Bundle args = getArguments();
        // Registration here is paired with unregister in onDestroy, so the subscription spans the
        // fragment's whole life and each posted event sends one reload.
        EventBus.getDefault().register(this);
        // Expects the "status" argument set by the hosting activity, read back as a String.
        status = args.getString("status");
    }

    @Override
    protected void initView(View view) {
        prvSalesCouponItem = view.findViewById(R.id.prv_salescouponitem);
        prvSalesCouponItem.setRefreshListener(new PtrRecyclerView.OnRefreshListener() {
            @Override
            public void onPullDown() {
                presenter.requestCouponList(status);
            }

            @Override
            public void onPullUp() {
                // At the last page no request goes out, so the pull-up state is closed here
                // directly; otherwise onLoadSuccess or onError closes it.
                if (!presenter.isEnd()) {
                    presenter.requestCouponListMore(status);
                } else {
                    prvSalesCouponItem.refreshComplete();
                }
            }
        });
        LinearLayoutManager llMgr = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        prvSalesCouponItem.setLayoutManager(llMgr);
        // Status "3" marks the invalid tab, whose cards use the alternate background and hide the
        // share view.
        adapter = new SalesCouponListItemAdapter(context, TextUtils.equals(status, "3"));
        adapter.setOnItemClickListener(new SalesCouponListItemAdapter.OnItemClickListener() {
            @Override
            public void onClickShare(String shareTitle, String shareDesc, String shareUrl, String shareImage) {
                DialogShareFragment.show(getChildFragmentManager(), shareTitle, shareDesc, shareUrl, shareImage, "分享", null, null);
            }
        });
        prvSalesCouponItem.setAdapter(adapter);
        presenter.requestCouponList(status);
    }

    @Override
    public SalesCouponListItemPresenter createPresenter() {
        return new SalesCouponListItemPresenter();
    }

    @Override
    public void onLoadSuccess(SalesCouponListBean bean, boolean init) {
        // init true means a first page, from view creation, pull-down or the change event, and it
        // replaces the data; false appends a later page.
        prvSalesCouponItem.refreshComplete();
        if (bean != null) {
            if (init)//刷新
                adapter.setData(bean);
            else//加载更多
                adapter.addData(bean);
        }
    }

    /**
     * EventBus delivers this on the main thread, and any posted change event reloads this status
     * from the first page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SalesCouponSucItemChangeSucEent eent) {
        presenter.requestCouponList(status);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onError(int errCode, String errMsg) {
        prvSalesCouponItem.refreshComplete();
    }
}
