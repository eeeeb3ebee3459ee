/*
 * Adapter for the tag list: position 0 is a fixed header, and each following position shows one
 * category with its tags laid out in a FlowLayout. Data comes in whole pages through setDatas,
 * which replaces, and addDatas, which appends, each followed by a full notifyDataSetChanged. A tag
 * tap is passed to OnClickChildListener with the tag id and the state it should switch to.
 */
package com.renvatra.flyseller.newmedia.tagAll;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvatra.flyseller.R;
import com.jalrodex.common.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import org.apmem.tools.layouts.FlowLayout;

public class MediaAllAdapter extends RecyclerView.Adapter {

    private static final int VIEW_TYPE_TOP = 1;
    private static final int VIEW_TYPE_ITEM = 2;
    private Context context;
    private List<MediaAllBean.ListBean> datas;
    private OnClickChildListener onClickChildListener;

    public MediaAllAdapter(Context context) {
        this.context = context;
        this.datas = new ArrayList<>();
    }

    protected void setOnClickChildListener(OnClickChildListener onClickChildListener) {
        this.onClickChildListener = onClickChildListener;
    }

    protected void setDatas(MediaAllBean allBean) {
        // The list is cleared and notified even when the page is null, which leaves only the
        // header.
        datas.clear();
        if (allBean != null && allBean.getList() != null) {
            datas.addAll(allBean.getList());
            notifyDataSetChanged();
        } else {
            notifyDataSetChanged();
        }
    }

    protected void addDatas(MediaAllBean allBean) {
        // A null page or list is ignored, keeping the rows already shown.
        if (allBean != null && allBean.getList() != null) {
            datas.addAll(allBean.getList());
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View itemView;
        switch (viewType) {
            case VIEW_TYPE_TOP:
                itemView = LayoutInflater.from(context).inflate(R.layout.media_item_tag_all_top, parent, false);
                holder = new TopHolder(itemView);
                break;
            case VIEW_TYPE_ITEM:
                itemView = LayoutInflater.from(context).inflate(R.layout.media_item_tag_all_item, parent, false);
                holder = new ItemHolder(itemView);
                break;
            default:
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case VIEW_TYPE_TOP:
                break;
            case VIEW_TYPE_ITEM:
                // position 0 is the header, so items start at index 0 of datas
                ((ItemHolder) holder).onBind(datas.get(position - 1), getItemCount());
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        // One extra slot is added for the header: with 3 categories the count is 4, and positions
        // 1 to 3 map to datas 0 to 2.
        return datas.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return VIEW_TYPE_TOP;
        } else if (position > 0) {
            return VIEW_TYPE_ITEM;
        }
        return super.getItemViewType(position);
    }

    protected class TopHolder extends RecyclerView.ViewHolder {

        public TopHolder(View itemView) {
            super(itemView);
        }
    }

    protected class ItemHolder extends RecyclerView.ViewHolder {
        private TextView tvType;
        private FlowLayout flTags;
        private View viewMarginBottom;
        private int width, screenWidth;

        public ItemHolder(View itemView) {
            super(itemView);
            tvType = (TextView) itemView.findViewById(R.id.tv_type);
            flTags = (FlowLayout) itemView.findViewById(R.id.fl_tags);
            viewMarginBottom = itemView.findViewById(R.id.view_margin_bottom);

            screenWidth = ScreenUtils.instance(context).getScreenWidth();
            // Gives four tags per row: on a 1080px screen where 12dp is 36px, (1080 - 36) / 4 =
            // 261px per tag.
            width = (screenWidth - ScreenUtils.dp2px(12.0F)) / 4;
        }

        protected void onBind(MediaAllBean.ListBean bean, int itemCount) {
            tvType.setText(bean.getName());
            // Holders are recycled, so tags left from a previous category are cleared first.
            flTags.removeAllViews();
            // Returning here skips the bottom-margin update below, so the margin keeps the state
            // from the holder's last bind.
            if (bean.getTags() == null || bean.getTags().isEmpty()) {
                return;
            }
            for (int i = 0; i < bean.getTags().size(); i++) {
                // The view is inflated without a parent, so its layout params are set explicitly
                // to give it the fixed width.
                View view = LayoutInflater.from(context).inflate(R.layout.media_item_tag_all_item_tag, null);
                TextView tvName = (TextView) view.findViewById(R.id.tv_name);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
                view.setLayoutParams(lp);
                // final so the click listener captures this tag; the isIsAdded value it reads is
                // the one from bind time until the list is reloaded.
                final MediaAllBean.ListBean.TagsBean tagsBean = bean.getTags().get(i);
                tvName.setText(tagsBean.getName());
                tvName.setSelected(tagsBean.isIsAdded());
                tvName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onClickChildListener != null) {
                            onClickChildListener.onClickItemTag(tagsBean.getTagId(), !tagsBean.isIsAdded());
                        }
                    }
                });
                flTags.addView(view);
            }
            viewMarginBottom.setVisibility(View.GONE);
            // Only the last row shows the bottom margin: with itemCount 4 that is adapter position
            // 3.
            if (getAdapterPosition() == itemCount - 1) {
                viewMarginBottom.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * isAdd is true when the tapped tag is not yet added.
     */
    protected interface OnClickChildListener {
        void onClickItemTag(String tagId, boolean isAdd);
    }
}
