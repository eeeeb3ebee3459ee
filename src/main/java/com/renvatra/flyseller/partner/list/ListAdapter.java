/*
 * Backs the partner list with a single row list that setDataList replaces on refresh and
 * addDataList extends when paging. Each row shows position, parent, price and commission text,
 * plus two buttons that jump by URI to other screens with the row's partnerId.
 */
package com.renvatra.flyseller.partner.list;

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

class ListAdapter extends RecyclerView.Adapter<ListAdapter.ItemHolder> {

    private Context context;
    /**
     * Created empty in the constructor and never reassigned, so it is never null.
     */
    private List<Bean.ListBean> dataList;

    public ListAdapter(Context context) {
        this.context = context;
        dataList = new ArrayList<>();
    }

    /**
     * Clears first, so a null bean or a bean with a null list leaves the adapter empty. Both
     * branches notify so the cleared state is redrawn.
     */
    void setDataList(Bean bean) {
        dataList.clear();
        if (bean == null) {
            notifyDataSetChanged();
        } else {
            if (bean.getList() != null) {
                dataList.addAll(bean.getList());
            }
            notifyDataSetChanged();
        }
    }

    /**
     * A null bean, null list or empty list is ignored without a notify. Otherwise rows are
     * appended, so 10 existing plus 10 new give 20.
     */
    void addDataList(Bean bean) {
        if (bean != null && bean.getList() != null && !bean.getList().isEmpty()) {
            dataList.addAll(bean.getList());
            notifyDataSetChanged();
        }
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.partner_item_list, parent, false);
        return new ItemHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        holder.onBind(dataList.get(position));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Looks up its six views once per holder. Recycled holders reuse them across rows.
     */
    class ItemHolder extends RecyclerView.ViewHolder {

        private TextView tvPosition;
        private TextView tvParent;
        private TextView tvPrice;
        private TextView tvRate;
        private TextView tvDetail;
        private TextView tvReplenish;

        public ItemHolder(View itemView) {
            super(itemView);
            tvPosition = itemView.findViewById(R.id.tv_position);
            tvParent = itemView.findViewById(R.id.tv_parent);
            tvPrice = itemView.findViewById(R.id.tv_price);
            tvRate = itemView.findViewById(R.id.tv_rate);
            tvDetail = itemView.findViewById(R.id.tv_detail);
            tvReplenish = itemView.findViewById(R.id.tv_replenish);
        }

        @SuppressLint("SetTextI18n")
        void onBind(final Bean.ListBean bean) {
            tvPosition.setText("职位：" + bean.getName());
            tvParent.setText("上级：" + bean.getParentName());
            tvPrice.setText("金额：" + bean.getPrice());
            tvRate.setText("商品成交提成：" + bean.getCommission());
            tvDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The URI carries only partnerId and no relatedPartnerId.
                    UriDispatcherUtil.jump(context, "flylamp://partnerDetail?partnerId=" + bean.getPartnerId());
                }
            });
            tvReplenish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UriDispatcherUtil.jump(context, "flylamp://partnerReplenish?partnerId=" + bean.getPartnerId());
                }
            });
        }
    }
}
