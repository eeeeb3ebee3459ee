/*
 * Renders one customer bean as a list. Position 0 is a header with the avatar, name, phone,
 * consumption amount and order count. Each later position shows one entry of the bean's list, with
 * an icon and a description, and opens that entry's link on tap. setData replaces the bean and
 * redraws every row; until it is called the list is empty. Row positions are one higher than list
 * indexes because the header takes the first slot.
 */
package com.renvatra.flyseller.customerManage.customerdata;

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

public class CustomerDataAdapter extends RecyclerView.Adapter {

    /**
     * View type codes returned by getItemViewType and checked in onCreateViewHolder and
     * onBindViewHolder.
     */
    private final int VIEW_TYPE_TOP = 1;
    private final int VIEW_TYPE_ITEM = 2;

    private Context context;
    /**
     * Null until setData is called. getItemCount returns 0 while it is null, so the bind code only
     * runs once a bean is set.
     */
    private CustomerDataBean bean;

    public CustomerDataAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        RecyclerView.ViewHolder holder;
        // Any view type other than the header code builds an item row.
        if (viewType == VIEW_TYPE_TOP) {
            itemView = LayoutInflater.from(context).inflate(R.layout.item_customerdata_top, parent, false);
            holder = new TopHolder(itemView);
        } else {
            itemView = LayoutInflater.from(context).inflate(R.layout.item_customerdata_item, parent, false);
            holder = new ItemHolder(itemView);
        }
        return holder;
    }

    public void setData(CustomerDataBean bean) {
        this.bean = bean;
        // notifyDataSetChanged redraws every row, the header included, because the header also
        // reads from this bean.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == VIEW_TYPE_TOP) {
            ((TopHolder) holder).bindData(bean);
        } else {
            // Subtracts one to skip the header: with three entries, positions 1, 2 and 3 read list
            // indexes 0, 1 and 2.
            CustomerDataBean.ListBean itemBean = bean.getList().get(position - 1);
            ((ItemHolder) holder).bindData(itemBean);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only the first row is the header; every other position is an item.
        return position == 0 ? VIEW_TYPE_TOP : VIEW_TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // The count is the list size plus one for the header, so three entries give four rows. A
        // null bean gives zero rows, so no header is shown either.
        return bean == null ? 0 : bean.getList().size() + 1;
    }

    public class ItemHolder extends RecyclerView.ViewHolder {

        private final ImageView ivPic;
        private final TextView tvDesc;

        public ItemHolder(View itemView) {
            super(itemView);
            ivPic = (ImageView) itemView.findViewById(R.id.iv_pic);
            tvDesc = (TextView) itemView.findViewById(R.id.tv_desc);
        }

        public void bindData(final CustomerDataBean.ListBean itemBean) {
            // With an empty icon URL nothing is loaded, and the view shows the default icon again.
            if (!TextUtils.isEmpty(itemBean.getIcon())) {
                Picasso.with(context).load(itemBean.getIcon()).centerCrop().fit().into(ivPic);
            } else {
                // Cancelling first stops an earlier load for this recycled view from finishing
                // later and covering the fallback icon.
                Picasso.with(context).cancelRequest(ivPic);
                ivPic.setImageResource(R.drawable.ic_arrow_right);
            }
            tvDesc.setText(itemBean.getDesc());
            // A new listener is set on each bind, so a recycled row opens the link of the entry it
            // now shows, not the one it showed before.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UriDispatcher.getInstance().dispatch(context, itemBean.getLink());
                }
            });
        }

    }

    public class TopHolder extends RecyclerView.ViewHolder {

        private final ImageView ivPhoto;
        private final TextView tvName;
        private final TextView tvInfo;
        private final TextView tvSaleAmount;
        private final TextView tvTotalOrder;

        public TopHolder(View itemView) {
            super(itemView);
            ivPhoto = (ImageView) itemView.findViewById(R.id.iv_photo);
            tvName = (TextView) itemView.findViewById(R.id.tv_clientname);
            tvInfo = (TextView) itemView.findViewById(R.id.tv_clientinfo);
            tvSaleAmount = (TextView) itemView.findViewById(R.id.tv_sale_amount);
            tvTotalOrder = (TextView) itemView.findViewById(R.id.tv_totalorder);
        }

        public void bindData(CustomerDataBean bean) {
            // Unlike item rows, an empty avatar leaves the photo view unchanged, with no cancel
            // and no fallback image.
            if (!TextUtils.isEmpty(bean.getAvatar())) {
                Picasso.with(context).load(bean.getAvatar()).centerCrop().fit().into(ivPhoto);
            }
            tvName.setText(bean.getName());
            tvInfo.setText("手机：" + bean.getPhone());
            // Appending an empty string turns the value into text before it is set on the view.
            tvSaleAmount.setText(bean.getConsumeAmount() + "");
            tvTotalOrder.setText(bean.getTotalOrderCount() + "");
        }
    }
}
