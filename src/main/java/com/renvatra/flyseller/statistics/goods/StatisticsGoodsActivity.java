/*
 * Hosts three ranking tabs, exposure, browse and sales, each backed by its own
 * StatisticsGoodsFragment in one container. The scope query parameter is read once and passed to
 * every fragment. Selecting a tab first hides all existing fragments in one transaction. A second
 * transaction then either adds the tab's fragment on first use or shows the existing one and asks
 * it to refresh. The three fragment fields are the only record of what has been added, and
 * onDestroy removes them all.
 */
package com.renvatra.flyseller.statistics.goods;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvatra.flyseller.R;
import com.renvatra.flyseller.statistics.StatisticsActivity;
import com.jalrodex.common.activity.BaseActivity;

/**
 * 商品TOP界面
 */
public class StatisticsGoodsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Tab codes; each fragment receives its own code through setTypeContent, and typeContent holds
     * the selected one.
     */
    protected static final String TYPE_EXPOSURE = "1";
    protected static final String TYPE_BROWSE = "2";
    protected static final String TYPE_SALES = "3";


    /**
     * Container every tab fragment is added to; only one is visible at a time because the others
     * are hidden first.
     */
    private final int FRAGMENT_CONTAINER_ID = R.id.frame_layout_content;

    private StatisticsGoodsActivity context;

    private ImageView ivBack;
    private TextView tvExposure;
    private TextView tvBrowse;
    private TextView tvSales;

    /**
     * Each is created on the first selection of its tab and kept for reuse; null means that tab
     * has never been shown.
     */
    private StatisticsGoodsFragment fragmentExposure;
    private StatisticsGoodsFragment fragmentBrowse;
    private StatisticsGoodsFragment fragmentSales;

    /**
     * Value of the scope query parameter, handed to a fragment through setType each time it is
     * added or shown again.
     */
    private String type;

    /**
     * 界面选择的type，默认为曝光
     */
    private String typeContent;


    @Override
    protected int getLayoutId() {
        return R.layout.statistics_activity_goods;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initParameter();

        if (savedInstanceState != null) {
            // Runs only when the activity is recreated from saved state, and before changeType, so
            // it acts before this activity adds any fragment of its own; the fragment fields are
            // all null at this point.
            StatisticsActivity.removeRestoredParts(getSupportFragmentManager());
        }

        initTitle();

        // typeContent is still null, so this always passes the change check and adds the exposure
        // fragment.
        changeType(TYPE_EXPOSURE);
    }

    /**
     * 初始化参数
     */
    private void initParameter() {
        context = this;

        // Read before any fragment is created, since changeContent passes it on to each one.
        type = getQueryParameter("scope");

    }

    private void initTitle() {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        tvExposure = (TextView) findViewById(R.id.tv_exposure);
        tvExposure.setOnClickListener(this);
        tvBrowse = (TextView) findViewById(R.id.tv_browse);
        tvBrowse.setOnClickListener(this);
        tvSales = (TextView) findViewById(R.id.tv_sales);
        tvSales.setOnClickListener(this);

    }

    private void clearSelect() {
        tvExposure.setSelected(false);
        tvBrowse.setSelected(false);
        tvSales.setSelected(false);
    }

    private void changeType(String newType) {
        // Ignores a repeat of the current tab. An unknown code falls back to exposure, and
        // changeContent gets typeContent rather than newType so it sees the corrected code.
        // Example: "2" while on "1" clears the marks, marks browse and switches the content to
        // "2".
        if (!TextUtils.equals(typeContent, newType)) {
            clearSelect();

            // 记录当前的类型
            typeContent = newType;

            if (TextUtils.equals(newType, TYPE_EXPOSURE)) {
                tvExposure.setSelected(true);
            } else if (TextUtils.equals(newType, TYPE_BROWSE)) {
                tvBrowse.setSelected(true);
            } else if (TextUtils.equals(newType, TYPE_SALES)) {
                tvSales.setSelected(true);
            } else {
                typeContent = TYPE_EXPOSURE;
                tvExposure.setSelected(true);
            }
            changeContent(typeContent);
        }
    }

    private void changeContent(String newType) {
        // Every fragment is hidden first, in its own committed transaction, so only the one shown
        // or added below stays visible.
        hideFragments();

        FragmentManager ft = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = ft.beginTransaction();

        if (TextUtils.equals(newType, TYPE_EXPOSURE)) {
            if (fragmentExposure == null) {
                fragmentExposure = new StatisticsGoodsFragment();
                // A new fragment gets both codes before it is added; refreshData is not called for
                // it here, only for a fragment that already exists.
                fragmentExposure.setTypeContent(TYPE_EXPOSURE);
                fragmentExposure.setType(type);
                // Tags "ONE", "TWO" and "THREE" identify the three tab fragments in the fragment
                // manager.
                fragmentTransaction.add(FRAGMENT_CONTAINER_ID, fragmentExposure, "ONE");
            } else {
                // An existing fragment is shown, gets its codes again and has refreshData called,
                // so returning to a tab refreshes it.
                fragmentTransaction.show(fragmentExposure);
                fragmentExposure.setTypeContent(TYPE_EXPOSURE);
                fragmentExposure.setType(type);
                refreshView(newType);
            }
        } else if (TextUtils.equals(newType, TYPE_BROWSE)) {
            if (fragmentBrowse == null) {
                fragmentBrowse = new StatisticsGoodsFragment();
                fragmentBrowse.setTypeContent(TYPE_BROWSE);
                fragmentBrowse.setType(type);
                fragmentTransaction.add(FRAGMENT_CONTAINER_ID, fragmentBrowse, "TWO");
            } else {
                fragmentTransaction.show(fragmentBrowse);
                fragmentBrowse.setTypeContent(TYPE_BROWSE);
                fragmentBrowse.setType(type);
                refreshView(newType);
            }
        } else if (TextUtils.equals(newType, TYPE_SALES)) {
            if (fragmentSales == null) {
                fragmentSales = new StatisticsGoodsFragment();
                fragmentSales.setTypeContent(TYPE_SALES);
                fragmentSales.setType(type);
                fragmentTransaction.add(FRAGMENT_CONTAINER_ID, fragmentSales, "THREE");
            } else {
                fragmentTransaction.show(fragmentSales);
                fragmentSales.setTypeContent(TYPE_SALES);
                fragmentSales.setType(type);
                refreshView(newType);
            }
        }

        // commitAllowingStateLoss lets the commit proceed even after the activity state has been
        // saved, accepting that the change may be lost on restore.
        fragmentTransaction.commitAllowingStateLoss();

    }

    /**
     * Hides every fragment created so far; null fields are skipped, so tabs never opened need no
     * handling.
     */
    private void hideFragments() {
        FragmentManager ft = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = ft.beginTransaction();

        if (fragmentExposure != null) {
            fragmentTransaction.hide(fragmentExposure);
        }

        if (fragmentBrowse != null) {
            fragmentTransaction.hide(fragmentBrowse);
        }

        if (fragmentSales != null) {
            fragmentTransaction.hide(fragmentSales);
        }

        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * 刷新碎片视图
     *
     * @param newType
     */
    private void refreshView(String newType) {
        // Calls refreshData on the fragment for newType if it exists; an unknown code does
        // nothing.
        if (TextUtils.equals(newType, TYPE_EXPOSURE)) {
            if (fragmentExposure != null) {
                fragmentExposure.refreshData();
            }
        } else if (TextUtils.equals(newType, TYPE_BROWSE)) {
            if (fragmentBrowse != null) {
                fragmentBrowse.refreshData();
            }
        } else if (TextUtils.equals(newType, TYPE_SALES)) {
            if (fragmentSales != null) {
                fragmentSales.refreshData();
            }
        }
    }


    @Override
    protected void onDestroy() {
        removeFragments();
        super.onDestroy();
    }

    /**
     * Removes every created fragment in one transaction; as in hideFragments, null fields are
     * skipped.
     */
    private void removeFragments() {
        FragmentManager ft = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = ft.beginTransaction();

        if (fragmentExposure != null) {
            fragmentTransaction.remove(fragmentExposure);
        }

        if (fragmentBrowse != null) {
            fragmentTransaction.remove(fragmentBrowse);
        }

        if (fragmentSales != null) {
            fragmentTransaction.remove(fragmentSales);
        }

        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        // Back closes the screen; each tab id maps to its code, and changeType ignores the tab
        // already selected.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_exposure:
                changeType(TYPE_EXPOSURE);
                break;
            case R.id.tv_browse:
                changeType(TYPE_BROWSE);
                break;
            case R.id.tv_sales:
                changeType(TYPE_SALES);
                break;
            default:
                break;
        }
    }
}
