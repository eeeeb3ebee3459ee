/*
 * Goods list adapter that also holds the selection state. Each item's isSelected flag lives on the
 * item bean, so it survives rebinding and paging and is read back by isSelectAll and getItemIds.
 * setData replaces the held bean, and addData appends a further page to its list. Tapping a row
 * flips that item's flag, redraws the row and tells the OnCheckedListener whether all items are
 * now selected. setSelectAll sets every flag at once for the check-all button.
 */
package com.renvatra.flyseller.sales.coupon.goods;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvatra.flyseller.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class SalesCouponGoodsAdapter extends RecyclerView.Adapter<SalesCouponGoodsAdapter.ItemHolder> {

    private Context context;
    /**
     * Holds both the goods list and the group list; this adapter reads only getList.
     */
    private SalesCouponGoodsBean bean;
    private OnCheckedListener listener;

    public SalesCouponGoodsAdapter(Context context) {
        this.context = context;
    }

    public void setData(SalesCouponGoodsBean bean) {
        this.bean = bean;
        notifyDataSetChanged();
    }

    /**
     * Appends to the list held by the current bean; with no list held yet, it acts as setData.
     */
    public void addData(SalesCouponGoodsBean newBean) {
        if (bean == null || bean.getList() == null) {
            setData(newBean);
            return;
        }
        // newBean.getList() must not be null here, because addAll needs a collection.
        bean.getList().addAll(newBean.getList());
        notifyDataSetChanged();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_salescoupongoods_item, parent, false);
        return new ItemHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        // bean is non-null here, because getItemCount returns 0 until data with a list is set.
        SalesCouponGoodsBean.ListBean itemBean = bean.getList().get(position);
        holder.bindData(itemBean);
    }

    @Override
    public int getItemCount() {
        return bean != null && bean.getList() != null ? bean.getList().size() : 0;
    }

    public void setSelectAll(boolean isSelectAll) {
        // An empty or missing list is left alone and not redrawn.
        if (bean != null && bean.getList() != null && bean.getList().size() > 0) {
            for (SalesCouponGoodsBean.ListBean itemBean : bean.getList()) {
                itemBean.setIsSelected(isSelectAll);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Returns false for an empty or missing list, and stops at the first unselected item. For
     * example, with 3 items where the second is unselected, the loop ends at the second and
     * returns false.
     */
    public boolean isSelectAll() {
        boolean result = false;
        if (bean != null && bean.getList() != null && bean.getList().size() > 0) {
            for (SalesCouponGoodsBean.ListBean itemBean : bean.getList()) {
                if (!itemBean.isIsSelected()) {
                    return result;
                }
            }
            result = true;
        }
        return result;
    }

    public List<String> getItemIds() {
        // Returns a new list, empty rather than null when nothing is selected, holding the ids in
        // list order.
        List<String> itemIds = new ArrayList<>();
        if (bean != null && bean.getList() != null && bean.getList().size() > 0) {
            for (SalesCouponGoodsBean.ListBean itemBean : bean.getList()) {
                if (itemBean.isIsSelected()) {
                    itemIds.add(itemBean.getItemId());
                }
            }
        }

        return itemIds;
    }

    public void setOnCheckedListener(OnCheckedListener listener) {
        this.listener = listener;
    }

    public interface OnCheckedListener {
        /**
         * Receives the adapter's isSelectAll() result after a row tap.
         */
        void onChecked(boolean isSelectAll);
    }

    public class ItemHolder extends RecyclerView.ViewHolder {

        private final TextView tvsales;
        private final TextView tvstock;
        private final LinearLayout llmarketprice;
        private final TextView tvmarketprice;
        private final LinearLayout llselfprice;
        private final TextView tvselfprice;
        private final TextView tvselfpricedesc;
        private final TextView tvtitle;
        private final ImageView ivgoodsphoto;
        private final ImageView ivcheck;

        public ItemHolder(View itemView) {
            super(itemView);
            tvsales = itemView.findViewById(R.id.tv_sales);
            tvstock = itemView.findViewById(R.id.tv_stock);
            llmarketprice = itemView.findViewById(R.id.ll_market_price);
            tvmarketprice = itemView.findViewById(R.id.tv_market_price);
            llselfprice = itemView.findViewById(R.id.ll_self_price);
            tvselfprice = itemView.findViewById(R.id.tv_self_price);
            tvselfpricedesc = itemView.findViewById(R.id.tv_self_price_desc);
            tvtitle = itemView.findViewById(R.id.tv_title);
            ivgoodsphoto = itemView.findViewById(R.id.iv_goods_photo);
            ivcheck = itemView.findViewById(R.id.iv_check);

        }

        public void bindData(SalesCouponGoodsBean.ListBean itemBean) {
            // Picasso loads the image into the photo view, fitted and center-cropped to the view's
            // size.
            Picasso.with(context).load(itemBean.getImage()).centerCrop().fit().into(ivgoodsphoto);
            // Sales and stock are shown with fixed labels in front, while the price is shown as
            // the raw string.
            tvsales.setText("销量:" + itemBean.getSales());
            tvstock.setText("库存:" + itemBean.getQuantity());
            tvtitle.setText(itemBean.getTitle());
            tvselfprice.setText(itemBean.getPrice());
            ivcheck.setImageResource(itemBean.isIsSelected() ? R.drawable.goodsmanage_ic_checked : R.drawable.goodsmanage_ic_unchecked);
            // The position is read at bind time and captured by the click listener for
            // notifyItemChanged.
            int pos = getAdapterPosition();
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is flipped on the bean, not only in the view, because getItemIds
                    // and isSelectAll read it from there.
                    itemBean.setIsSelected(!itemBean.isIsSelected());
                    notifyItemChanged(pos);
                    if (listener != null) {
                        listener.onChecked(isSelectAll());
                    }
                }
            });
        }
    }
}
