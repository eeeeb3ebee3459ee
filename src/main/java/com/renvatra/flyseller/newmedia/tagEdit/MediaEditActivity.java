/*
 * Shows the tag-setup screen. On create it reads the "tagId" query parameter, builds a list backed
 * by MediaEditAdapter and asks the presenter to load data. Loaded data fills both the adapter and
 * a local copy of the user's own tags, and that copy is used to refuse adding a tag that is
 * already there. Adapter callbacks turn taps into presenter add or delete calls, or into a posted
 * selection event. After an add or delete succeeds, the data is reloaded and a
 * MediaTagAddOrDeleteEvent is posted on the default EventBus.
 */
package com.renvatra.flyseller.newmedia.tagEdit;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.renvatra.flyseller.R;
import com.renvatra.flyseller.newmedia.tagEdit.MediaEditBean.MineBean;
import com.renvatra.flyseller.util.event.MediaTagAddOrDeleteEvent;
import com.renvatra.flyseller.util.event.MediaTagSelectedEvent;
import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.util.UriDispatcherUtil;
import com.jalrodex.common.util.XMToast;
import com.jalrodex.common.widget.CommonAlertDialog;
import com.jalrodex.common.widget.PtrRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能描述：标签制定页
 */
public class MediaEditActivity extends BaseMvpActivity<IMediaEditView, MediaEditPresenter> implements IMediaEditView {

    // UI
    private PtrRecyclerView rvList;
    private MediaEditAdapter listAdapter;

    // Data
    private List<MineBean> mineTagList;// 我的标签
    /**
     * Tag id from the "tagId" query parameter, handed to the adapter so that tag is drawn as
     * selected.
     */
    private String tagId;
    /**
     * This screen, kept for use as a Context inside anonymous listeners.
     */
    private MediaEditActivity activity;

    @Override
    protected int getLayoutId() {
        return R.layout.media_activity_tag_edit;
    }

    @NonNull
    @Override
    public MediaEditPresenter createPresenter() {
        return new MediaEditPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // The list must exist before the adapter's click handler can read it, and initRecyclerView
        // must run before refreshData so listAdapter is set by the time onLoadSuccess uses it.
        mineTagList = new ArrayList<>();
        tagId = getQueryParameter("tagId");
        initView();
        initRecyclerView();
        refreshData();
    }

    private void initView() {
        setTitle("标签制定");
        titleBar.setRightImage(R.drawable.media_ic_search_black);
        titleBar.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UriDispatcherUtil.jump(activity, "flylamp://mediaSearch");
            }
        });
    }

    private void initRecyclerView() {
        rvList = (PtrRecyclerView) findViewById(R.id.rv_list);
        rvList.setMode(PtrRecyclerView.Mode.NONE);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        listAdapter = new MediaEditAdapter(this);
        listAdapter.setOnClickChildListener(new MediaEditAdapter.OnClickChildListener() {
            @Override
            public void onClickTopTag(String tagId) {
                // Tapping one of the user's own tags changes no data here; it only broadcasts that
                // tag id as selected.
                EventBus.getDefault().post(new MediaTagSelectedEvent(tagId));
            }

            @Override
            public void onClickTopEdit() {// 点击进入编辑按钮
                // do nothing;
            }

            @Override
            public void onClickTopFinish() {// 点击编辑完成按钮
                // do nothing;
            }

            @Override
            public void onDeleteTopTag(final String tagId) {
                // Only the positive button calls presenter.deleteTag; its success comes back
                // through onDeleteTagSuc.
                final CommonAlertDialog dialog = new CommonAlertDialog(activity);
                dialog.setMessage("确认删除标签？");
                dialog.setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        presenter.deleteTag(tagId);
                    }
                });
            }

            @Override
            public void onClickItemTag(String tagId) {
                // Tags are matched by id with TextUtils.equals, so two null ids count as equal. A
                // match shows a toast and sends no request; otherwise addTag runs. With an empty
                // list every tap goes straight to addTag.
                if (!mineTagList.isEmpty()) {
                    boolean isContained = false;
                    for (MineBean mineBean : mineTagList) {
                        if (TextUtils.equals(mineBean.getTagId(), tagId)) {
                            isContained = true;
                            break;
                        }
                    }
                    if (isContained) {
                        XMToast.showShortToast("已添加");
                        return;
                    }
                    presenter.addTag(tagId);
                } else {
                    presenter.addTag(tagId);
                }
            }

            @Override
            public void onChangeTagOrder(List<MineBean> mineList) {
                // do nothing;
            }
        });
        // Set before any data arrives, so the first header bind already marks the passed-in tag.
        listAdapter.setSelectedTagId(tagId);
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
    public void onLoadSuccess(MediaEditBean response, boolean isRefresh) {
        // Clearing first makes a reload replace the copy rather than append to it. A null response
        // or null mine list leaves the copy empty, while the adapter still receives the response,
        // null included.
        mineTagList.clear();
        if (response != null && response.getMine() != null) {
            mineTagList.addAll(response.getMine());
        }
        listAdapter.setDatas(response);
    }

    @Override
    public void onError(int code, String message) {
        // do nothing;
    }

    @Override
    public void onDeleteTagSuc(String tagId) {
        // Reload so both the header and mineTagList reflect the change, then notify other screens;
        // the event flag is false for a delete and true for an add.
        refreshData();
        EventBus.getDefault().post(new MediaTagAddOrDeleteEvent(false, tagId));
    }

    @Override
    public void onAddTagSuc(String tagId) {
        refreshData();
        EventBus.getDefault().post(new MediaTagAddOrDeleteEvent(true, tagId));
    }
}
