/*
 * Shows media entries from a NewMediaBean in a RecyclerView. setData replaces the held bean and
 * addData appends a further page's entries; both redraw the whole list. Each row shows a title,
 * date and description, an icon sized from the screen width, and up to three profit labels. A
 * click opens the entry's link through UriDispatcherUtil. The holder is passed the item count so
 * the last row can show a bottom margin.
 */
package com.renvatra.flyseller.newmedia.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvatra.flyseller.R;
import com.jalrodex.common.util.PicassoUtil;
import com.jalrodex.common.util.ScreenUtils;
import com.jalrodex.common.util.UriDispatcherUtil;

public class NewMediaAdapter extends RecyclerView.Adapter<NewMediaAdapter.ItemHolder> {

    private Context context;
    private NewMediaBean bean;

    public NewMediaAdapter(Context context) {
        this.context = context;
    }

    public void setData(NewMediaBean bean) {
        this.bean = bean;
        notifyDataSetChanged();
    }

    /**
     * Appends a further page; with no list held yet, it acts as setData.
     */
    public void addData(NewMediaBean newBean) {
        if (bean == null || bean.getList() == null) {
            setData(newBean);
            return;
        }
        // Reached only when a list is already held; the new bean must also carry a non-null list,
        // and its other fields are not kept.
        bean.getList().addAll(newBean.getList());
        notifyDataSetChanged();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_newmedia_item, parent, false);
        return new ItemHolder(itemView);

    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        NewMediaBean.ListBean itemBean = bean.getList().get(position);
        // The item count is passed in so the holder can tell whether it is binding the last row.
        holder.bindData(itemBean, getItemCount());
    }

    @Override
    public int getItemCount() {
        return bean != null && bean.getList() != null ? bean.getList().size() : 0;
    }

    public class ItemHolder extends RecyclerView.ViewHolder {
        private final TextView tvTitle;
        private final TextView tvDate;
        private TextView tvDesc;
        private ImageView ivIcon;
        private View viewMarginBottom;
        /**
         * Read once per holder in the constructor and reused on each bind to size the icon.
         */
        private int screenWidth;

        private final LinearLayout llDistributeProfit;
        private final LinearLayout llDistributeProfitItem1;
        private final LinearLayout llDistributeProfitItem2;
        private final LinearLayout llDistributeProfitItem3;
        private final TextView tvDistributeProfit1;
        private final TextView tvDistributeProfit2;
        private final TextView tvDistributeProfit3;


        public ItemHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvDate = (TextView) itemView.findViewById(R.id.tv_date);
            tvDesc = (TextView) itemView.findViewById(R.id.tv_desc);
            ivIcon = (ImageView) itemView.findViewById(R.id.iv_icon);
            viewMarginBottom = itemView.findViewById(R.id.view_margin_bottom);

            llDistributeProfit = (LinearLayout) itemView.findViewById(R.id.ll_distribute_profit);
            llDistributeProfitItem1 = (LinearLayout) itemView.findViewById(R.id.ll_distribute_profit_item_1);
            llDistributeProfitItem2 = (LinearLayout) itemView.findViewById(R.id.ll_distribute_profit_item_2);
            llDistributeProfitItem3 = (LinearLayout) itemView.findViewById(R.id.ll_distribute_profit_item_3);
            tvDistributeProfit1 = (TextView) itemView.findViewById(R.id.tv_distribute_profit_1);
            tvDistributeProfit2 = (TextView) itemView.findViewById(R.id.tv_distribute_profit_2);
            tvDistributeProfit3 = (TextView) itemView.findViewById(R.id.tv_distribute_profit_3);

            screenWidth = ScreenUtils.instance(context).getScreenWidth();
        }

        public void bindData(final NewMediaBean.ListBean itemBean, int itemCount) {
            tvTitle.setText(itemBean.getTitle());
            tvDate.setText(itemBean.getDate());

            // The profit block is shown only for a non-empty list. The first label is hidden when
            // its text is null or empty.
            if (itemBean.getProfit() != null && itemBean.getProfit().size() != 0) {
                llDistributeProfit.setVisibility(View.VISIBLE);

                if (!TextUtils.isEmpty(itemBean.getProfit().get(0))) {
                    tvDistributeProfit1.setText(itemBean.getProfit().get(0));
                    llDistributeProfitItem1.setVisibility(View.VISIBLE);
                } else {
                    llDistributeProfitItem1.setVisibility(View.GONE);
                }
                // Labels two and three are filled only when the list has exactly three entries.
                // For example, a list of two entries shows only the first label and hides label
                // two.
                if (itemBean.getProfit().size() == 3) {
                    tvDistributeProfit2.setText(itemBean.getProfit().get(1));
                    llDistributeProfitItem2.setVisibility(View.VISIBLE);

                    tvDistributeProfit3.setText(itemBean.getProfit().get(2));
                } else {
                    llDistributeProfitItem2.setVisibility(View.GONE);
                }
            } else {
                llDistributeProfit.setVisibility(View.GONE);
            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UriDispatcherUtil.jump(context, itemBean.getLink());
                }
            });
            tvDesc.setText(itemBean.getDesc());
            // icon is a third of the screen wide with a 3:2 aspect ratio
            ivIcon.getLayoutParams().width = screenWidth / 3;
            // Integer division runs left to right. For example, with a 1080 px wide screen the
            // width is 360 and the height is 360 * 2 / 3 = 240.
            ivIcon.getLayoutParams().height = screenWidth / 3 * 2 / 3;
            PicassoUtil.setCenterCropImage(context, itemBean.getIcon(), ivIcon);

            // Set on every bind, because a recycled holder that was once the last row may still
            // show the margin.
            if (itemCount - 1 == getAdapterPosition()) {
                viewMarginBottom.setVisibility(View.VISIBLE);
            } else {
                viewMarginBottom.setVisibility(View.GONE);
            }

        }
    }
}
