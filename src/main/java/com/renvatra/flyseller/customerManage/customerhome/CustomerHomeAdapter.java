/*
 * Shows customer rows from a CustomerHomeBean list. Each row shows an avatar, a name and the
 * consumption amount, and opens the row's link on tap. setData replaces the bean on a reload, and
 * addData appends a later page to it; both redraw every row. A null bean or a null list counts as
 * zero rows.
 */
package com.renvatra.flyseller.customerManage.customerhome;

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

public class CustomerHomeAdapter extends RecyclerView.Adapter<CustomerHomeAdapter.ItemHolder> {

    private Context context;
    /**
     * Holds every page loaded since the last setData; addData grows its list in place.
     */
    private CustomerHomeBean bean;

    public CustomerHomeAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_customer_home, parent, false);
        return new ItemHolder(itemView);
    }

    public void setData(CustomerHomeBean bean) {
        this.bean = bean;
        notifyDataSetChanged();
    }

    public void addData(CustomerHomeBean newBean) {
        // Appends into the current bean's list in place; with no list held yet, it acts as setData.
        // The other fields of the first bean stay unchanged.
        if (bean == null || bean.getList() == null) {
            setData(newBean);
            return;
        }
        // After the first page, the incoming bean is dropped once its list entries are copied.
        bean.getList().addAll(newBean.getList());
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        // Positions map straight to list indexes; this list has no header row.
        CustomerHomeBean.ListBean itemBean = bean.getList().get(position);
        holder.bindData(itemBean);
    }

    @Override
    public int getItemCount() {
        return (bean == null || bean.getList() == null) ? 0 : bean.getList().size();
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

        public void bindData(final CustomerHomeBean.ListBean itemBean) {
            if (!TextUtils.isEmpty(itemBean.getAvatar())) {
                Picasso.with(context).load(itemBean.getAvatar()).centerCrop().fit().into(ivphoto);
            } else {
                // Cancelling first stops an earlier load for this recycled view from finishing
                // later and covering the default avatar.
                Picasso.with(context).cancelRequest(ivphoto);
                ivphoto.setImageResource(R.drawable.ic_avatar_default);
            }
            tvtitle.setText(itemBean.getName());
            tvdesc.setText(itemBean.getConsumeAmount());
            // A new listener is set on each bind, so a recycled row opens the link of the customer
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
