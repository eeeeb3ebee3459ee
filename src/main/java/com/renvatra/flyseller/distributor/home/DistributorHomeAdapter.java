/*
 * Shows the distributors of a DistributorHomeBean as rows with avatar, name and sale amount, each
 * opening its link through UriDispatcher when tapped. The adapter holds one bean: setData swaps it
 * in and addData appends a later page's list to it. The row count and the binding both read that
 * bean's list.
 */
package com.renvatra.flyseller.distributor.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvatra.flyseller.R;
import com.squareup.picasso.Picasso;
import com.jalrodex.common.route.UriDispatcher;

public class DistributorHomeAdapter extends RecyclerView.Adapter<DistributorHomeAdapter.ItemHolder> {
    private Context context;
    /**
     * Holds the rows; it is null until the first setData, and getItemCount reports 0 while that is
     * so.
     */
    private DistributorHomeBean bean;

    public DistributorHomeAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_distributor_home, parent, false);
        return new ItemHolder(itemView);
    }

    public void setData(DistributorHomeBean bean) {
        this.bean = bean;
        // notifyDataSetChanged redraws every row, since the whole list may have been replaced.
        notifyDataSetChanged();
    }

    /**
     * Appends into the list of the bean given to setData; with no list held yet, it acts as
     * setData. Otherwise fields of newBean other than its list are dropped.
     */
    public void addData(DistributorHomeBean newBean) {
        if (bean == null || bean.getList() == null) {
            setData(newBean);
            return;
        }
        bean.getList().addAll(newBean.getList());
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        // position stays in range because getItemCount reports the size of this same list.
        DistributorHomeBean.ListBean itemBean = bean.getList().get(position);
        holder.bindData(itemBean);
    }

    @Override
    public int getItemCount() {
        if (bean != null && bean.getList() != null) {
            return bean.getList().size();
        } else {
            return 0;
        }
    }

    public class ItemHolder extends RecyclerView.ViewHolder {
        private final TextView tvdesc;
        private final TextView tvtitle;
        private final ImageView ivphoto;

        public ItemHolder(View itemView) {
            super(itemView);
            tvdesc = (TextView) itemView.findViewById(R.id.tv_desc);
            tvtitle = (TextView) itemView.findViewById(R.id.tv_title);
            ivphoto = (ImageView) itemView.findViewById(R.id.iv_photo);
        }

        public void bindData(final DistributorHomeBean.ListBean itemBean) {
            if (!TextUtils.isEmpty(itemBean.getAvatar()))
                Picasso.with(context)
                        .load(itemBean.getAvatar())
                        .centerCrop()
                        .fit()
                        .into(ivphoto);
            else {
                // A recycled row may still have an avatar load pending for its old item;
                // cancelling it keeps that image from replacing the default avatar set next.
                Picasso.with(context).cancelRequest(ivphoto);
                ivphoto.setImageResource(R.drawable.ic_avatar_default);
            }
            tvtitle.setText(itemBean.getName());
            tvdesc.setText(itemBean.getSaleAmount());
            // The listener is replaced on every bind, so a recycled row opens the link of the item
            // it now shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UriDispatcher.getInstance().dispatch(context, itemBean.getLink());
                }
            });
        }
    }
}
