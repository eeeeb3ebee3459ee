/*
 * Renders the flat list built by the search screen, where each String is a section header and each
 * on-sale, sold-out or off-shelf bean is one goods row. getItemViewType tells them apart by
 * runtime type, onCreateViewHolder inflates the matching layout, and onBindViewHolder casts the
 * holder and element again before binding. ItemHolder maps every bean kind onto one set of fields
 * and hides or shows the market price according to isDistribution. Tapping a row hands its link to
 * UriDispatcher.
 */
package com.renvatra.flyseller.goodsManage.goodssearch;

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
import com.jalrodex.common.route.UriDispatcher;

import java.util.List;

public class GoodsSearchAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<Object> datas;
    /**
     * View type codes shared by getItemViewType, onCreateViewHolder and onBindViewHolder to pair
     * each row with its layout and holder.
     */
    private final int VIEW_TYPE_TITLE = 1;
    private final int VIEW_TYPE_ITEM = 2;
    //0是自营，1是代销
    private final int GOODS_TYPE_SELF = 0;
    /**
     * Set once in the constructor, so every row in one adapter uses the same price layout.
     */
    private int isDistribution;

    public GoodsSearchAdapter(Context context, int isDistribution) {
        this.context = context;
        this.isDistribution = isDistribution;
    }

    /**
     * Keeps the given list itself rather than a copy and redraws all rows; later changes to that
     * list are seen only after another notify.
     */
    public void setData(List<Object> datas){
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View itemView;
        if(viewType == VIEW_TYPE_TITLE){
            itemView = LayoutInflater.from(context).inflate(R.layout.item_goodsearch_title, parent, false);
            holder = new TitleHolder(itemView);
        }else if(viewType == VIEW_TYPE_ITEM){
            itemView = LayoutInflater.from(context).inflate(R.layout.item_goodssearch_item, parent, false);
            holder = new ItemHolder(itemView);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Object item = this.datas.get(position);
        int viewType = getItemViewType(position);
        if(viewType == VIEW_TYPE_TITLE){
            // The cast holds because getItemViewType returns the title type only for Strings.
            String title = (String) item;
            TitleHolder titleHolder = (TitleHolder) holder;
            titleHolder.bindData(title);
        }else if(viewType == VIEW_TYPE_ITEM){
            ItemHolder itemHolder = (ItemHolder) holder;
            itemHolder.bindData(item);
        }
    }

    @Override
    public int getItemViewType(int position) {
        Object item = this.datas.get(position);
        // Any String counts as a header; the activity adds Strings only as section titles before
        // each group.
        if(item instanceof String){
            return VIEW_TYPE_TITLE;
        }else if(item instanceof GoodsSearchBean.OnSaleItemsBean
                || item instanceof GoodsSearchBean.SaleOutItemsBean || item instanceof GoodsSearchBean.OffSaleItemsBean){
            return VIEW_TYPE_ITEM;
        }
        // Any other object gets the base type 0, which matches neither constant here.
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // A null list, before the first setData, counts as zero rows.
        return datas == null ? 0 : datas.size();
    }

    public class TitleHolder extends RecyclerView.ViewHolder{

        private final TextView tvTitle;

        public TitleHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        }

        public void bindData(String title) {
            tvTitle.setText(title);
        }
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

        public ItemHolder(View itemView) {
            super(itemView);
            tvsales = (TextView) itemView.findViewById(R.id.tv_sales);
            tvstock = (TextView) itemView.findViewById(R.id.tv_stock);
            llmarketprice = (LinearLayout) itemView.findViewById(R.id.ll_market_price);
            tvmarketprice = (TextView) itemView.findViewById(R.id.tv_market_price);
            llselfprice = (LinearLayout) itemView.findViewById(R.id.ll_self_price);
            tvselfprice = (TextView) itemView.findViewById(R.id.tv_self_price);
            tvselfpricedesc = (TextView) itemView.findViewById(R.id.tv_self_price_desc);
            tvtitle = (TextView) itemView.findViewById(R.id.tv_title);
            ivgoodsphoto = (ImageView) itemView.findViewById(R.id.iv_goods_photo);
        }

        public void bindData(Object item) {
            // Each bean kind is cast and unpacked on its own into the same setContent call; sales
            // and quantity become text by joining them to an empty string.
            if(item instanceof GoodsSearchBean.OnSaleItemsBean){
                GoodsSearchBean.OnSaleItemsBean onSaleItemsBean = (GoodsSearchBean.OnSaleItemsBean) item;
                setContent("" + onSaleItemsBean.getSales(), "" + onSaleItemsBean.getQuantity(),  onSaleItemsBean.getPrice(),  onSaleItemsBean.getMarketPrice(),  onSaleItemsBean.getName(), onSaleItemsBean.getImage(), onSaleItemsBean.getLink());
            }else if(item instanceof GoodsSearchBean.SaleOutItemsBean){
                GoodsSearchBean.SaleOutItemsBean saleOutItemsBean = (GoodsSearchBean.SaleOutItemsBean) item;
                setContent("" + saleOutItemsBean.getSales(), "" + saleOutItemsBean.getQuantity(),  saleOutItemsBean.getPrice(),  saleOutItemsBean.getMarketPrice(),  saleOutItemsBean.getName(), saleOutItemsBean.getImage(), saleOutItemsBean.getLink());
            }else if(item instanceof GoodsSearchBean.OffSaleItemsBean){
                GoodsSearchBean.OffSaleItemsBean saleItemsBean = (GoodsSearchBean.OffSaleItemsBean) item;
                setContent("" + saleItemsBean.getSales(), "" + saleItemsBean.getQuantity(),  saleItemsBean.getPrice(),  saleItemsBean.getMarketPrice(),  saleItemsBean.getName(), saleItemsBean.getImage(), saleItemsBean.getLink());
            }
        }

        private void setContent(String sales, String stock, String price, String marketPrice, String title, String photo, final String link) {
            tvsales.setText("销量:" + sales);
            tvstock.setText("库存:" + stock);
            // fit() waits for the image view's measured size and scales the photo to it, and
            // centerCrop trims what overflows so the view is filled.
            Picasso.with(context).load(photo).centerCrop().fit().into(ivgoodsphoto);
            tvtitle.setText(title);
            // Example: with isDistribution 0 a row shows only the selling price label and price;
            // with 1 it also shows the market price block and labels the price as the self-run
            // price.
            if(isDistribution == GOODS_TYPE_SELF){
                llmarketprice.setVisibility(View.GONE);
                tvselfpricedesc.setText("售价:");
            }else {
                llmarketprice.setVisibility(View.VISIBLE);
                tvselfpricedesc.setText("自营价格:");
                tvmarketprice.setText(marketPrice);
            }
            tvselfprice.setText(price);
            // A new listener is set on each bind, so a recycled row opens the link of the bean it
            // now shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UriDispatcher.getInstance().dispatch(context, link);
                }
            });
        }
    }
}
