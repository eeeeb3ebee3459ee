/*
 * Binds the entries of a ShopDecorateBean's list to grid cells. Each cell shows a cover image
 * sized from the entry's aspect ratio, then either a used marker or the title, and opens the
 * entry's link on tap. setData swaps in a new bean and redraws everything. getItemCount treats a
 * missing bean or list as empty, so no cell is bound before the first load.
 */
package com.renvatra.flyseller.shopManage.decorate.home;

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
import com.jalrodex.common.util.ScreenUtils;

public class ShopDecorateAdapter extends RecyclerView.Adapter<ShopDecorateAdapter.ItemHolder> {

    private Context context;

    /**
     * Null until setData is first called; getItemCount reports 0 while it is null.
     */
    private ShopDecorateBean bean;
    public void setData(ShopDecorateBean bean) {
        this.bean = bean;
        notifyDataSetChanged();
    }

    public ShopDecorateAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_shop_decorate_item, parent, false);
        return new ShopDecorateAdapter.ItemHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, final int position) {
        // Reached only when getItemCount is positive, which requires both bean and its list to be
        // non-null.
        final ShopDecorateBean.ListBean itemBean = bean.getList().get(position);
        holder.bindData(itemBean);
    }

    @Override
    public int getItemCount() {
        return bean==null||bean.getList() ==null?0:bean.getList().size();
    }

    public class ItemHolder extends RecyclerView.ViewHolder {
        private final LinearLayout llitem;
        private final LinearLayout llCheck;
        private final TextView tvdesc;
        private final ImageView ivchecke;
        private final TextView tvname;
        private final ImageView ivdecorate;

        public ItemHolder(View itemView) {
            super(itemView);
            llitem = (LinearLayout) itemView.findViewById(R.id.ll_item);
            llCheck = (LinearLayout) itemView.findViewById(R.id.ll_check);
            tvdesc = (TextView) itemView.findViewById(R.id.tv_desc);
            ivchecke = (ImageView) itemView.findViewById(R.id.iv_checke);
            tvname = (TextView) itemView.findViewById(R.id.tv_name);
            ivdecorate = (ImageView) itemView.findViewById(R.id.iv_decorate);


        }

        public void bindData(final ShopDecorateBean.ListBean itemBean) {
            double ar = itemBean.getAr();
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ivdecorate.getLayoutParams();
            // Width is half the screen, and height is width divided by ar. For example, a 1080px
            // screen gives 540px wide, and ar 0.75 gives 720px high. fit() then scales the image
            // into that box, with centerCrop trimming the overflow.
            lp.width =  ScreenUtils.instance(context).getScreenWidth()/2;
            lp.height = (int) (lp.width / ar);
            ivdecorate.setLayoutParams(lp);
            Picasso.with(context).load(itemBean.getCover()).centerCrop().fit().into(ivdecorate);
            // isUsed 1 shows the check block and hides the title; any other value does the
            // reverse. The title text is only written when the title is shown.
            llCheck.setVisibility(itemBean.getIsUsed()==1?View.VISIBLE:View.GONE);
            tvname.setVisibility(itemBean.getIsUsed()==1?View.GONE:View.VISIBLE);
            if(tvname.getVisibility() == View.VISIBLE){
                tvname.setText(itemBean.getTitle());
            }
            // A new listener replaces the one from the view's previous binding, so a recycled cell
            // opens the link of the entry it currently shows.
            llitem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   UriDispatcher.getInstance().dispatch(context,itemBean.getLink());
                }
            });
        }
    }
}
