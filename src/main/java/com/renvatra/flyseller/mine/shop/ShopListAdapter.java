/*
 * Shows a list of either shops or partners from a ShopListBean in a RecyclerView, picking the row
 * layout from a type string that setType stores and bind reads on every bind. setData replaces the
 * held bean and addData appends another page's entries to it; both then redraw the whole list.
 * Each row holder works out its own row height from the screen height, the title bar and the
 * navigation bar height. Clicks on a row go to the OnClickItemListener given to the constructor:
 * shop rows call onItemClicked and partner rows call onSelectPartner.
 */
package com.renvatra.flyseller.mine.shop;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvatra.flyseller.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.jalrodex.common.util.PicassoUtil;
import com.jalrodex.common.util.ScreenUtils;

public class ShopListAdapter extends RecyclerView.Adapter<ShopListAdapter.ItemHolder> {
    private Context context;
    private ShopListBean data;
    private OnClickItemListener listener;
    /**
     * Compared with "partner" in bind; any other value, null included, renders shop rows, so it
     * should be set before data is bound.
     */
    private String type;
    void setType(String type){
        this.type = type;
    }

    public ShopListAdapter(Context context, OnClickItemListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(context).inflate(R.layout.item_shop_list, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        // Only reached when getItemCount is above zero, which needs both the bean and its list to
        // be non-null.
        holder.bind(data.getList().get(position));
    }

    @Override
    public int getItemCount() {
        // Returns zero until setData gives a bean with a list, so no row is bound before then.
        return data != null && data.getList() != null ? data.getList().size() : 0;
    }

    public void setData(ShopListBean data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Appends to the list already held, so setData must first have stored a bean with a non-null
     * list; the rest of the new bean, such as its paging fields, is dropped.
     */
    protected void addData(ShopListBean data) {
        this.data.getList().addAll(data.getList());
        notifyDataSetChanged();
    }

    public class ItemHolder extends RecyclerView.ViewHolder {

        private final RoundedImageView ivShopPhoto;
        private final TextView tvShopName;
        private final TextView tvShopDesc;
        private final ImageView ivChecked;
        private final View vTop;
        private final View vBottom;
        private LinearLayout llShopItem;
        private TextView tvShopPlatform;
        private LinearLayout llPartnerItem;
        private TextView tvPartnerName;
        private TextView tvPartnerDesc;
        private View viewPartnerTop;
        private View viewPartnerLine;
        private int screenHeight;
        private int itemHeight;
        private int ivHeight;

        public ItemHolder(View itemView) {
            super(itemView);

            ivShopPhoto =  itemView.findViewById(R.id.iv_shop_photo);
            tvShopName = itemView.findViewById(R.id.tv_shop_name);
            tvShopDesc = itemView.findViewById(R.id.tv_shop_desc);
            ivChecked = itemView.findViewById(R.id.iv_checked);
            vTop = itemView.findViewById(R.id.v_top);
            vBottom = itemView.findViewById(R.id.v_bottom);

            llShopItem = itemView.findViewById(R.id.ll_shop_item);
            tvShopPlatform = itemView.findViewById(R.id.tv_shop_platform);
            llPartnerItem = itemView.findViewById(R.id.ll_partner_item);
            tvPartnerName = itemView.findViewById(R.id.tv_partner_name);
            tvPartnerDesc = itemView.findViewById(R.id.tv_partner_desc);
            viewPartnerTop = itemView.findViewById(R.id.view_partner_top);
            viewPartnerLine = itemView.findViewById(R.id.view_partner_line);

            // 4.75 items fill the screen below the title bar and above the navigation bar
            screenHeight = ScreenUtils.instance(context).getScreenHeight();
            // Example: with a screen height of 1920, dp2px(44) giving 132 and a 144 px navigation
            // bar, (1920 - 132 - 144) / 4.75 = 346.1, truncated to 346 px.
            itemHeight = (int)((screenHeight - ScreenUtils.dp2px(44) - getNavigationBarHeight()) / 4.75);
            // The same value is used for both the width and the height of the photo, so it is
            // square; with the numbers above and dp2px(48) giving 144, the side is 346 - 144 = 202
            // px.
            ivHeight = itemHeight - ScreenUtils.dp2px(48);

        }

        /**
         * Looks up the platform's navigation_bar_height dimension by name and returns it in
         * pixels.
         */
        private int getNavigationBarHeight(){
            int resourceId = context.getResources().getIdentifier("navigation_bar_height","dimen","android");
            int height = context.getResources().getDimensionPixelSize(resourceId);
            Log.d("navigation bar" , "Navi height:" + height);
            return height;
        }

        public void bind(final ShopListBean.ListBean itemBean) {

            // Both layouts are hidden first because holders are recycled between rows; only the
            // one that matches the type is then shown again.
            llShopItem.setVisibility(View.GONE);
            llPartnerItem.setVisibility(View.GONE);
            if(TextUtils.equals(type , "partner")){
                llPartnerItem.setVisibility(View.VISIBLE);
                tvPartnerName.setText(itemBean.getName());
                tvPartnerDesc.setText(itemBean.getPlatformName());
                // The top spacer appears only above the first partner row.
                if(getAdapterPosition() == 0){
                    viewPartnerTop.setVisibility(View.VISIBLE);
                } else {
                    viewPartnerTop.setVisibility(View.GONE);
                }

                // getItemCount here is the outer adapter's; INVISIBLE hides the separator under
                // the last row but keeps its space.
                if(getAdapterPosition() == getItemCount() - 1){
                    viewPartnerLine.setVisibility(View.INVISIBLE);
                }else {
                    viewPartnerLine.setVisibility(View.VISIBLE);
                }

                llPartnerItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(listener != null){
                            listener.onSelectPartner(itemBean.getPartnerId());
                        }
                    }
                });
            } else {
                llShopItem.setVisibility(View.VISIBLE);

                // Set on every bind so that a recycled holder keeps the computed square size
                // before the logo is loaded into it.
                ivShopPhoto.getLayoutParams().height = ivHeight;
                ivShopPhoto.getLayoutParams().width = ivHeight;

                PicassoUtil.setCenterInsideImage(context, itemBean.getLogo(), ivShopPhoto);
                // The last row is made 40dp taller, with vBottom shown, only when there are more
                // than four rows. For example, with five rows position 4 gets itemHeight plus
                // dp2px(40); with three rows the last row keeps itemHeight.
                if(getAdapterPosition() == getItemCount() - 1 && getItemCount() > 4){
                    vBottom.setVisibility(View.VISIBLE);

                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight + ScreenUtils.dp2px(40));
                    itemView.setLayoutParams(lp);
                }else{
                    vBottom.setVisibility(View.GONE);
                    // Every other row is reset to the plain row height, because a reused holder
                    // may still carry the taller params.
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight);
                    itemView.setLayoutParams(lp);
                }

                llShopItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the shop's id and name to the listener given to the constructor.
                        listener.onItemClicked(itemBean.getShopId(), itemBean.getName());
                    }
                });
                tvShopName.setText(itemBean.getName());
                tvShopDesc.setText(itemBean.getDesc());
                tvShopPlatform.setText(itemBean.getPlatformName());
            }
        }
    }

    /**
     * Callbacks for row clicks: one for a shop row and one for a partner row.
     */
    public interface OnClickItemListener {
        void onItemClicked(String shopId, String shopName);
        void onSelectPartner(String partnerId);
    }

}
