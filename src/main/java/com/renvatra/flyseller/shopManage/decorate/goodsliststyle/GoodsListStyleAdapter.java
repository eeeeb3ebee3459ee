/*
 * Renders the style options from one GoodsListStyleBean as grid cards and forwards taps on unused
 * styles to a listener. Each card has a cover image sized to half the screen width. setData swaps
 * the whole bean and redraws, and getItemCount reads the bean's list, treating a null bean or null
 * list as empty. A card shows a check area when its style is in use and a tappable name area
 * otherwise, so only unused styles can be chosen.
 */
package com.renvatra.flyseller.shopManage.decorate.goodsliststyle;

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
import com.jalrodex.common.util.ScreenUtils;

public class GoodsListStyleAdapter extends RecyclerView.Adapter<GoodsListStyleAdapter.ItemHolder> {
    private Context context;
    /**
     * Holds the whole response; rows are read from its list on every bind and not copied.
     */
    private GoodsListStyleBean bean;
    private OnItemCheckListener onItemCheckListener;

    public GoodsListStyleAdapter(Context context) {
        this.context = context;
    }

    public void setData(GoodsListStyleBean bean) {
        this.bean = bean;
        notifyDataSetChanged();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_goodsliststyle_item, parent, false);
        return new ItemHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        // Only reached for positions below getItemCount, which is 0 when the bean or its list is
        // null.
        GoodsListStyleBean.ListBean itemBean = bean.getList().get(position);
        holder.bindData(itemBean);
    }


    @Override
    public int getItemCount() {
        return bean == null || bean.getList() == null ? 0 : bean.getList().size();
    }

    public void setOnItemCheckListener(OnItemCheckListener onItemCheckListener) {
        this.onItemCheckListener = onItemCheckListener;
    }

    public interface OnItemCheckListener {
        void onItemCheck(String id);
    }

    public class ItemHolder extends RecyclerView.ViewHolder {
        private final LinearLayout llitem;
        private final LinearLayout llCheck;
        private final LinearLayout llName;
        private final TextView tvdesc;
        private final ImageView ivchecke;
        private final TextView tvname;
        private final ImageView ivstyle;
        private final TextView tvstylename;

        public ItemHolder(View itemView) {
            super(itemView);
            llitem = (LinearLayout) itemView.findViewById(R.id.ll_item);
            llCheck = (LinearLayout) itemView.findViewById(R.id.ll_check);
            llName = (LinearLayout) itemView.findViewById(R.id.ll_name);
            tvdesc = (TextView) itemView.findViewById(R.id.tv_desc);
            ivchecke = (ImageView) itemView.findViewById(R.id.iv_checke);
            tvname = (TextView) itemView.findViewById(R.id.tv_name);
            ivstyle = (ImageView) itemView.findViewById(R.id.iv_style);
            tvstylename = (TextView) itemView.findViewById(R.id.tv_style_name);
        }

        public void bindData(final GoodsListStyleBean.ListBean itemBean) {
            // isUsed is compared with 1; any other value counts as not in use.
            llCheck.setVisibility(itemBean.getIsUsed() == 1 ? View.VISIBLE : View.GONE);
            llName.setVisibility(itemBean.getIsUsed() == 1 ? View.GONE : View.VISIBLE);

            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ivstyle.getLayoutParams();
            double ar = itemBean.getAr();
            // Height follows the aspect ratio: on a 1080px-wide screen the width is 540, and an ar
            // of 1.5 gives a height of 360, with the int cast truncating any fraction.
            lp.width = ScreenUtils.instance(context).getScreenWidth() / 2;
            lp.height = (int) (lp.width / ar);
            ivstyle.setLayoutParams(lp);
            // fit() scales the cover to the image view's size, which the layout params set above
            // fix.
            Picasso.with(context).load(itemBean.getCover()).fit().into(ivstyle);
            tvstylename.setText(itemBean.getName());
            // Only the name area takes taps, and it is hidden for the style in use, so tapping the
            // current style sends nothing.
            llName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemCheckListener!=null){
                        onItemCheckListener.onItemCheck(itemBean.getId());
                    }
                }
            });
        }
    }
}
