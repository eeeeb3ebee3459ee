/*
 * Adapts a goods ranking list to a RecyclerView with two row layouts. setDatas replaces the held
 * items and notifies the list. getItemViewType picks the layout from the size of each item's value
 * list, onCreateViewHolder inflates it, and onBindViewHolder casts the holder by the same rule and
 * binds the item. Each row shows its rank from 1, the item name and one or two horizontal bars. A
 * bar's width is the item's ratio times the screen width less 52 dp, with the count drawn inside
 * the bar when it fits and to its right otherwise.
 */
package com.renvatra.flyseller.statistics.goods;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvatra.flyseller.R;
import com.jalrodex.common.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class StatisticsGoodsAdapter extends RecyclerView.Adapter {
    /**
     * BV rows have two bars and are used for items with exactly two values; sales rows have one
     * bar and are used for every other item.
     */
    private static final int VIEW_TYPE_BV = 1;
    private static final int VIEW_TYPE_SALES = 2;

    private Context context;
    /**
     * Holds its own list of the bean's items, so later changes to the bean's list do not show
     * until setDatas is called again.
     */
    private List<StatisticsGoodsBean.ListBean> datas;

    public StatisticsGoodsAdapter(Context context) {
        this.context = context;

        datas = new ArrayList<>();
    }


    protected void setDatas(StatisticsGoodsBean goodsBean) {
        // Always clears first and always notifies, so a null bean or a null or empty list leaves
        // the adapter empty and the list redraws either way.
        datas.clear();

        if (goodsBean == null) {
            notifyDataSetChanged();
        } else {
            if (goodsBean.getList() != null && !goodsBean.getList().isEmpty()) {
                datas.addAll(goodsBean.getList());
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType returns only the two types handled below, so holder is set for every
        // type this adapter produces.
        RecyclerView.ViewHolder holder = null;
        View itemView;

        switch (viewType) {
            case VIEW_TYPE_BV:
                itemView = LayoutInflater.from(context).inflate(R.layout.statistics_item_goods_bv, parent, false);
                holder = new BVHolder(itemView);
                break;
            case VIEW_TYPE_SALES:
                itemView = LayoutInflater.from(context).inflate(R.layout.statistics_item_goods_sales, parent, false);
                holder = new SalesHolder(itemView);
                break;
            default:
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the same item with the same rule used at creation, so the
        // cast matches the holder's class.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case VIEW_TYPE_BV:
                ((BVHolder) holder).onBind(datas.get(position));

                break;
            case VIEW_TYPE_SALES:
                ((SalesHolder) holder).onBind(datas.get(position));
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * One value gives a sales row and two values give a BV row. Any other count, or a null value
     * list, falls back to the sales row.
     */
    @Override
    public int getItemViewType(int position) {
        int viewType = VIEW_TYPE_SALES;
        StatisticsGoodsBean.ListBean item = datas.get(position);
        if (item.getValue() != null) {
            // Example: value [120, 45] gives a BV row; [120], [] or [1, 2, 3] give a sales row.
            if (item.getValue().size() == 1) {
                viewType = VIEW_TYPE_SALES;
            } else if (item.getValue().size() == 2) {
                viewType = VIEW_TYPE_BV;
            } else {
                viewType = VIEW_TYPE_SALES;
            }
        } else {
            viewType = VIEW_TYPE_SALES;
        }
        return viewType;
    }

    /**
     * 两条横条
     */
    protected class BVHolder extends RecyclerView.ViewHolder {

        private TextView tvRank;
        private LinearLayout llBrowse;
        private FrameLayout flBrowseLeft;
        private TextView tvBrowseLeft;
        private TextView tvBrowseRight;
        private LinearLayout llVisit;
        private FrameLayout flVisitLeft;
        private TextView tvVisitLeft;
        private TextView tvVisitRight;
        private TextView tvDesc;

        private LinearLayout llLegend;

        /**
         * Bar track width in pixels, computed once per holder: screen width minus 52 dp; a ratio
         * of 1 fills it.
         */
        private int width;

        protected BVHolder(View itemView) {
            super(itemView);

            tvRank = (TextView) itemView.findViewById(R.id.tv_rank);
            llBrowse = (LinearLayout) itemView.findViewById(R.id.ll_browse);
            flBrowseLeft = (FrameLayout) itemView.findViewById(R.id.fl_browse_left);
            tvBrowseLeft = (TextView) itemView.findViewById(R.id.tv_browse_left);
            tvBrowseRight = (TextView) itemView.findViewById(R.id.tv_browse_right);
            llVisit = (LinearLayout) itemView.findViewById(R.id.ll_visit);
            flVisitLeft = (FrameLayout) itemView.findViewById(R.id.fl_visit_left);
            tvVisitLeft = (TextView) itemView.findViewById(R.id.tv_visit_left);
            tvVisitRight = (TextView) itemView.findViewById(R.id.tv_visit_right);
            tvDesc = (TextView) itemView.findViewById(R.id.tv_desc);

            llLegend = (LinearLayout) itemView.findViewById(R.id.ll_legend);

            width = ScreenUtils.instance(context).getScreenWidth() - ScreenUtils.dp2px(52);
        }

        protected void onBind(StatisticsGoodsBean.ListBean item) {

            // The legend shows only on the first row, above rank 1.
            if (getAdapterPosition() == 0) {
                llLegend.setVisibility(View.VISIBLE);
            } else {
                llLegend.setVisibility(View.GONE);
            }


            // Ranks follow adapter order, so items are ranked in the order setDatas received them.
            tvRank.setText(String.valueOf(getAdapterPosition() + 1));
            tvDesc.setText(item.getName());

            // Bars and counts are cleared first, so a recycled holder shows nothing of its
            // previous item when this returns early.
            flBrowseLeft.getLayoutParams().width = 0;
            flVisitLeft.getLayoutParams().width = 0;
            tvBrowseLeft.setText("");
            tvBrowseRight.setText("");
            tvVisitLeft.setText("");
            tvVisitRight.setText("");
            // Rank, name and legend are already set, so an item without ratio or value still shows
            // them with empty bars. BV rows always have two values, so for them only a null ratio
            // ends here.
            if (item.getRatio() == null || item.getValue() == null) {
                return;
            }


            // Both tracks get the full computed width before the bars inside are sized against it.
            llBrowse.getLayoutParams().width = width;
            llVisit.getLayoutParams().width = width;

            // A bar needs both a ratio and a value at its index; otherwise it stays at width 0
            // with blank counts.
            if (item.getRatio().size() > 0) {
                if (item.getValue().size() > 0) {
                    String left = String.valueOf(item.getValue().get(0));
                    tvBrowseLeft.setText(left);
                    tvBrowseRight.setText(left);

                    // Bar width is the ratio times the track width, truncated to whole pixels.
                    // Example: a 1000 px track and ratio 0.25 give 250 px.
                    flBrowseLeft.getLayoutParams().width = (int) (width * item.getRatio().get(0));
                    float left_width = tvBrowseLeft.getPaint().measureText(left);
                    // The count goes inside only if the bar is at least the text width plus 16 dp.
                    // Example: text 60 px wide and dp2px(16) = 48 give a threshold of 108 px, so a
                    // 250 px bar keeps the count inside and a 50 px bar moves it to the right.
                    if (flBrowseLeft.getLayoutParams().width < left_width + ScreenUtils.dp2px(16)) {
                        // 这里需要判断宽度值是否足够，然后判断是否需要右边显示
                        tvBrowseLeft.setVisibility(View.GONE);
                        tvBrowseRight.setVisibility(View.VISIBLE);
                    } else {
                        tvBrowseLeft.setVisibility(View.VISIBLE);
                        tvBrowseRight.setVisibility(View.GONE);
                    }
                }
            }

            // The second bar uses index 1 of both lists, sized and placed the same way as the
            // first.
            if (item.getRatio().size() > 1) {

                if (item.getValue().size() > 1) {
                    String left = String.valueOf(item.getValue().get(1));
                    tvVisitLeft.setText(left);
                    tvVisitRight.setText(left);

                    flVisitLeft.getLayoutParams().width = (int) (width * item.getRatio().get(1));
                    float left_width = tvVisitLeft.getPaint().measureText(left);
                    if (flVisitLeft.getLayoutParams().width < left_width + ScreenUtils.dp2px(16)) {
                        // 这里需要判断宽度值是否足够，然后判断是否需要右边显示
                        tvVisitLeft.setVisibility(View.GONE);
                        tvVisitRight.setVisibility(View.VISIBLE);
                    } else {
                        tvVisitLeft.setVisibility(View.VISIBLE);
                        tvVisitRight.setVisibility(View.GONE);
                    }

                }
            }
        }

    }

    /**
     * 一条横条
     */
    protected class SalesHolder extends RecyclerView.ViewHolder {
        private TextView tvRank;
        private LinearLayout llBackground;
        private TextView tvCountLeft;
        private TextView tvCountRight;
        private TextView tvDesc;
        private FrameLayout flCountLeft;

        private int width;

        protected SalesHolder(View itemView) {
            super(itemView);

            tvRank = (TextView) itemView.findViewById(R.id.tv_rank);
            llBackground = (LinearLayout) itemView.findViewById(R.id.ll_background);
            tvCountLeft = (TextView) itemView.findViewById(R.id.tv_count_left);
            tvCountRight = (TextView) itemView.findViewById(R.id.tv_count_right);
            tvDesc = (TextView) itemView.findViewById(R.id.tv_desc);
            flCountLeft = (FrameLayout) itemView.findViewById(R.id.fl_count_left);

            // Same track width as the BV row: screen width minus 52 dp, computed once per holder.
            width = ScreenUtils.instance(context).getScreenWidth() - ScreenUtils.dp2px(52);
        }

        protected void onBind(StatisticsGoodsBean.ListBean item) {

            llBackground.getLayoutParams().width = width;
            tvRank.setText(String.valueOf(getAdapterPosition() + 1));
            tvDesc.setText(item.getName());

            llBackground.getLayoutParams().width = width;

            // This holder is also the fallback for items with no or several values, so ratio and
            // value may be null here; the bar and count are cleared first for that case.
            flCountLeft.getLayoutParams().width = 0;
            tvCountLeft.setText("");
            tvCountRight.setText("");
            if (item.getRatio() != null && item.getRatio().size() > 0) {
                if (item.getValue() != null && item.getValue().size() > 0) {
                    String left = String.valueOf(item.getValue().get(0));
                    tvCountLeft.setText(left);
                    tvCountRight.setText(left);

                    // Same sizing as the BV bars: ratio times track width, truncated to whole
                    // pixels.
                    flCountLeft.getLayoutParams().width = (int) (width * item.getRatio().get(0));
                    float left_width = tvCountLeft.getPaint().measureText(left);
                    // Same fit test as the BV row: the count goes inside if the bar is at least
                    // the text width plus 16 dp, otherwise to the right.
                    if (flCountLeft.getLayoutParams().width < left_width + ScreenUtils.dp2px(16)) {
                        // 这里需要判断宽度值是否足够，然后判断是否需要右边显示
                        tvCountLeft.setVisibility(View.GONE);
                        tvCountRight.setVisibility(View.VISIBLE);
                    } else {
                        tvCountLeft.setVisibility(View.VISIBLE);
                        tvCountRight.setVisibility(View.GONE);
                    }
                }
            }
        }

    }
}
