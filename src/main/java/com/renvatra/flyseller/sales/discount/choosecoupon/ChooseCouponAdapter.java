/*
 * Binds each entry of a ChooseCouponBean's list to a row showing name, counts, face value,
 * condition and a check mark, and reports a tapped row's coupon id and name through one
 * OnItemClickListener. setData replaces the whole bean and redraws every row, and the item count
 * is zero while the bean or its list is null. Selection lives in each ListBean's isSelected flag,
 * which is set outside the adapter and only read here.
 */
package com.renvatra.flyseller.sales.discount.choosecoupon;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvatra.flyseller.R;

public class ChooseCouponAdapter extends RecyclerView.Adapter<ChooseCouponAdapter.ItemHolder> {
    private Context context;
    /**
     * Holds the caller's bean instance itself, so flags changed on it show at the next bind.
     */
    private ChooseCouponBean bean;
    private OnItemClickListener listener;

    public ChooseCouponAdapter(Context context) {
        this.context = context;
    }

    public void setData(ChooseCouponBean bean) {
        this.bean = bean;
        notifyDataSetChanged();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_choosecouponitem, parent, false);
        return new ItemHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        // Called only for positions below getItemCount, which is zero when the bean or its list is
        // null, so both are non-null here.
        ChooseCouponBean.ListBean itemBean = bean.getList().get(position);
        holder.bindData(itemBean);
    }

    @Override
    public int getItemCount() {
        return bean != null && bean.getList() != null ? bean.getList().size() : 0;
    }

    public class ItemHolder extends RecyclerView.ViewHolder {
        private final ImageView ivchecked;
        private final TextView tvcondition;
        private final TextView tvprice;
        private final TextView tvusenum;
        private final TextView tvcouponinfo;
        private final TextView tvcouponname;

        public ItemHolder(View itemView) {
            super(itemView);
            ivchecked = itemView.findViewById( R.id.iv_checked);
            tvcondition = itemView.findViewById( R.id.tv_condition);
            tvprice = itemView.findViewById( R.id.tv_price);
            tvusenum = itemView.findViewById( R.id.tv_use_num);
            tvcouponinfo = itemView.findViewById( R.id.tv_coupon_info);
            tvcouponname = itemView.findViewById( R.id.tv_coupon_name);
        }

        public void bindData(final ChooseCouponBean.ListBean itemBean) {
            tvcouponname.setText(itemBean.getName());
            // For example, 12 and 30 appear as "12人/30次".
            tvcouponinfo.setText(itemBean.getSendNum() + "人/" + itemBean.getTotalNum() + "次");
            tvprice.setText(itemBean.getFaceWorth());
            tvcondition.setText(itemBean.getCondition());
            tvusenum.setText(itemBean.getUsedNum() + "张");
            // GONE also frees the icon's layout space on unselected rows.
            ivchecked.setVisibility(itemBean.isIsSelected() ? View.VISIBLE : View.GONE);
            // The position is read once at bind time and captured by the click listener; every
            // bind installs a new listener.
            final int pos = getAdapterPosition();
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Redraws this row, then forwards the coupon id and name; with no listener
                    // set, a tap only redraws.
                    notifyItemChanged(pos);
                    if (listener != null) {
                        listener.onItemChecked(itemBean.getCouponId(), itemBean.getName());
                    }
                }
            });
        }
    }

    /**
     * Only one listener is kept, and a later call replaces the earlier one.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemChecked(String couponId, String couponName);
    }
}
