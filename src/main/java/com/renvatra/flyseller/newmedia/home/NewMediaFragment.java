/*
 * Media home screen: a pull-to-refresh list of media entries under a row of tag tabs, driven by
 * NewMediaPresenter in an MVP split. The chosen tagId is shared state. A tag tab click, a tag
 * event from the EventBus and a pull-down all reload the first page filtered by it. A pull-up asks
 * for the next page unless the presenter reports the end. onLoadSuccess replaces or appends the
 * adapter's data and rebuilds the tag row. The fragment registers on the EventBus in initView and
 * unregisters in onDestroy.
 */
package com.renvatra.flyseller.newmedia.home;

import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvatra.flyseller.R;
import com.renvatra.flyseller.util.event.MediaTagAddOrDeleteEvent;
import com.renvatra.flyseller.util.event.MediaTagSelectedEvent;
import com.jalrodex.common.fragment.BaseMvpFragment;
import com.jalrodex.common.util.UriDispatcherUtil;
import com.jalrodex.common.widget.PtrRecyclerView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class NewMediaFragment extends BaseMvpFragment<INewMediaView, NewMediaPresenter> implements INewMediaView {

    private PtrRecyclerView prvNewMedia;
    private ImageView ivTagMore;
    private LinearLayout llTags;
    private LinearLayout llTopTag;
    private NewMediaAdapter adapter;

    private List<NewMediaBean.TagsBean> tagList;
    /**
     * Null or empty means no filter, because the presenter sends tagId only when it is non-empty.
     */
    private String tagId;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_newmedia;
    }

    @Override
    protected void initView(View view) {
        titleBar.setTitle("新媒体");
        initTopTagView(view);
        initRecyclerView(view);
        // The first page is requested during setup; the tag row stays hidden until a response with
        // tags arrives and refreshTopTag shows it.
        refreshData();
        EventBus.getDefault().register(this);
        llTopTag.setVisibility(View.GONE);
    }


    private void refreshData() {
        presenter.requestMediaList(tagId);
    }

    private void initTopTagView(View view) {
        llTopTag = (LinearLayout) view.findViewById(R.id.ll_top_tag);
        llTags = (LinearLayout) view.findViewById(R.id.ll_tags);
        ivTagMore = (ImageView) view.findViewById(R.id.iv_tag_more);
        // Hidden here and not shown anywhere else in this class. If it is clicked, the current
        // tagId is joined into the link, which gives "null" when no tag is chosen.
        ivTagMore.setVisibility(View.GONE);
        ivTagMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UriDispatcherUtil.jump(getActivity(), "flylamp://mediaEdit?tagId=" + tagId);
            }
        });

    }

    private void initRecyclerView(View view) {
        prvNewMedia = (PtrRecyclerView) view.findViewById(R.id.prv_newmedia);
        prvNewMedia.setRefreshListener(new PtrRecyclerView.OnRefreshListener() {
            @Override
            public void onPullDown() {
                refreshData();
            }

            @Override
            public void onPullUp() {
                // Once the presenter reports the end, pull-up only stops the loading indicator and
                // sends no request.
                if (!presenter.isEnd()) {
                    presenter.requestMediaListMore(tagId);
                } else {
                    prvNewMedia.refreshComplete();
                }
            }
        });

        LinearLayoutManager llMgr = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        prvNewMedia.setLayoutManager(llMgr);
        adapter = new NewMediaAdapter(getActivity());
        prvNewMedia.setAdapter(adapter);
    }

    private void refreshTopTag() {
        // All tabs are cleared first, so repeated calls rebuild the row rather than adding to it.
        llTags.removeAllViews();
        if (tagList == null || tagList.isEmpty()) {
            llTopTag.setVisibility(View.GONE);
        } else {
            llTopTag.setVisibility(View.VISIBLE);
            for (int i = 0; i < tagList.size(); i++) {
                // The view is inflated without a parent, so its root layout params are dropped and
                // addView gives it the container's defaults.
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.media_item_home_tag, null);
                TextView tvName = view.findViewById(R.id.tv_name);
                View viewLine = view.findViewById(R.id.view_line);
                tvName.setText(tagList.get(i).getName());
                // The highlight comes from the server's flag and not from the local tagId, so it
                // changes only after the reload response arrives.
                view.setSelected(tagList.get(i).isIsSelected());
                final String finalTagId = tagList.get(i).getTagId();
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the tag that is already active does nothing; any other tag
                        // becomes the filter and reloads the first page.
                        if (!TextUtils.equals(tagId, finalTagId)) {
                            tagId = finalTagId;
                            refreshData();
                        }
                    }
                });
                llTags.addView(view);
            }
        }

    }

    @Override
    public NewMediaPresenter createPresenter() {
        return new NewMediaPresenter();
    }

    @Override
    public void onLoadSuccess(NewMediaBean response, boolean isRefresh) {
        // The indicator is stopped for every response, even a null one.
        prvNewMedia.refreshComplete();
        if (response != null) {
            if (isRefresh) {
                adapter.setData(response);
                // Tags are taken only from refresh responses; a further page keeps the earlier tag
                // list, and refreshTopTag then redraws that list.
                tagList = response.getTags();
            } else {
                adapter.addData(response);
            }
        }
        refreshTopTag();
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        // On failure the indicator is stopped and the current list is left unchanged.
        prvNewMedia.refreshComplete();
    }

    @Override
    public void onDestroy() {
        // Unregistered before the parent teardown so no tag event reaches a fragment that is being
        // destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onEvent(MediaTagAddOrDeleteEvent event) {
        if (event != null) {
            // Removing a tag clears the filter, while adding one keeps the current filter; both
            // reload the first page.
            if (!event.isAddTag) {
                tagId = null;
            }
            refreshData();
        }
    }

    @Subscribe
    public void onEvent(MediaTagSelectedEvent event) {
        if (event != null) {
            // The tag chosen elsewhere becomes the filter and the first page is reloaded.
            tagId = event.tagId;
            refreshData();
        }
    }
}
