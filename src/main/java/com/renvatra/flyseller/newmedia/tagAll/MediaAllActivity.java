/*
 * Lists all tag categories in a pull-to-refresh list, where tapping a tag adds or removes it. Pull
 * down reloads the first page, and pull up loads the next page until the presenter reports the
 * end. After an add or delete succeeds, the whole list is reloaded and a MediaTagAddOrDeleteEvent
 * carrying the tag id is posted on EventBus.
 */
package com.renvatra.flyseller.newmedia.tagAll;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;

import com.renvatra.flyseller.R;
import com.renvatra.flyseller.util.event.MediaTagAddOrDeleteEvent;
import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.widget.PtrRecyclerView;

import org.greenrobot.eventbus.EventBus;

public class MediaAllActivity extends BaseMvpActivity<IMediaAllView, MediaAllPresenter> implements IMediaAllView {

    private PtrRecyclerView rvList;
    private MediaAllAdapter listAdapter;
    /**
     * Holds the last tapped tag id so the success callbacks can put it in the posted event; a
     * second tap before the first reply overwrites it.
     */
    private String tagId;

    @Override
    protected int getLayoutId() {
        return R.layout.media_activity_tag_all;
    }

    @NonNull
    @Override
    public MediaAllPresenter createPresenter() {
        return new MediaAllPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitle();
        initRecyclerView();
        refreshData();
    }

    private void initTitle() {
        setTitle("全部标签");
    }

    private void initRecyclerView() {
        rvList = (PtrRecyclerView) findViewById(R.id.rv_list);
        rvList.setMode(PtrRecyclerView.Mode.BOTH);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setRefreshListener(new PtrRecyclerView.OnRefreshListener() {
            @Override
            public void onPullDown() {
                refreshData();
            }

            @Override
            public void onPullUp() {
                if (!presenter.isEnd()) {
                    presenter.loadDataMore();
                } else {
                    // At the end no request is sent that would finish the spinner, so it is
                    // stopped here.
                    rvList.refreshComplete();
                }
            }
        });
        listAdapter = new MediaAllAdapter(this);
        listAdapter.setOnClickChildListener(new MediaAllAdapter.OnClickChildListener() {
            @Override
            public void onClickItemTag(String tagId, boolean isAdd) {
                MediaAllActivity.this.tagId = tagId;
                // isAdd is the opposite of the tag's current added state, so tapping a selected
                // tag deletes it.
                if (isAdd) {
                    presenter.addTag(tagId);
                } else {
                    presenter.deleteTag(tagId);
                }
            }
        });
        rvList.setAdapter(listAdapter);
    }

    private void refreshData() {
        presenter.loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLoadSuccess(MediaAllBean response, boolean isRefresh) {
        rvList.refreshComplete();
        // A refresh replaces the rows, and a next page appends to them.
        if (isRefresh) {
            listAdapter.setDatas(response);
        } else {
            listAdapter.addDatas(response);
        }
    }

    @Override
    public void onError(int code, String msg) {
        // Stops the pull spinner on failure; nothing else is shown.
        rvList.refreshComplete();
    }

    @Override
    public void onAddSuc() {
        // The list is reloaded rather than the row edited, so the tag's selected state comes from
        // the server.
        refreshData();
        EventBus.getDefault().post(new MediaTagAddOrDeleteEvent(true, tagId));
    }

    @Override
    public void onDeleteSuc() {
        refreshData();
        EventBus.getDefault().post(new MediaTagAddOrDeleteEvent(false, tagId));
    }
}
