/*
 * Builds the rows of the item-listing screen from one mixed list. The list can hold an item
 * summary, a distribution-policy row and one price row per SKU. getItemViewType picks a row type
 * from each object's runtime class. onCreateViewHolder turns that type into a layout and holder,
 * and onBindViewHolder casts the object back to feed that holder. Price rows copy user edits back
 * into their beans. A tap on the policy row is only forwarded to the registered ItemCheckListener.
 */
package com.renvatra.flyseller.goodsManage.upshelf;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvatra.flyseller.R;
import com.renvatra.flyseller.shopManage.info.TextChangeListener;
import com.squareup.picasso.Picasso;

import java.util.List;

public class UpShelfAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Holds UpShelfTopBean, UpShelfPolicyBean and UpShelfItemBean objects. setData stores the
     * caller's reference, so edits PriceHolder writes into the beans are visible in the caller's
     * list.
     */
    private List<Object> datas;
    /**
     * View-type ids. getItemViewType maps bean classes to them, and onCreateViewHolder maps them
     * back to layouts and holders; the two must stay in step.
     */
    private final int VIEW_TYPE_GOODS_DESC = 1;
    private final int VIEW_TYPE_GOODS_DIS_STRATAGY = 2;
    private final int VIEW_TYPE_GOODS_PRICE = 3;
    /**
     * Read only at click time inside DistributeHolder, so it may be registered before or after
     * rows are bound.
     */
    private ItemCheckListener listener;

    public UpShelfAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<Object> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        RecyclerView.ViewHolder holder = null;
        if (viewType == VIEW_TYPE_GOODS_DESC) {
            itemView = LayoutInflater.from(context).inflate(R.layout.item_upshelf_desc, parent, false);
            holder = new DescHolder(itemView);
        } else if (viewType == VIEW_TYPE_GOODS_DIS_STRATAGY) {
            itemView = LayoutInflater.from(context).inflate(R.layout.item_upshelf_distribute, parent, false);
            holder = new DistributeHolder(itemView);
        } else if (viewType == VIEW_TYPE_GOODS_PRICE) {
            itemView = LayoutInflater.from(context).inflate(R.layout.item_upshelf_price, parent, false);
            holder = new PriceHolder(itemView);
        }

        return holder;

    }

    @Override
    public int getItemViewType(int position) {
        int viewType;
        // Example: an UpShelfPolicyBean at position 1 gives type 2, which yields an
        // item_upshelf_distribute row and a DistributeHolder.
        Object data = datas.get(position);
        if (data instanceof UpShelfTopBean) viewType = VIEW_TYPE_GOODS_DESC;
        else if (data instanceof UpShelfPolicyBean) viewType = VIEW_TYPE_GOODS_DIS_STRATAGY;
        else if (data instanceof UpShelfItemBean) viewType = VIEW_TYPE_GOODS_PRICE;
        else viewType = super.getItemViewType(position);
        return viewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Recomputing the type from the same object keeps each cast below matched to the holder
        // class that onCreateViewHolder built for that type.
        int viewType = getItemViewType(position);
        Object data = datas.get(position);

        if (viewType == VIEW_TYPE_GOODS_DESC){
            UpShelfTopBean bean = (UpShelfTopBean) data;
            ((DescHolder) holder).bindData(bean);
        }
        else if (viewType == VIEW_TYPE_GOODS_DIS_STRATAGY){
            UpShelfPolicyBean bean = (UpShelfPolicyBean) data;
            ((DistributeHolder) holder).bindData(bean);
        }
        else if (viewType == VIEW_TYPE_GOODS_PRICE){
            UpShelfItemBean bean = (UpShelfItemBean) data;
            ((PriceHolder) holder).bindData(bean);
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so RecyclerView asks for no positions, and datas is never
        // read, before setData.
        return datas == null ? 0 : datas.size();
    }

    public class DescHolder extends RecyclerView.ViewHolder {

        private final ImageView ivGoodsIcon;
        private final TextView tvTitle;

        public DescHolder(View itemView) {
            super(itemView);
            ivGoodsIcon = (ImageView) itemView.findViewById(R.id.iv_goods_icon);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_goods_title);
        }

        public void bindData(UpShelfTopBean bean){
            // With centerCrop plus fit, Picasso scales the image to the ImageView's measured size
            // and crops whatever overflows.
            Picasso.with(context).load(bean.image).centerCrop().fit().into(ivGoodsIcon);
            tvTitle.setText(bean.name);
        }
    }

    public class DistributeHolder extends RecyclerView.ViewHolder {

        private final TextView tvDistribute;
        private final LinearLayout llItem;

        public DistributeHolder(View itemView) {
            super(itemView);
            llItem = (LinearLayout) itemView.findViewById(R.id.ll_item);
            tvDistribute = (TextView) itemView.findViewById(R.id.tv_distribute);
        }

        public void bindData(UpShelfPolicyBean bean){
            String tx;
            // An empty or null name shows a placeholder text. Otherwise, name "A" with desc "B" is
            // shown as "A(B)".
            if (TextUtils.isEmpty(bean.name))tx = "未设置";
            else tx = bean.name + "(" + bean.desc + ")";
            tvDistribute.setText(tx);
            // Each bind replaces the previous click listener. It passes no position or bean, so
            // the receiver must find the policy data elsewhere.
            llItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) listener.onCheckd();
                }
            });
        }
    }

    public class PriceHolder extends RecyclerView.ViewHolder {

        private final TextView tvSpecification;
        private final TextView tvSelfPrice;
        private final EditText etPriceMin;
        private final EditText etPriceMax;
        /**
         * Bean of the row currently bound to this holder. The watchers added in the constructor
         * write into whichever bean is stored here.
         */
        private UpShelfItemBean bean;

        public PriceHolder(View itemView) {
            super(itemView);
            tvSpecification = (TextView) itemView.findViewById(R.id.tv_specification);
            tvSelfPrice = (TextView) itemView.findViewById(R.id.tv_self_price);
            etPriceMin = (EditText) itemView.findViewById(R.id.et_price_min);
            etPriceMax = (EditText) itemView.findViewById(R.id.et_price_max);
            // Each edit is copied straight into the bean the row shows now, so the list passed to
            // setData holds what the user typed, however the rows are reused.
            etPriceMin.addTextChangedListener(new TextChangeListener() {
                @Override
                public void afterTextChanged(Editable editable) {
                    bean.minPrice = editable.toString();
                }
            });
            etPriceMax.addTextChangedListener(new TextChangeListener() {
                @Override
                public void afterTextChanged(Editable editable) {
                    bean.maxPrice = editable.toString();
                }
            });
        }

        public void bindData(final UpShelfItemBean bean){
            // Must be set before the setText calls below, because each setText fires a watcher;
            // otherwise this row's prices would be written into the previously bound bean. Those
            // callbacks also write the shown text back, so a null minPrice or maxPrice becomes an
            // empty string after binding.
            this.bean = bean;
            tvSelfPrice.setText(bean.price);
            tvSpecification.setText(bean.spec);
            etPriceMin.setText(bean.minPrice);
            etPriceMax.setText(bean.maxPrice);
        }
    }

    public void setOnItemCheckListener(ItemCheckListener listener) {
        this.listener = listener;
    }

    /**
     * Signals a tap on the policy row; it carries no arguments.
     */
    public interface ItemCheckListener{
        void onCheckd();
    }
}
