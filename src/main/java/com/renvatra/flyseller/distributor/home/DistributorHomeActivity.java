/*
 * Shows a list of distributors with a search box, pull-up paging and a title-bar action that opens
 * a share dialog. Typed text lives in keyword. Only a submitted search, or clearing the box,
 * copies it into searchKeyword and reloads the first page. Pull-up then asks
 * DistributorHomePresenter for further pages with searchKeyword, so one list never mixes two
 * filters. Each first-page response replaces the adapter's data and decides whether the share
 * action is shown, and later pages are appended.
 */
package com.renvatra.flyseller.distributor.home;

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
import android.widget.TextView;

import com.renvatra.flyseller.R;
import com.renvatra.flyseller.widget.DialogShareFragment;
import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.widget.PtrRecyclerView;

public class DistributorHomeActivity extends BaseMvpActivity<IDistributorHomeView, DistributorHomePresenter> implements IDistributorHomeView {

    private PtrRecyclerView prvCustomerHome;
    private DistributorHomeAdapter adapter;
    private ImageView ivClear;
    private EditText etSearch;
    private String keyword;
    private String searchKeyword;
    /**
     * Share data from the latest first-page response; the share action is visible only while this
     * is non-null.
     */
    private DistributorHomeBean.ShareBean shareBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_distributorhome;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        setTitle("微运营");
        titleBar.setRightText("拓展");
        titleBar.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Title, description, link and image all come from the share bean of the last
                // refreshed page.
                DialogShareFragment.show(getSupportFragmentManager(),
                        shareBean.getShareTitle(),
                        shareBean.getShareDesc(),
                        shareBean.getShareUrl(),
                        shareBean.getShareImg(),
                        "拓展", null, null);
            }
        });
        // The share action stays hidden until onLoadSuccess sees share data, so the click above
        // cannot run while shareBean is still null.
        findViewById(R.id.tv_right).setVisibility(View.GONE);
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
                // Typing only updates keyword, and nothing is requested until the IME search
                // action. The exception is an empty box: the filter is reset and the full list
                // reloads at once, which is also how the clear button takes effect.
                keyword = s.toString();
                if (TextUtils.isEmpty(keyword)) {
                    ivClear.setVisibility(View.GONE);
                    searchKeyword = keyword;
                    presenter.requestDistributorList(keyword);
                } else {
                    ivClear.setVisibility(View.VISIBLE);
                }
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true consumes the search action; any other action falls through to the
                // default handling.
                boolean b = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    goSearch();
                    b = true;
                }
                return b;
            }
        });
        ivClear = (ImageView) findViewById(R.id.iv_clear);
        ivClear.setVisibility(View.GONE);
        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires afterTextChanged, which hides this button and reloads
                // the unfiltered list.
                etSearch.setText("");
            }
        });
        prvCustomerHome = (PtrRecyclerView) findViewById(R.id.prv_customerhome);
        // Pull-up only: a fresh first page comes from searching or clearing, not from pulling
        // down, which is why onPullDown is empty.
        prvCustomerHome.setMode(PtrRecyclerView.Mode.PULL_UP);
        prvCustomerHome.setRefreshListener(new PtrRecyclerView.OnRefreshListener() {
            @Override
            public void onPullDown() {
            }

            @Override
            public void onPullUp() {
                // isEnd comes from the latest response. The keyword of the last search is sent
                // again so later pages keep the same filter.
                if (!presenter.isEnd()) {
                    presenter.requestDistributorListMore(searchKeyword);
                } else {
                    prvCustomerHome.refreshComplete();
                }
            }
        });
        LinearLayoutManager llMgr = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        prvCustomerHome.setLayoutManager(llMgr);
        adapter = new DistributorHomeAdapter(this);
        prvCustomerHome.setAdapter(adapter);
        // keyword is still null here, so the first request goes out without a keyword filter.
        presenter.requestDistributorList(keyword);
    }

    private void goSearch() {
        // searchKeyword is fixed at submit time, so later pull-ups keep this filter even if the
        // text is edited afterwards.
        searchKeyword = keyword;
        presenter.requestDistributorList(keyword);
    }

    @Override
    @NonNull
    public DistributorHomePresenter createPresenter() {
        return new DistributorHomePresenter();
    }

    @Override
    public void onLoadSuccess(DistributorHomeBean bean, boolean refresh) {
        // The refresh indicator is ended on success here and on failure in onError, so a pull-up
        // does not stay spinning.
        prvCustomerHome.refreshComplete();
        if (bean != null) {
            if (refresh) {
                shareBean = bean.getShare();
                adapter.setData(bean);
                if(shareBean==null){
                    findViewById(R.id.tv_right).setVisibility(View.GONE);
                }else {
                    findViewById(R.id.tv_right).setVisibility(View.VISIBLE);
                }
            } else {
                // Appended pages leave shareBean and the share action as they were.
                adapter.addData(bean);
            }
        }
    }

    @Override
    public void onError(int code, String message) {
        prvCustomerHome.refreshComplete();
    }
}
