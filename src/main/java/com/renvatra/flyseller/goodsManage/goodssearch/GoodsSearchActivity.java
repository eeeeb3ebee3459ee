/*
 * Shows a search box above a sectioned goods list and runs keyword searches through its presenter.
 * On create it reads the isDistribution query parameter. That value is parsed as an int to pick
 * the adapter's price layout, and it is also sent unchanged with every search. The keyboard search
 * action reads the keyword, rejects empty text with a toast, and asks the presenter to query.
 * Results come back through onLoadSuccess, which flattens the three result groups into one list of
 * titles and beans for the adapter. A text watcher shows the clear button only while there is
 * text, and it is detached in onDestroy.
 */
package com.renvatra.flyseller.goodsManage.goodssearch;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvatra.flyseller.R;
import com.renvatra.flyseller.shopManage.info.TextChangeListener;
import com.renvatra.flyseller.util.KeyBoardUtils;
import com.renvatra.flyseller.util.ToastUtils;
import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.widget.PtrRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class GoodsSearchActivity extends BaseMvpActivity<IGoodsSearchView, GoodsSearchPresenter> implements IGoodsSearchView {

    private PtrRecyclerView prvgoodssearch;
    private TextView tvcancel;
    private EditText etsearch;
    private GoodsSearchAdapter adapter;
    //1:代销 0：自营
    private String isDistribution;
    /**
     * Holds the box's latest text: goSearch sets it before sending, and the text watcher
     * overwrites it on every edit.
     */
    private String keyword;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goodssearch;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isDistribution = getQueryParameter("isDistribution");
        initView();
    }

    private void initView() {
        prvgoodssearch = (PtrRecyclerView) findViewById(R.id.prv_goodssearch);
        prvgoodssearch.setMode(PtrRecyclerView.Mode.NONE);
        LinearLayoutManager llMgr = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        prvgoodssearch.setLayoutManager(llMgr);
        // The parameter must be a numeric string here; the adapter compares the parsed value with
        // 0 to choose which prices a row shows.
        adapter = new GoodsSearchAdapter(this, Integer.parseInt(isDistribution));
        prvgoodssearch.setAdapter(adapter);
        tvcancel = (TextView) findViewById(R.id.tv_cancel);
        tvcancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        etsearch = (EditText) findViewById(R.id.et_search);
        etsearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed; returning false for any other
                // action leaves it to the default editor handling.
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    goSearch();
                    // The keyboard is hidden even when goSearch rejected an empty keyword.
                    KeyBoardUtils.hideKeyBoard(GoodsSearchActivity.this);
                    return true;
                }
                return false;
            }
        });
        etsearch.addTextChangedListener(textChangeListener);
        ivClear = (ImageView) findViewById(R.id.iv_clear);
        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the text triggers the watcher, which then hides this button.
                etsearch.setText("");
            }
        });
    }

    private void goSearch() {
        keyword = etsearch.getText().toString();
        // The text is checked without trimming, so only a zero-length keyword gets the toast and
        // no request.
        if(TextUtils.isEmpty(keyword)){
            ToastUtils.show("请填写关键字");
            return ;
        }
        presenter.requestGoodsSearch(isDistribution, keyword);
    }

    @NonNull
    @Override
    public GoodsSearchPresenter createPresenter() {
        return new GoodsSearchPresenter();
    }

    @Override
    public void onError(int errCode, String errMsg) {

    }

    @Override
    public void onLoadSuccess(GoodsSearchBean listModel, boolean isLoadMore) {
        // A null result leaves the current list on screen unchanged.
        if(listModel != null){
            adapter.setData(getResolveData(listModel));
        }

    }

    /**
     * Every non-empty group is added, in the order on sale, sold out, off shelf.
     * Each group is preceded by its
     * title string, which the adapter draws as a header. All groups empty gives an empty list.
     */
    private List<Object> getResolveData(GoodsSearchBean listModel) {
        // Example: two on-sale beans, no sold-out beans and one off-shelf bean give five rows:
        // on-sale title, bean, bean, off-shelf title, bean.
        List<Object> datas = new ArrayList<>();
        if(listModel != null){
            //出售中
            if(listModel.getOnSaleItems() != null && listModel.getOnSaleItems().size() > 0){
                datas.add("出售中");
                datas.addAll(listModel.getOnSaleItems());
            }
            if(listModel.getSaleOutItems() != null && listModel.getSaleOutItems().size() > 0){
                //售罄
                datas.add("售罄");
                datas.addAll(listModel.getSaleOutItems());
            }
            if(listModel.getOffSaleItems() != null && listModel.getOffSaleItems().size() > 0){
                //已下架
                datas.add("已下架");
                datas.addAll(listModel.getOffSaleItems());
            }
        }
        return datas;
    }

    private ImageView ivClear;
    private TextChangeListener textChangeListener = new TextChangeListener() {

        @Override
        public void afterTextChanged(Editable s) {
            // Runs after every edit, including programmatic ones such as the clear button's
            // setText.
            keyword = s.toString();
            if (TextUtils.isEmpty(keyword)) {
                ivClear.setVisibility(View.GONE);
            } else {
                ivClear.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        etsearch.removeTextChangedListener(textChangeListener);
    }
}
