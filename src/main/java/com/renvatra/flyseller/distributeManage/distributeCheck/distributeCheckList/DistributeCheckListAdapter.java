/*
 * Shows a paged list of entries, all held in one DistributeCheckListBean, as RecyclerView rows.
 * setData replaces the held bean and addData adds the next page's entries to the end of the held
 * list, and both redraw the whole list. Each row shows the entry's name, phone and time. Tapping a
 * row passes the entry's link to UriDispatcher with the adapter's context.
 */
package com.renvatra.flyseller.distributeManage.distributeCheck.distributeCheckList;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvatra.flyseller.R;
import com.jalrodex.common.route.UriDispatcher;

class DistributeCheckListAdapter extends RecyclerView.Adapter<DistributeCheckListAdapter.ItemHolder> {
    Context context;
    DistributeCheckListBean bean;

    public DistributeCheckListAdapter(Context context) {
        this.context = context;
    }

    public void setData(DistributeCheckListBean bean){
        this.bean = bean;
        notifyDataSetChanged();
    }

    /**
     * Appends the next page onto the list already held; with nothing held yet, it acts as
     * setData.
     */
    public void addData(DistributeCheckListBean bean){
        if (this.bean == null) {
            setData(bean);
            return;
        }
        // Rows already shown keep their positions, because the new page's entries go after them; a
        // page with no entries adds nothing.
        this.bean.getList().addAll(bean.getList());
        notifyDataSetChanged();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(context).inflate(R.layout.item_distribute_check_list,parent,false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        holder.onBind(bean.getList().get(position));
    }

    @Override
    public int getItemCount() {
        // Returns 0 until setData has been given a bean with a list, so onBindViewHolder is never
        // asked for a row before data exists.
        return bean != null && bean.getList() != null ? bean.getList().size() :0;
    }

    class ItemHolder extends RecyclerView.ViewHolder {

        private final LinearLayout llItem;
        private final TextView tvName;
        private final TextView tvPhone;
        private final TextView tvDateTime;

        public ItemHolder(View itemView) {
            super(itemView);

            llItem = (LinearLayout) itemView.findViewById(R.id.ll_item);

            tvName = (TextView) itemView.findViewById(R.id.tv_name);

            tvPhone = (TextView) itemView.findViewById(R.id.tv_phone);

            tvDateTime = (TextView) itemView.findViewById(R.id.tv_datetime);
        }

        /**
         * Recycled holders are bound again, so every field and the click listener are set each
         * time; otherwise a row would keep an earlier entry's text or link.
         */
        public void onBind(final DistributeCheckListBean.ListBean itemBean) {

            tvName.setText(itemBean.getName());

            tvPhone.setText(itemBean.getPhone());

            tvDateTime.setText(itemBean.getTime());

            llItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The link is captured when the row is bound, so a tap opens the entry that
                    // the row currently shows.
                    UriDispatcher.getInstance().dispatch(context,itemBean.getLink());
                }
            });

        }
    }
}
