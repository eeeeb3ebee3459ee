/*
 * Statistics screen with three contents, revenue, flow and business. Each is a fragment created on
 * first use and added to one container under the tag "ONE", "TWO" or "THREE". A scope filter of
 * TYPE_ALL, TYPE_PRIVATE or TYPE_DISTRIBUTE is shown only when MyApplication.isSupportDistribution
 * is 1. The popup under tvRight calls changeContent, which resets the scope, hides every created
 * fragment and then adds or shows the chosen one. Scope taps go through changeType, which reports
 * whether the scope changed, and refreshView then passes the type to the visible fragment and
 * reloads it. Fragment references live only in fields, so restored copies are removed when the
 * activity is rebuilt.
 */
package com.renvatra.flyseller.statistics;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renvatra.flyseller.MyApplication;
import com.renvatra.flyseller.R;
import com.renvatra.flyseller.statistics.business.StatisticsBusinessFragment;
import com.renvatra.flyseller.statistics.flow.StatisticsFlowFragment;
import com.renvatra.flyseller.statistics.revenue.StatisticsRevenueFragment;
import com.jalrodex.common.activity.BaseActivity;
import com.jalrodex.common.util.ScreenUtils;

public class StatisticsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Content keys, matched with TextUtils.equals against the string passed to changeContent and
     * refreshView.
     */
    private static final String CONTENT_REVENUE = "1"; //营收
    private static final String CONTENT_FLOW = "2"; //流量
    private static final String CONTENT_BUSINESS = "3"; //交易
    /**
     * Scope keys passed to the fragments' setType; TYPE_ALL is the default only with distribution
     * support, otherwise TYPE_PRIVATE.
     */
    private static final String TYPE_ALL = "0"; //所有
    private static final String TYPE_PRIVATE = "1"; //自营
    private static final String TYPE_DISTRIBUTE = "2"; //分销

    private ImageView ivBack;
    private TextView tvAll;
    private TextView tvPrivate;
    private TextView tvDistribute;
    private LinearLayout llTitleDistribution;
    private TextView tvTitleText;
    private TextView tvRight;

    private final int FRAGMENT_CONTAINER_ID = R.id.frame_layout_content;

    private StatisticsRevenueFragment fragmentRevenue;
    private StatisticsFlowFragment fragmentFlow;
    private StatisticsBusinessFragment fragmentBusiness;
    /**
     * Current scope key; it starts null, so the first changeType call always counts as a change.
     */
    private String type;
    /**
     * Current content key; it starts null, so the first changeContent always builds the revenue
     * part.
     */
    private String content;

    private boolean isSupportDistribution;
    private StatisticsActivity context;

    @Override
    protected int getLayoutId() {
        return R.layout.statistics_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initParameter();
        initTitle();
        // A rebuilt activity has null fragment fields, so changeContent below would add a new
        // fragment beside each one restored under the same tag.
        if (savedInstanceState != null) {
            removeRestoredParts(getSupportFragmentManager());
        }
        changeContent(CONTENT_REVENUE);
    }

    /**
     * Removes the parts ("ONE", "TWO", "THREE") that a rebuilt screen got back from its saved
     * state, before they load: their settings are lost, and the screen adds its parts again.
     */
    public static void removeRestoredParts(FragmentManager fm) {
        // Committed with commitNowAllowingStateLoss so the removals finish synchronously, before
        // changeContent queues its add in this same onCreate.
        FragmentTransaction ft = fm.beginTransaction();
        for (String tag : new String[]{"ONE", "TWO", "THREE"}) {
            Fragment restored = fm.findFragmentByTag(tag);
            if (restored != null) {
                ft.remove(restored);
            }
        }
        ft.commitNowAllowingStateLoss();
    }

    private void initParameter() {
        context = this;
        // Any value other than 1 hides the scope buttons and makes TYPE_PRIVATE the default scope.
        isSupportDistribution = MyApplication.isSupportDistribution == 1;
    }

    private void initTitle() {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        tvAll = (TextView) findViewById(R.id.tv_all);
        tvAll.setOnClickListener(this);
        tvPrivate = (TextView) findViewById(R.id.tv_private);
        tvPrivate.setOnClickListener(this);
        tvDistribute = (TextView) findViewById(R.id.tv_distribute);
        tvDistribute.setOnClickListener(this);
        tvRight = (TextView) findViewById(R.id.tv_right);
        tvRight.setOnClickListener(this);
        llTitleDistribution = (LinearLayout) findViewById(R.id.ll_title_support_distribution);
        tvTitleText = (TextView) findViewById(R.id.tv_title_text);
        // Only one of the scope button row and the plain title text is visible.
        if (isSupportDistribution) {
            llTitleDistribution.setVisibility(View.VISIBLE);
            tvTitleText.setVisibility(View.GONE);
        } else {
            llTitleDistribution.setVisibility(View.GONE);
            tvTitleText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called before a new highlight is set, so exactly one scope button stays selected.
     */
    private void clearSelect() {
        tvAll.setSelected(false);
        tvPrivate.setSelected(false);
        tvDistribute.setSelected(false);
    }

    /**
     * @return true 表示需要刷新
     */
    private boolean changeType(final String newType, boolean forceRefresh) {
        // Returns true when newType differs from type or when forceRefresh is set; for example,
        // with type "1" a tap on tvPrivate returns false and nothing reloads. An unknown key falls
        // back to the default scope.
        boolean needRefresh = false;
        if (!TextUtils.equals(type, newType) || forceRefresh) {
            clearSelect();
            type = newType;
            if (TextUtils.equals(newType, TYPE_ALL)) {
                tvAll.setSelected(true);
            } else if (TextUtils.equals(newType, TYPE_PRIVATE)) {
                tvPrivate.setSelected(true);
            } else if (TextUtils.equals(newType, TYPE_DISTRIBUTE)) {
                tvDistribute.setSelected(true);
            } else {
                // Fallback for keys outside the three constants: the default depends on
                // distribution support, the same choice changeContent makes.
                if (isSupportDistribution) {
                    type = TYPE_ALL;
                    tvAll.setSelected(true);
                } else {
                    type = TYPE_PRIVATE;
                    tvAll.setSelected(true);
                }
            }
            needRefresh = true;
        }
        return needRefresh;
    }

    private void changeContent(final String newContent) {
        // Choosing the content already shown does nothing: no reset, no hide and no reload.
        if (!TextUtils.equals(content, newContent)) {
            content = newContent;
            // Forced so the scope highlight always resets to the default on a tab switch, before a
            // reused part reloads with it. The return value is ignored, so no second refresh
            // happens here.
            changeType(isSupportDistribution ? TYPE_ALL : TYPE_PRIVATE, true);
            // hideFragments commits its own transaction first, so every created fragment is hidden
            // before this second transaction adds or shows the chosen one.
            hideFragments();
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            if (TextUtils.equals(newContent, CONTENT_REVENUE)) {
                tvRight.setText("营收");
                // A new fragment only gets setType before it is added; refreshData is called only
                // on a fragment that already exists.
                if (fragmentRevenue == null) {
                    fragmentRevenue = new StatisticsRevenueFragment();
                    fragmentRevenue.setType(isSupportDistribution ? TYPE_ALL : TYPE_PRIVATE);
                    ft.add(FRAGMENT_CONTAINER_ID, fragmentRevenue, "ONE");
                } else {
                    ft.show(fragmentRevenue);
                    fragmentRevenue.setType(isSupportDistribution ? TYPE_ALL : TYPE_PRIVATE);
                    // Runs before ft is committed, so refreshData is called while the show is
                    // still queued; type here equals the default just set by changeType.
                    refreshView(newContent);
                }
            } else if (TextUtils.equals(newContent, CONTENT_FLOW)) {
                tvRight.setText("流量");
                if (fragmentFlow == null) {
                    fragmentFlow = new StatisticsFlowFragment();
                    fragmentFlow.setType(isSupportDistribution ? TYPE_ALL : TYPE_PRIVATE);
                    ft.add(FRAGMENT_CONTAINER_ID, fragmentFlow, "TWO");
                } else {
                    ft.show(fragmentFlow);
                    fragmentFlow.setType(isSupportDistribution ? TYPE_ALL : TYPE_PRIVATE);
                    refreshView(newContent);
                }
            } else if (TextUtils.equals(newContent, CONTENT_BUSINESS)) {
                tvRight.setText("交易");
                if (fragmentBusiness == null) {
                    fragmentBusiness = new StatisticsBusinessFragment();
                    fragmentBusiness.setType(isSupportDistribution ? TYPE_ALL : TYPE_PRIVATE);
                    ft.add(FRAGMENT_CONTAINER_ID, fragmentBusiness, "THREE");
                } else {
                    ft.show(fragmentBusiness);
                    fragmentBusiness.setType(isSupportDistribution ? TYPE_ALL : TYPE_PRIVATE);
                    refreshView(newContent);
                }
            } else {
                tvRight.setText("营收");
                content = CONTENT_REVENUE;
                if (fragmentRevenue == null) {
                    fragmentRevenue = new StatisticsRevenueFragment();
                    fragmentRevenue.setType(isSupportDistribution ? TYPE_ALL : TYPE_PRIVATE);
                    ft.add(FRAGMENT_CONTAINER_ID, fragmentRevenue, "ONE");
                } else {
                    ft.show(fragmentRevenue);
                    fragmentRevenue.setType(isSupportDistribution ? TYPE_ALL : TYPE_PRIVATE);
                    refreshView(newContent);
                }
            }

            // Queued after the hide commit, which runs first because pending transactions run in
            // commit order.
            ft.commitAllowingStateLoss();

        }
    }

    /**
     * Hides whichever fragments exist; a null field means that content has not been opened yet.
     */
    private void hideFragments() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        if (fragmentRevenue != null) {
            ft.hide(fragmentRevenue);
        }
        if (fragmentFlow != null) {
            ft.hide(fragmentFlow);
        }
        if (fragmentBusiness != null) {
            ft.hide(fragmentBusiness);
        }
        ft.commitAllowingStateLoss();
    }

    /**
     * 刷新界面
     */
    private void refreshView(String newContent) {
        // Only the fragment for newContent is updated, and only if it exists; it receives the
        // current type before refreshData reloads it.
        if (TextUtils.equals(newContent, CONTENT_REVENUE)) {
            if (fragmentRevenue != null) {
                fragmentRevenue.setType(type);
                fragmentRevenue.refreshData();
            }
        } else if (TextUtils.equals(newContent, CONTENT_FLOW)) {
            if (fragmentFlow != null) {
                fragmentFlow.setType(type);
                fragmentFlow.refreshData();
            }
        } else if (TextUtils.equals(newContent, CONTENT_BUSINESS)) {
            if (fragmentBusiness != null) {
                fragmentBusiness.setType(type);
                fragmentBusiness.refreshData();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Each created fragment gets releaseXValues and is removed in one transaction before
        // super.onDestroy runs.
        removeFragments();
        super.onDestroy();
    }

    private void removeFragments() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        if (fragmentRevenue != null) {
            fragmentRevenue.releaseXValues();
            ft.remove(fragmentRevenue);
        }

        if (fragmentFlow != null) {
            fragmentFlow.releaseXValues();
            ft.remove(fragmentFlow);
        }

        if (fragmentBusiness != null) {
            fragmentBusiness.releaseXValues();
            ft.remove(fragmentBusiness);
        }

        // commitAllowingStateLoss avoids the IllegalStateException that a plain commit throws once
        // the activity state has been saved, which is usual by onDestroy.
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; iv_back closes the screen and tvRight opens the content popup.
        int id = v.getId();
        switch (id) {
            case R.id.iv_back: {
                finish();
                break;
            }
            case R.id.tv_all: {
                // Scope taps reload the visible content only when changeType reports a change, so
                // tapping the selected scope does nothing.
                if (changeType(TYPE_ALL, false)) {
                    refreshView(content);
                }
                break;
            }
            case R.id.tv_private: {
                if (changeType(TYPE_PRIVATE, false)) {
                    refreshView(content);
                }
                break;
            }
            case R.id.tv_distribute: {
                if (changeType(TYPE_DISTRIBUTE, false)) {
                    refreshView(content);
                }
                break;
            }
            case R.id.tv_right: {
                showContentSelect();
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * Created on the first showContentSelect and reused afterwards; hidePopupWindow checks it for
     * null because touches can arrive before any popup exists.
     */
    private PopupWindow popupWindow = null;

    private void showContentSelect() {
        View convertView = LayoutInflater.from(this).inflate(R.layout.statistics_include_content_select, null);
        convertView.findViewById(R.id.tv_revenue).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each choice dismisses the popup before switching content.
                hidePopupWindow();
                changeContent(CONTENT_REVENUE);
            }
        });

        convertView.findViewById(R.id.tv_flow).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hidePopupWindow();
                changeContent(CONTENT_FLOW);
            }
        });

        convertView.findViewById(R.id.tv_business).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hidePopupWindow();
                changeContent(CONTENT_BUSINESS);
            }
        });
        if (popupWindow == null) {
            // Sized 108 by 142 dp, converted to pixels by ScreenUtils.dp2px.
            popupWindow = new PopupWindow(convertView, ScreenUtils.dp2px(108), ScreenUtils.dp2px(142));
        }
        // A transparent background, together with the focusable and outside-touchable settings,
        // lets a tap outside the popup or the back key dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);

        // Anchored directly below tvRight with no offset.
        popupWindow.showAsDropDown(tvRight, 0, 0);
    }

    private void hidePopupWindow() {
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch that reaches the activity closes an open popup before normal handling.
        hidePopupWindow();
        return super.onTouchEvent(event);
    }
}
