/*
 * Lists customers with a scope filter, keyword search and pull-up paging. On create it reads a
 * stored distribution flag. With the flag at 1 it shows a three-tab header and starts at the
 * company-wide scope; otherwise it keeps the normal title bar and starts at the personal scope.
 * Submitting a search, tapping a tab or emptying the search field reloads the first page. Pull-up
 * asks for the next page using the keyword of the last reload. Responses reach onLoadSuccess,
 * which replaces or appends the adapter data and shows the share button only when a share block is
 * present.
 */
package com.renvatra.flyseller.customerManage.customerhome;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvatra.flyseller.R;
import com.renvatra.flyseller.widget.DialogShareFragment;
import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.util.Preferences;
import com.jalrodex.common.widget.PtrRecyclerView;

public class CustomerHomeActivity extends BaseMvpActivity<ICustomerHomeView, CustomerHomePresenter> implements ICustomerHomeView, View.OnClickListener {

    private RelativeLayout rlTopTitle;
    private ImageView ivBack;
    private TextView tvAll;
    private TextView tvSelf;
    private TextView tvDistribute;
    private EditText etSearch;
    private ImageView ivClear;
    private PtrRecyclerView prvCustomerHome;
    private CustomerHomeAdapter adapter;
    private TextView tvRight;

    // 0:公司所有员工；1：个人员工；2：分销渠道
    private final int SCOPE_ALL = 0;
    private final int SCOPE_SELF = 1;
    private final int SCOPE_DISTRBUTE = 2;
    /**
     * Sent with every request. initView sets it again from the stored flag before the first load.
     */
    private int scope = SCOPE_ALL;
    /**
     * Live text of the search field. It updates on every edit, even before a search is submitted.
     */
    private String keyword;
    /**
     * Keyword sent with the last list reload. Load-more requests use it so pages match the list.
     */
    private String loadedKeyword;
    /**
     * Share data from the last reload, null until then. The share button reads it on click and is
     * only made visible when it is non-null.
     */
    private CustomerHomeBean.ShareBean shareBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_customerhome;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    /**
     * Chooses between the custom three-tab header and the standard title bar; only one of the two
     * is visible at a time.
     */
    private void switchTopTitle(boolean isSupportDistribution) {
        if (isSupportDistribution) {
            titleBar.hideTitleBar();
            rlTopTitle.setVisibility(View.VISIBLE);
        } else {
            titleBar.showTitleBar();
            rlTopTitle.setVisibility(View.GONE);
        }
    }

    private void initView() {
        tvRight = (TextView) findViewById(R.id.tv_right);
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogShareFragment.show(getSupportFragmentManager(), shareBean.getShareTitle(), shareBean.getShareDesc(), shareBean.getShareUrl(), shareBean.getShareImg(), "拓展", null, null);
            }
        });
        setTitle("客户管理");
        // Hidden until a reload returns a share block, so the click handler above does not run
        // while shareBean is still null.
        tvRight.setVisibility(View.GONE);
        rlTopTitle = (RelativeLayout) findViewById(R.id.rl_top_title);

        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        tvAll = (TextView) findViewById(R.id.tv_all);
        tvAll.setOnClickListener(this);
        tvSelf = (TextView) findViewById(R.id.tv_selfemployee);
        tvSelf.setOnClickListener(this);
        tvDistribute = (TextView) findViewById(R.id.tv_distribute);
        tvDistribute.setOnClickListener(this);
        etSearch = (EditText) findViewById(R.id.et_search);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                keyword = s.toString();
                // An emptied field reloads at once with no keyword, while typed text only reloads
                // when a search is submitted.
                if (TextUtils.isEmpty(keyword)) {
                    ivClear.setVisibility(View.GONE);
                    // Kept in step with each reload so that later pull-up pages use the same
                    // filter.
                    loadedKeyword = keyword;
                    presenter.requestClientList(scope + "", keyword);
                } else {
                    ivClear.setVisibility(View.VISIBLE);
                }
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action runs a search; returning true consumes that
                // action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    goSearch();
                    return true;
                }
                return false;
            }
        });
        ivClear = (ImageView) findViewById(R.id.iv_clear);
        ivClear.setVisibility(View.GONE);
        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires afterTextChanged, which hides this icon and reloads the
                // list.
                etSearch.setText("");
            }
        });
        prvCustomerHome = (PtrRecyclerView) findViewById(R.id.prv_customerhome);
        // Pull-up only, for loading more pages; the pull-down handler below does nothing.
        prvCustomerHome.setMode(PtrRecyclerView.Mode.PULL_UP);
        prvCustomerHome.setRefreshListener(new PtrRecyclerView.OnRefreshListener() {
            @Override
            public void onPullDown() {

            }

            @Override
            public void onPullUp() {
                // Once the presenter reports the end, refreshComplete stops the loading indicator
                // without sending a request.
                if (!presenter.isEnd()) {
                    // Uses loadedKeyword rather than keyword, so text typed but not yet submitted
                    // does not mix pages from a different result set into the list.
                    presenter.requestClientListMore(scope + "", loadedKeyword);
                } else {
                    prvCustomerHome.refreshComplete();
                }
            }
        });
        LinearLayoutManager llMgr = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        prvCustomerHome.setLayoutManager(llMgr);
        adapter = new CustomerHomeAdapter(this);
        prvCustomerHome.setAdapter(adapter);
        // Any value other than 1 selects the personal scope and the plain title bar.
        int supportStatus = Preferences.getInt("isSupportDistribution");
        this.scope = supportStatus == 1 ? SCOPE_ALL : SCOPE_SELF;
        switchTopTitle(supportStatus == 1 ? true : false);
        // keyword and loadedKeyword are both still null here; the presenter leaves out the keyword
        // parameter when it is empty.
        presenter.requestClientList(scope + "", keyword);
    }

    private void goSearch() {
        // Records the submitted keyword so that pull-up pages match this reload.
        loadedKeyword = keyword;
        presenter.requestClientList(scope + "", keyword);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_all:
                switchTopState(SCOPE_ALL);
                break;
            case R.id.tv_distribute:
                switchTopState(SCOPE_DISTRBUTE);
                break;
            case R.id.tv_selfemployee:
                switchTopState(SCOPE_SELF);
                break;
        }
    }

    private void switchTopState(int scope) {
        // The parameter shadows the field: the field is set first, so later pull-up requests use
        // the new scope.
        this.scope = scope;
        loadedKeyword = keyword;
        presenter.requestClientList(scope + "", keyword);
        // Each tab gets its pressed background only when it matches the scope, so exactly one tab
        // looks selected.
        tvAll.setBackgroundResource(scope == SCOPE_ALL ? R.drawable.shoplisttitle_left_pressed : R.drawable.shoplisttitle_left_normal);
        tvSelf.setBackgroundResource(scope == SCOPE_SELF ? R.drawable.shoplisttitle_center_pressed : R.drawable.shoplisttitle_center_normal);
        tvDistribute.setBackgroundResource(scope == SCOPE_DISTRBUTE ? R.drawable.shoplisttitle_right_pressed : R.drawable.shoplisttitle_right_normal);
    }

    @NonNull
    @Override
    public CustomerHomePresenter createPresenter() {
        return new CustomerHomePresenter();
    }

    @Override
    public void onLoadSuccess(CustomerHomeBean bean, boolean isRefresh) {
        // Runs first on every response, so the pull-up indicator stops even when bean is null.
        prvCustomerHome.refreshComplete();
        if (bean != null) {
            // A reload replaces the list and the share data. A further page only appends rows and
            // keeps the share data from the last reload.
            if (isRefresh) {
                shareBean = bean.getShare();
                adapter.setData(bean);
                if (shareBean == null) {
                    // Looks up the same view that tvRight already holds.
                    findViewById(R.id.tv_right).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.tv_right).setVisibility(View.VISIBLE);
                }
            } else {
                adapter.addData(bean);
            }
        }
    }

    @Override
    public void onError(int code, String message) {
        // Only stops the loading indicator; the list and paging state stay as they were.
        prvCustomerHome.refreshComplete();
    }
}
