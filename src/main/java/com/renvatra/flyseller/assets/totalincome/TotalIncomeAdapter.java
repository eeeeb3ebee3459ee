/*
 * Renders the income/refund detail as one title row followed by one row per list entry. The
 * activity pushes pages in: setData replaces the held bean, addData appends a page's list to it,
 * and both refresh the whole list. The row type depends only on position. Row 0 is the title
 * showing the bean's total amount, and each later row maps to list index position minus one.
 * isIncome, fixed at construction, picks the title label.
 */
package com.renvatra.flyseller.assets.totalincome;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvatra.flyseller.R;
import com.squareup.picasso.Picasso;
import com.jalrodex.common.route.UriDispatcher;

/**
 * 累计收入/退款明细Adapter
 */

public class TotalIncomeAdapter extends RecyclerView.Adapter {
    /**
     * View type codes returned by getItemViewType and switched on when creating and binding
     * holders.
     */
    private final int VIEW_TYPE_TITLE = 1;
    private final int VIEW_TYPE_ITEM = 2;
    private Context context;
    /**
     * Current data; null until the first setData, and its list grows in place as pages are added.
     */
    private TotalIncomeBean bean;
    private boolean isIncome = true;

    public TotalIncomeAdapter(Context context, boolean isIncome) {
        this.context = context;
        this.isIncome = isIncome;
    }

    public void setData(TotalIncomeBean bean) {
        this.bean = bean;
        notifyDataSetChanged();
    }

    /**
     * Appends the next page to the current list in place; without a current list the page is
     * shown as the data.
     */
    public void addData(TotalIncomeBean newBean) {
        if (newBean == null || newBean.getList() == null) {
            return;
        }
        if (bean == null || bean.getList() == null) {
            setData(newBean);
            return;
        }
        // Only the new page's entries are taken over; the held bean's amount and other fields stay
        // from the first page, so the title keeps the first page's total.
        bean.getList().addAll(newBean.getList());
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View itemView;
        if (viewType == VIEW_TYPE_TITLE) {
            itemView = LayoutInflater.from(context).inflate(R.layout.item_totalincome_top, parent, false);
            holder = new TitleHolder(itemView);
        } else if (viewType == VIEW_TYPE_ITEM) {
            itemView = LayoutInflater.from(context).inflate(R.layout.item_totalincome_item, parent, false);
            holder = new ItemHolder(itemView);
        }
        // Any other view type leaves holder null; getItemViewType only ever yields the two known
        // codes.
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == VIEW_TYPE_TITLE) {
            TitleHolder titleHolder = (TitleHolder) holder;
            titleHolder.bindData(bean);
        } else if (viewType == VIEW_TYPE_ITEM) {
            ItemHolder itemHolder = (ItemHolder) holder;
            // Subtract one for the title row: with three entries, position 1 binds index 0 and
            // position 3 binds index 2.
            itemHolder.bindData(bean.getList().get(position - 1));
        }
    }

    // 首行为标题，其后为明细列表
    @Override
    public int getItemCount() {
        // A null bean gives 0 rows, a bean with a null list gives only the title row, and a list
        // of n entries gives n + 1 rows, for example 3 entries give 4 rows.
        return bean == null ? 0 : bean.getList() != null ? bean.getList().size() + 1 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = position == 0 ? VIEW_TYPE_TITLE : VIEW_TYPE_ITEM;
        return viewType;
    }

    public class TitleHolder extends RecyclerView.ViewHolder {
        private final TextView tvTotalIncome;
        private final TextView tvTitleDesc;

        public TitleHolder(View itemView) {
            super(itemView);
            tvTotalIncome = (TextView) itemView.findViewById(R.id.tv_totalincome);
            tvTitleDesc = (TextView) itemView.findViewById(R.id.tv_title_desc);
        }

        public void bindData(TotalIncomeBean bean) {
            tvTotalIncome.setText(bean.getAmount());
            // The label follows the adapter's mode and matches the activity title.
            tvTitleDesc.setText(isIncome ? "累计收入" : "累计退款");

        }
    }

    public class ItemHolder extends RecyclerView.ViewHolder {
        private final ImageView ivPic;
        private final TextView tvTitle;
        private final TextView tvDateTime;
        private final TextView tvAmount;

        public ItemHolder(View itemView) {
            super(itemView);
            ivPic = (ImageView) itemView.findViewById(R.id.iv_photo);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvDateTime = (TextView) itemView.findViewById(R.id.tv_datetime);
            tvAmount = (TextView) itemView.findViewById(R.id.tv_amount);
        }

        public void bindData(final TotalIncomeBean.ListBean itemBean) {
            // Rows are recycled, so an empty icon cancels any pending Picasso load for this
            // ImageView and clears it; otherwise a previous row's image could stay visible.
            if (!TextUtils.isEmpty(itemBean.getIcon())) {
                Picasso.with(context).load(itemBean.getIcon()).centerCrop().fit().into(ivPic);
            } else {
                Picasso.with(context).cancelRequest(ivPic);
                ivPic.setImageDrawable(null);
            }
            tvTitle.setText(itemBean.getName());
            tvDateTime.setText(itemBean.getTime());
            tvAmount.setText(itemBean.getAmount());
            // A new listener is set on each bind and captures this row's entry, so a tap routes
            // that entry's link through UriDispatcher.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UriDispatcher.getInstance().dispatch(context, itemBean.getLink());
                }
            });
        }
    }
}
