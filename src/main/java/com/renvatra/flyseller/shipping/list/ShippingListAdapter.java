/*
 * Binds the shipping template list to rows that show each title. The first row gets a top spacer,
 * the last row hides its divider, and rows with a link get an arrow and a tap that dispatches the
 * link. setDatas replaces the whole list and redraws everything.
 */
package com.renvatra.flyseller.shipping.list;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvatra.flyseller.R;
import com.jalrodex.common.route.UriDispatcher;

import java.util.ArrayList;
import java.util.List;

public class ShippingListAdapter extends RecyclerView.Adapter<ShippingListAdapter.ItemHolder> {

    private Context context ;
    private List<ShippingListBean.ListBean> datas ;

    public ShippingListAdapter(Context context){
        this.context = context ;
        datas = new ArrayList<>();
    }

    /**
     * All three branches clear and notify. Only a non-empty list adds rows, so a null or empty
     * bean ends with an empty screen.
     */
    protected void setDatas(ShippingListBean listBean){
        datas.clear();
        if(listBean == null){
            notifyDataSetChanged();
        }else if(listBean.getList() == null || listBean.getList().isEmpty()) {
            notifyDataSetChanged();
        }else {
            datas.addAll(listBean.getList());
            notifyDataSetChanged();
        }
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.shipping_item_list,parent,false);
        return new ItemHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        // The item count is passed in so the holder can tell whether it is the last row.
        holder.onBind(datas.get(position),getItemCount());
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    protected class ItemHolder extends RecyclerView.ViewHolder{

        private TextView tvName;
        private ImageView ivArrowRight;

        private View viewMarginTop , viewLine;

        public ItemHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            viewMarginTop = itemView.findViewById(R.id.view_margin_top);
            viewLine = itemView.findViewById(R.id.view_line);
            ivArrowRight = (ImageView) itemView.findViewById(R.id.iv_arrow_right);
        }

        protected void onBind(final ShippingListBean.ListBean bean , int itemCount){
            tvName.setText(bean.getTitle());
            // Position is read on each bind, so a recycled holder updates its top spacer for its
            // new place in the list.
            if(getAdapterPosition() == 0){
                viewMarginTop.setVisibility(View.VISIBLE);
            }else {
                viewMarginTop.setVisibility(View.GONE);
            }
            // The last row's divider is INVISIBLE rather than GONE, so it keeps its height.
            if(getAdapterPosition() == itemCount -1){
                viewLine.setVisibility(View.INVISIBLE);
            }else {
                viewLine.setVisibility(View.VISIBLE);
            }
            // A null or empty link hides the arrow and leaves the row with no tap action.
            if (TextUtils.isEmpty(bean.getLink())) {
                ivArrowRight.setVisibility(View.GONE);
                // recycled holders may still carry a listener from a previous item
                itemView.setOnClickListener(null);
            } else {
                ivArrowRight.setVisibility(View.VISIBLE);
                // A new listener is made on each bind and captures this row's bean, so a recycled
                // holder opens the current link.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dispatch errors are caught and printed, so a bad link does not end the
                        // app from the click.
                        try {
                            UriDispatcher.getInstance().dispatch(context, bean.getLink());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    }
}
