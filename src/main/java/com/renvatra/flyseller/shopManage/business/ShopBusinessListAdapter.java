/*
 * Backs the business list: keeps the response rows, draws each as a name with a divider, and
 * reports taps through a listener. setDatas replaces all rows. changeSelectedItem marks the rows
 * whose id matches as selected and clears all others. Both redraw the whole list. A tap does not
 * change selection by itself; the listener decides, here by calling changeSelectedItem.
 */
package com.renvatra.flyseller.shopManage.business;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvatra.flyseller.R;

import java.util.ArrayList;
import java.util.List;

public class ShopBusinessListAdapter extends RecyclerView.Adapter<ShopBusinessListAdapter.ItemHolder> {
    protected interface OnClickChildListener {
        void onClickItem(String businessId);
    }

    private Context context;
    /**
     * Never null; the same list object is reused and only its contents change.
     */
    private List<ShopBusinessListBean.ListBean> datas;
    private OnClickChildListener onClickChildListener;

    public ShopBusinessListAdapter(Context context) {
        this.context = context;
        datas = new ArrayList<>();
    }

    protected void setDatas(ShopBusinessListBean listBean) {
        // Cleared before filling, so a null response or null list shows an empty list rather than
        // stale rows.
        datas.clear();
        if (listBean == null) {
            notifyDataSetChanged();
        } else {
            if (listBean.getList() != null) {
                datas.addAll(listBean.getList());
            }
            notifyDataSetChanged();
        }
    }

    protected void setOnClickChildListener(OnClickChildListener onClickChildListener) {
        this.onClickChildListener = onClickChildListener;
    }

    protected void changeSelectedItem(String businessId) {
        for (ShopBusinessListBean.ListBean bean : datas) {
            // TextUtils.equals treats two nulls as equal, so passing null selects rows without an
            // id and clears the rest.
            if (TextUtils.equals(bean.getBusinessId(), businessId)) {
                bean.setSelected(true);
            } else {
                bean.setSelected(false);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(
                LayoutInflater.from(context).inflate(R.layout.shop_item_business_list, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        // The item count is passed so the holder can hide the divider under the last row.
        holder.onBind(datas.get(position), getItemCount());
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    protected class ItemHolder extends RecyclerView.ViewHolder {

        private TextView tvName;
        private View viewLine;

        public ItemHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            viewLine = itemView.findViewById(R.id.view_line);
        }

        protected void onBind(final ShopBusinessListBean.ListBean bean, int itemCount) {
            // With 3 rows, position 2 hides its line and positions 0 and 1 show it; INVISIBLE
            // keeps the line's space.
            if (itemCount - 1 == getAdapterPosition()) {
                viewLine.setVisibility(View.INVISIBLE);
            } else {
                viewLine.setVisibility(View.VISIBLE);
            }
            tvName.setText(bean.getName());
            // Selection is shown through the view's selected state, not through a color set here.
            tvName.setSelected(bean.isSelected());
            // Re-attached on every bind so the callback carries the id of the row now bound to
            // this holder.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickChildListener != null) {
                        onClickChildListener.onClickItem(bean.getBusinessId());
                    }
                }
            });
        }
    }
}
