/*
 * Binds a paged promotion list into RecyclerView rows. The adapter holds the latest
 * SalesDiscountBean response: setData replaces it on a refresh, and addData appends a further
 * page's entries to its list. Each row shows time, name, condition and preferential text, loads
 * the icon with Picasso, and opens the entry's link through UriDispatcher when clicked.
 */
package com.renvatra.flyseller.sales.discount.list.salesdiscountlistitem;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvatra.flyseller.R;
import com.renvatra.flyseller.sales.discount.list.SalesDiscountBean;
import com.squareup.picasso.Picasso;
import com.jalrodex.common.route.UriDispatcher;

/**
 * 主要功能------满减满送优惠活动条目的RecyclerViewAdapter
 */
public class SalesDiscountItemAdapter extends RecyclerView.Adapter<SalesDiscountItemAdapter.ItemHolder> {


    /**
     * Null until the first setData; its list is the single backing list that later pages are
     * appended into.
     */
    private  SalesDiscountBean bean;
    private Context context;

    public SalesDiscountItemAdapter(Context context) {

        this.context = context;
    }

    public void setData(SalesDiscountBean bean)
    {
        this.bean = bean;
        notifyDataSetChanged();
    }

    public void addData(SalesDiscountBean newBean)
    {
        // no first page loaded yet: treat the page as the initial data
        if (bean == null || bean.getList() == null) {
            setData(newBean);
            return;
        }

          // Appends in place: for example, a 10-entry list plus a 10-entry page gives 20 rows.
          // Only the entries are taken from the newer response; its other fields are not kept.
          bean.getList().addAll(newBean.getList());

            notifyDataSetChanged();

    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(context).inflate(R.layout.item_salesdiscountitem_item,parent,false);
        return new ItemHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {

        // Reached only for positions below getItemCount, which is 0 while bean or its list is
        // null, so no null check is needed here.
        final SalesDiscountBean.ListBean itemBean = bean.getList().get(position);
        holder.bindData(itemBean);

    }

    @Override
    public int getItemCount() {
        return bean != null && bean.getList() != null ? bean.getList().size():0;
    }

    public  class ItemHolder extends  RecyclerView.ViewHolder{

        private final TextView tvdiscount;
        private final TextView tvsustomer;
        private final TextView tvname;
        private final ImageView ivphoto;
        private final  TextView tvTime;

        public ItemHolder(View itemView) {
            super(itemView);

            tvdiscount = (TextView) itemView.findViewById(R.id.tv_discount);
            tvsustomer = (TextView) itemView.findViewById(R.id.tv_sustomer);
            tvname = (TextView) itemView.findViewById(R.id.tv_name);
            ivphoto = (ImageView) itemView.findViewById(R.id.iv_photo);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);


        }

        public void bindData(final SalesDiscountBean.ListBean itemBean)
        {
            tvTime.setText(itemBean.getTime());
            tvname.setText(itemBean.getName());
            tvsustomer.setText(itemBean.getCondition());
            tvdiscount.setText(itemBean.getPreferential());
            // fit resizes the image to the ImageView's measured bounds, and centerCrop fills those
            // bounds, cropping the overflow.
            Picasso.with(context).load(itemBean.getIcon())
                    .centerCrop().fit()
                    .into(ivphoto);

            // The listener is set on every bind because holders are reused for other positions;
            // replacing it makes the click follow the entry now shown.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    UriDispatcher.getInstance().dispatch(context,itemBean.getLink());

                }
            });


        }
    }
}
