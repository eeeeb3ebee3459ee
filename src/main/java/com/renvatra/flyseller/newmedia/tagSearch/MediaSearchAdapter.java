/*
 * Flattens a MediaSearchBean into a single RecyclerView list where each group's ListBean becomes a
 * title row followed by its TagsBean rows. setDatas rebuilds that list from scratch and sets
 * per-tag divider flags; getItemViewType picks the row kind by the object's class, and one layout
 * serves both kinds, with ItemHolder showing either the title block or the tag block. Tapping add
 * on a tag not yet added reports its tagId through OnClickChildListener.
 */
package com.renvatra.flyseller.newmedia.tagSearch;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvatra.flyseller.R;

import java.util.ArrayList;
import java.util.List;

public class MediaSearchAdapter extends RecyclerView.Adapter<MediaSearchAdapter.ItemHolder> {
    private static final int VIEW_TYPE_TITLE = 0x01;
    private static final int VIEW_TYPE_ITEM = 0x02;

    private Context context;
    /**
     * Mixed list of ListBean title objects and TagsBean tag objects in display order; positions
     * map one to one onto adapter rows.
     */
    private List<Object> datas;
    private OnClickChildListener onClickChildListener;

    public MediaSearchAdapter(Context context) {
        this.context = context;
        datas = new ArrayList<>();
    }

    protected interface OnClickChildListener {
        void onClickAdd(String tagId);
    }

    protected void setOnClickChildListener(OnClickChildListener onClickChildListener) {
        this.onClickChildListener = onClickChildListener;
    }

    protected void setDatas(MediaSearchBean searchBean) {
        // Always cleared first, so a null bean or a null group list yields an empty list rather
        // than stale rows.
        datas.clear();
        if (searchBean == null || searchBean.getList() == null) {
            notifyDataSetChanged();
            return;
        }
        // i is the group's index in the full server list, counting skipped empty groups, so the
        // last-group test compares against the full size.
        int i = 0;
        for (MediaSearchBean.ListBean listBean : searchBean.getList()) {
            // A group with null or empty tags adds no title row at all.
            if (listBean.getTags() == null || listBean.getTags().isEmpty()) {
                i++;
                continue;
            }
            datas.add(listBean);
            for (int j = 0; j < listBean.getTags().size(); j++) {
                // Example: two groups, the second with three tags: i is 1, which equals size minus
                // 1, so all three keep their line and only the third has lastItem true; a first
                // group with two tags hides the line on its second tag. If the final group is
                // empty and skipped, no tag is marked last.
                if (i == searchBean.getList().size() - 1) {
                    // These flags are written onto the bean's own tag objects, not onto copies.
                    listBean.getTags().get(j).setHideLine(false);
                    listBean.getTags().get(j).setLastItem(j == listBean.getTags().size() - 1);
                } else {
                    listBean.getTags().get(j).setHideLine(j == listBean.getTags().size() - 1);
                    listBean.getTags().get(j).setLastItem(false);
                }
                datas.add(listBean.getTags().get(j));
            }
            i++;
        }
        notifyDataSetChanged();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // One layout for both row kinds; viewType is not used here, and onBind shows the right
        // half.
        return new ItemHolder(LayoutInflater.from(context).inflate(R.layout.media_item_tag_search, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        switch (getItemViewType(position)) {
            case VIEW_TYPE_TITLE:
                holder.onBind((MediaSearchBean.ListBean) datas.get(position), null);
                break;
            case VIEW_TYPE_ITEM:
                holder.onBind(null, (MediaSearchBean.ListBean.TagsBean) datas.get(position));
                break;
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object data = datas.get(position);
        return data instanceof MediaSearchBean.ListBean ? VIEW_TYPE_TITLE :
                data instanceof MediaSearchBean.ListBean.TagsBean ? VIEW_TYPE_ITEM : super.getItemViewType(position);
    }

    protected class ItemHolder extends RecyclerView.ViewHolder {
        private TextView tvTitle;
        private TextView tvName;
        private TextView tvAdd;
        private TextView tvDesc;
        private View viewLine;
        private LinearLayout llItem;

        public ItemHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvAdd = (TextView) itemView.findViewById(R.id.tv_add);
            tvDesc = (TextView) itemView.findViewById(R.id.tv_desc);
            viewLine = itemView.findViewById(R.id.view_line);
            llItem = (LinearLayout) itemView.findViewById(R.id.ll_item);
        }

        protected void onBind(MediaSearchBean.ListBean listBean, final MediaSearchBean.ListBean.TagsBean tag) {
            // Both blocks are hidden first because a recycled holder may last have shown the other
            // row kind.
            tvTitle.setVisibility(View.GONE);
            llItem.setVisibility(View.GONE);
            if (listBean != null) {
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText(listBean.getName());
            } else {
                llItem.setVisibility(View.VISIBLE);
                tvName.setText(tag.getName());
                if (tag.isIsAdded()) {
                    tvAdd.setVisibility(View.GONE);
                    tvDesc.setVisibility(View.VISIBLE);
                } else {
                    tvAdd.setVisibility(View.VISIBLE);
                    tvDesc.setVisibility(View.GONE);
                    // The listener is reset on each bind so a recycled holder reports the tag it
                    // now shows.
                    tvAdd.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onClickChildListener != null) {
                                onClickChildListener.onClickAdd(tag.getTagId());
                            }
                        }
                    });
                }
                // INVISIBLE rather than GONE keeps the line's space, so row heights stay equal.
                viewLine.setVisibility(tag.isHideLine() ? View.INVISIBLE : View.VISIBLE);
            }
        }
    }
}
