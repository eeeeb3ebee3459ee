/*
 * Screen where the user types a keyword, runs a tag search from the keyboard's search action, and
 * adds tags from the results. It wires an EditText, a clear button and a cancel link, and hands
 * queries to MediaSearchPresenter; results return through onLoadSuccess and replace all of the
 * adapter's rows. An add tap goes to presenter.addTag, and on success the search is rerun with the
 * field's current text and a MediaTagAddOrDeleteEvent is posted on the default EventBus.
 */
package com.renvatra.flyseller.newmedia.tagSearch;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvatra.flyseller.R;
import com.renvatra.flyseller.util.event.MediaTagAddOrDeleteEvent;
import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.widget.PtrRecyclerView;

import org.greenrobot.eventbus.EventBus;

public class MediaSearchActivity extends BaseMvpActivity<IMediaSearchView, MediaSearchPresenter> implements IMediaSearchView {
    private MediaSearchAdapter listAdapter;
    /**
     * Self-reference used by the cancel listener; it is set in onCreate before any listener can
     * fire.
     */
    private MediaSearchActivity activity;
    private EditText etSearch;
    private ImageView ivClear;
    private TextView tvCancel;
    private PtrRecyclerView rvList;

    @Override
    protected int getLayoutId() {
        return R.layout.media_activity_tag_search;
    }

    @NonNull
    @Override
    public MediaSearchPresenter createPresenter() {
        return new MediaSearchPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // initTitle assigns etSearch and initRecyclerView creates listAdapter, so both must run
        // before any search or load callback touches those fields.
        initTitle();
        initRecyclerView();
    }

    private void initTitle() {
        etSearch = (EditText) findViewById(R.id.et_search);
        etSearch.addTextChangedListener(searchWatcher);
        etSearch.setOnEditorActionListener(onEditorActionListener);
        ivClear = (ImageView) findViewById(R.id.iv_clear);
        // Starts hidden because the field starts empty; afterTextChanged toggles it from then on.
        ivClear.setVisibility(View.GONE);
        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires afterTextChanged with length 0, which hides this button
                // again; it does not rerun the search.
                etSearch.setText("");
            }
        });
        tvCancel = (TextView) findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }

    private TextWatcher searchWatcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        public void afterTextChanged(Editable s) {
            // For example, typing "ab" shows the clear button and deleting back to "" hides it.
            ivClear.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
        }
    };

    private TextView.OnEditorActionListener onEditorActionListener = new TextView.OnEditorActionListener() {
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Only the IME search action is consumed (returns true); any other action returns
            // false so the default handling still runs.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                }
                startSearch();
                return true;
            }
            return false;
        }
    };

    private void startSearch() {
        // An empty field still triggers a search; the presenter then sends no keyword parameter.
        presenter.loadData(etSearch.getText().toString());
    }

    private void initRecyclerView() {
        rvList = (PtrRecyclerView) findViewById(R.id.rv_list);
        rvList.setMode(PtrRecyclerView.Mode.PULL_UP);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setRefreshListener(new PtrRecyclerView.OnRefreshListener() {
            @Override
            public void onPullDown() {

            }

            @Override
            public void onPullUp() {

            }
        });

        listAdapter = new MediaSearchAdapter(this);
        // Add taps change nothing locally; the row only updates after onAddSuc reruns the search.
        listAdapter.setOnClickChildListener(new MediaSearchAdapter.OnClickChildListener() {
            @Override
            public void onClickAdd(String tagId) {
                presenter.addTag(tagId);
            }
        });
        rvList.setAdapter(listAdapter);
    }

    @Override
    public void onLoadSuccess(MediaSearchBean response, boolean isRefresh) {
        // Each response replaces every row, whatever isRefresh says.
        listAdapter.setDatas(response);
    }

    @Override
    public void onError(int code, String message) {

    }

    @Override
    public void onAddSuc(String tagId) {
        // Uses whatever text is in the field now, which may differ from the query that produced
        // the tapped row.
        startSearch();
        EventBus.getDefault().post(new MediaTagAddOrDeleteEvent(true, null));
    }

    @Override
    protected void onDestroy() {
        // Detaches the watcher before the base class tears the screen down.
        etSearch.removeTextChangedListener(searchWatcher);
        super.onDestroy();
    }
}
