/*
 * Binds the coupon entries of one SalesCouponListBean to card views showing name, face value, used
 * count, sent/total count and condition. Tapping a card dispatches the item's link. Tapping the
 * deliver view passes the item's share fields to the listener the fragment sets. The isInvalide
 * flag, fixed at construction, switches the card background and hides the deliver view on every
 * row.
 */
package com.renvatra.flyseller.sales.coupon.list.salescouponlistitem;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvatra.flyseller.R;
import com.renvatra.flyseller.sales.coupon.list.SalesCouponListBean;
import com.jalrodex.common.route.UriDispatcher;

public class SalesCouponListItemAdapter extends RecyclerView.Adapter<SalesCouponListItemAdapter.ItemHolder> {

    private Context context;
    /**
     * Set once per adapter; the fragment passes true for the tab whose status is "3".
     */
    private boolean isInvalide;
    /**
     * The single page bean held; addData grows its list in place, so the list this bean holds must
     * accept addAll.
     */
    private SalesCouponListBean bean;
    public OnItemClickListener listener;

    public SalesCouponListItemAdapter(Context context, boolean isInvalide) {
        this.context = context;
        this.isInvalide = isInvalide;
    }

    /**
     * Replaces the held bean, as after a refresh, and redraws every row.
     */
    public void setData(SalesCouponListBean bean) {
        this.bean = bean;
        notifyDataSetChanged();
    }

    /**
     * Appends into the list of the bean from setData; with no list held yet, it acts as setData.
     * The isEnd and wp of newBean are not kept here.
     */
    public void addData(SalesCouponListBean newBean) {
        if (bean == null || bean.getList() == null) {
            setData(newBean);
            return;
        }
        // For example, a held list of 10 plus a page of 10 gives getItemCount 20.
        // notifyDataSetChanged redraws every row rather than only the added range.
        bean.getList().addAll(newBean.getList());
        notifyDataSetChanged();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_salescouponlistitem, parent, false);
        return new ItemHolder(itemView);

    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        // RecyclerView asks only for positions below getItemCount, so rows exist here only when
        // bean and its list are present.
        final SalesCouponListBean.ListBean itemBean = bean.getList().get(position);
        holder.bindData(itemBean);
    }

    @Override
    public int getItemCount() {
        // A missing bean or list counts as zero rows, so the list shows empty before the first
        // load.
        return bean == null || bean.getList() == null ? 0 : bean.getList().size();
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.listener = listener;
    }
    /**
     * Callback for the share action; the adapter hands over the four share fields and leaves
     * showing any dialog to the implementer.
     */
    public interface OnItemClickListener {
        void onClickShare(String shareTitle, String shareDesc, String shareUrl, String shareImage);
    }

    public class ItemHolder extends RecyclerView.ViewHolder {
        private final TextView tvprice;
        private final TextView tvusenum;
        private final TextView tvcouponinfo;
        private final TextView tvcouponname;
        private final TextView tvDeliver;
        private final TextView tvFaceWorth;
        private final RelativeLayout rlCoupon;

        public ItemHolder(View itemView) {
            super(itemView);
            tvprice = itemView.findViewById(R.id.tv_price);
            tvusenum = itemView.findViewById(R.id.tv_use_num);
            tvcouponinfo = itemView.findViewById(R.id.tv_coupon_info);
            tvcouponname = itemView.findViewById(R.id.tv_coupon_name);
            tvDeliver = itemView.findViewById(R.id.tv_deliver);
            tvFaceWorth = itemView.findViewById(R.id.tv_faceworth);
            rlCoupon = itemView.findViewById(R.id.rl_coupon);
        }

        public void bindData(final SalesCouponListBean.ListBean itemBean) {
            tvcouponname.setText(itemBean.getName());
            tvprice.setText(itemBean.getFaceWorth());
            tvusenum.setText(itemBean.getUsedNum());
            // Shows the sent and total counts joined by a slash, so 12 and 50 give "12/50".
            tvcouponinfo.setText(itemBean.getSendNum() + "/" + itemBean.getTotalNum());
            tvFaceWorth.setText(itemBean.getCondition());
            // Listeners are set again on every bind because holders are recycled across positions,
            // so each click must capture the current itemBean.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UriDispatcher.getInstance().dispatch(context, itemBean.getLink());
                }
            });
            // The flag is the same for every row of this adapter, so all cards in one tab share
            // one background and one deliver visibility.
            rlCoupon.setBackgroundResource(isInvalide ? R.drawable.sales_coupon_invalide_bg : R.drawable.couponlist_ic_coupon_bg);
            tvDeliver.setVisibility(isInvalide ? View.GONE : View.VISIBLE);
            tvDeliver.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, a tap on the deliver view does nothing.
                    if(listener != null){
                        listener.onClickShare(itemBean.getShare().getShareTitle(), itemBean.getShare().getShareDesc(),
                                itemBean.getShare().getShareUrl(), itemBean.getShare().getShareImg());
                    }
                }
            });
        }

    }
}
