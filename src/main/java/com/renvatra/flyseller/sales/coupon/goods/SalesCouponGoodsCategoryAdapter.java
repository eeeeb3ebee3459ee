/*
 * Category list for the goods screen, showing each group of the shared bean and marking the
 * selected one with a highlight color and a check mark. Selection is kept as isSelected flags on
 * the group beans. A tap clears every flag, sets the tapped one, passes its name and value to the
 * OnItemCheckListener and redraws all rows. setSelected lets the screen mark the group matching
 * its current groupId after a first page loads.
 */
package com.renvatra.flyseller.sales.coupon.goods;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvatra.flyseller.R;

public class SalesCouponGoodsCategoryAdapter extends RecyclerView.Adapter<SalesCouponGoodsCategoryAdapter.ItemHolder> {

    private Context context;
    /**
     * Shares its bean with the goods adapter; this adapter reads only getGroupList.
     */
    private SalesCouponGoodsBean bean;
    private OnItemCheckListener listener;

    public SalesCouponGoodsCategoryAdapter(Context context) {
        this.context = context;
    }

    public void setData(SalesCouponGoodsBean bean) {
        this.bean = bean;
        notifyDataSetChanged();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_salescoupongroupcategory_item, parent, false);
        return new ItemHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        // bean is non-null here, because getItemCount returns 0 until a bean with groups is set.
        SalesCouponGoodsBean.GroupListBean itemBean = bean.getGroupList().get(position);
        holder.bindData(itemBean);
    }

    @Override
    public int getItemCount() {
        return bean != null && bean.getGroupList() != null ? bean.getGroupList().size() : 0;
    }

    public void setOnItemCheckListener(OnItemCheckListener listener) {
        this.listener = listener;
    }

    public interface OnItemCheckListener {
        /**
         * value is the group id that the screen sends with its goods requests.
         */
        void OnItemChecked(String name, String value);
    }

    /**
     * Sets every group's flag without redrawing; callers notify the adapter themselves.
     */
    public void setIsSelectdAll(boolean isSelectdAll) {
        if (bean != null && bean.getGroupList() != null && bean.getGroupList().size() > 0) {
            for (SalesCouponGoodsBean.GroupListBean itemBean : bean.getGroupList()) {
                itemBean.setIsSelected(isSelectdAll);
            }
        }
    }

    /**
     * Marks only the first group whose value equals groupId and clears no other flag. With no
     * match, nothing changes.
     */
    public void setSelected(String groupId) {
        if (bean != null && bean.getGroupList() != null && bean.getGroupList().size() > 0) {
            for (SalesCouponGoodsBean.GroupListBean itemBean : bean.getGroupList()) {
                if (TextUtils.equals(groupId, itemBean.getValue())) {
                    itemBean.setIsSelected(true);
                    break;
                }
            }
        }
    }

    public class ItemHolder extends RecyclerView.ViewHolder {

        /**
         * Checked rows use the highlight color, and other rows use the default dark color.
         */
        private final int COLOR_CHECKED = Color.parseColor("#F0B502");
        private final int COLOR_DEFAULT = Color.parseColor("#2D2D2D");
        private final TextView tvItemDesc;
        private final ImageView ivChecked;
        private final View vBottom;

        public ItemHolder(View itemView) {
            super(itemView);
            tvItemDesc = itemView.findViewById(R.id.tv_item_desc);
            ivChecked = itemView.findViewById(R.id.iv_checked);
            vBottom = itemView.findViewById(R.id.v_bottom);
        }

        public void bindData(SalesCouponGoodsBean.GroupListBean itemBean) {
            tvItemDesc.setText(itemBean.getName());
            switchCheckState(itemBean.isIsSelected());
            int pos = getAdapterPosition();
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing every flag first means the toggle below always ends with the tapped
                    // group selected: its flag becomes false, then !false gives true.
                    setIsSelectdAll(false);
                    itemBean.setIsSelected(!itemBean.isIsSelected());
                    if (listener != null) {
                        listener.OnItemChecked(itemBean.getName(), itemBean.getValue());
                    }
                    // A full redraw is needed because the previously selected row changed as well.
                    notifyDataSetChanged();
                }
            });
            // The bottom divider is hidden only on the last row.
            if (pos == getItemCount() - 1) {
                vBottom.setVisibility(View.GONE);
            } else {
                vBottom.setVisibility(View.VISIBLE);
            }
        }

        private void switchCheckState(boolean isChecked) {
            tvItemDesc.setTextColor(isChecked ? COLOR_CHECKED : COLOR_DEFAULT);
            ivChecked.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        }
    }
}
