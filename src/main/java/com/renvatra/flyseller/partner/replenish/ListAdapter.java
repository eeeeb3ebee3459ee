/*
 * Turns one Bean page into a list with two kinds of row: a header row for the Bean itself, then
 * one row per Bean.ListBean. All rows live in a single untyped list. getItemViewType picks the row
 * kind from the runtime class of each entry, and onCreateViewHolder and onBindViewHolder switch on
 * that kind to inflate and cast. The partnerId set by the activity is read only when a detail link
 * is clicked.
 */
package com.renvatra.flyseller.partner.replenish;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvatra.flyseller.R;
import com.jalrodex.common.util.UriDispatcherUtil;

import java.util.ArrayList;
import java.util.List;

class ListAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Holds a Bean at index 0 after setDataList, followed by Bean.ListBean entries; because the
     * types are mixed, getItemViewType has to use instanceof.
     */
    private List<Object> dataList;
    private static final int VIEW_TYPE_TOP = 1;
    private static final int VIEW_TYPE_ITEM = 2;
    /**
     * Read at click time, so it only needs to be set before a detail link is tapped, not before
     * binding.
     */
    private String partnerId;

    public ListAdapter(Context context) {
        this.context = context;
        dataList = new ArrayList<>();
    }

    void setDataList(Bean bean) {
        // Replaces every row: a Bean with three list items gives four rows, with the header at
        // position 0 and the items at 1 to 3.
        dataList.clear();
        if (bean == null) {
            // Notifying even on null clears the rows already on screen.
            notifyDataSetChanged();
        } else {
            dataList.add(bean);
            if (bean.getList() != null) {
                dataList.addAll(bean.getList());
            }
            notifyDataSetChanged();
        }
    }

    void addDataList(Bean bean) {
        // Appends list items only, with no second header, and does nothing for a null or empty
        // page, which avoids a redraw that would change nothing.
        if (bean == null || bean.getList() == null || bean.getList().isEmpty()) {
            return;
        }
        dataList.addAll(bean.getList());
        notifyDataSetChanged();
    }

    void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view;
        switch (viewType) {
            case VIEW_TYPE_TOP:
                view = LayoutInflater.from(context).inflate(R.layout.partner_item_replenish_top, parent, false);
                holder = new TopHolder(view);
                break;

            case VIEW_TYPE_ITEM:
                view = LayoutInflater.from(context).inflate(R.layout.partner_item_replenish_list, parent, false);
                holder = new ItemHolder(view);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type comes from the entry itself, so the cast below matches the holder created for
        // that same type.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case VIEW_TYPE_TOP:
                TopHolder topHolder = (TopHolder) holder;
                topHolder.onBind((Bean) dataList.get(position));
                break;

            case VIEW_TYPE_ITEM:
                ItemHolder itemHolder = (ItemHolder) holder;
                itemHolder.onBind((Bean.ListBean) dataList.get(position));
                break;
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object object = dataList.get(position);
        if (object instanceof Bean) {
            return VIEW_TYPE_TOP;
        } else if (object instanceof Bean.ListBean) {
            return VIEW_TYPE_ITEM;
        } else {
            return super.getItemViewType(position);
        }
    }

    class TopHolder extends RecyclerView.ViewHolder {
        private TextView tvPosition;

        public TopHolder(View itemView) {
            super(itemView);
            tvPosition = itemView.findViewById(R.id.tv_position);
        }

        @SuppressLint("SetTextI18n")
        void onBind(Bean bean) {
            // The header shows the Bean's name after a label prefix.
            tvPosition.setText("当前职位：" + bean.getName());
        }
    }

    class ItemHolder extends RecyclerView.ViewHolder {
        private TextView tvPosition;
        private TextView tvPrice;
        private TextView tvDetail;

        public ItemHolder(View itemView) {
            super(itemView);
            tvPosition = itemView.findViewById(R.id.tv_position);
            tvPrice = itemView.findViewById(R.id.tv_price);
            tvDetail = itemView.findViewById(R.id.tv_detail);
        }

        @SuppressLint("SetTextI18n")
        void onBind(final Bean.ListBean bean) {
            tvPosition.setText("下级职位：" + bean.getName());
            tvPrice.setText("补位金额：" + bean.getPrice());
            tvDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The link is built at click time from the adapter's partnerId and this row's
                    // relatedPartnerId, then handed to the dispatcher to open the detail screen.
                    String url = "flylamp://replenishDetail?partnerId=" + partnerId;
                    url += "&relatedPartnerId=" + bean.getRelatedPartnerId();
                    UriDispatcherUtil.jump(context, url);
                }
            });
        }
    }
}
