/*
 * Renders each row of a StatisticsBrowseAreaBean as a rank, a name and two horizontal bars whose
 * lengths are ratios of a fixed row width. setDatas replaces the adapter's own list and redraws
 * everything. Each ItemHolder computes its full bar width once, then onBind sizes the bars from
 * entries 0 and 1 of the row's ratio and value lists. A legend appears only above the first row.
 */
package com.renvatra.flyseller.statistics.browseArea;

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

public class StatisticsBrowseAreaAdapter extends RecyclerView.Adapter<StatisticsBrowseAreaAdapter.ItemHolder> {

    private Context context;
    /**
     * Owned by the adapter and never null. setDatas copies row references into it, so adding to or
     * removing from the bean's list later does not change what is shown.
     */
    private List<StatisticsBrowseAreaBean.ListBean> datas;

    public StatisticsBrowseAreaAdapter(Context context) {
        this.context = context;
        datas = new ArrayList<>();
    }

    /**
     * Always clears first and always notifies, so a null bean, a null list or an empty list each
     * leave zero rows.
     */
    protected void setDatas(StatisticsBrowseAreaBean browseAreaBean) {
        datas.clear();
        if (browseAreaBean == null) {
            notifyDataSetChanged();
        } else {
            if (browseAreaBean.getList() != null && !browseAreaBean.getList().isEmpty()) {
                datas.addAll(browseAreaBean.getList());
            }

            notifyDataSetChanged();
        }
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.statistics_item_browse_area, parent, false);
        return new ItemHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        StatisticsBrowseAreaBean.ListBean model = datas.get(position);
        holder.onBind(model);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    protected class ItemHolder extends RecyclerView.ViewHolder {

        private LinearLayout llLegend;
        private TextView tvRank;
        private TextView tvDesc;
        private LinearLayout llBrowse;
        private FrameLayout flBrowseLeft;
        private TextView tvBrowseLeft;
        private TextView tvBrowseRight;
        private LinearLayout llVisit;
        private FrameLayout flVisitLeft;
        private TextView tvVisitLeft;
        private TextView tvVisitRight;

        /**
         * Full bar length in pixels, shared by both bars of this row.
         */
        private int width;

        protected ItemHolder(View itemView) {
            super(itemView);

            tvRank = itemView.findViewById(R.id.tv_rank);
            llBrowse = itemView.findViewById(R.id.ll_browse);
            flBrowseLeft = itemView.findViewById(R.id.fl_browse_left);
            tvBrowseLeft = itemView.findViewById(R.id.tv_browse_left);
            tvBrowseRight = itemView.findViewById(R.id.tv_browse_right);
            llVisit = itemView.findViewById(R.id.ll_visit);
            flVisitLeft = itemView.findViewById(R.id.fl_visit_left);
            tvVisitLeft = itemView.findViewById(R.id.tv_visit_left);
            tvVisitRight = itemView.findViewById(R.id.tv_visit_right);
            tvDesc = itemView.findViewById(R.id.tv_desc);

            llLegend = itemView.findViewById(R.id.ll_legend);

            // Screen width less 52dp. At 1080px wide, with dp2px(52) at 156px, this is 924px.
            width = ScreenUtils.instance(context).getScreenWidth() - ScreenUtils.dp2px(52);
        }

        protected void onBind(StatisticsBrowseAreaBean.ListBean bean) {
            // Only position 0 shows the legend. Visibility is set both ways because holders are
            // reused.
            if (this.getAdapterPosition() == 0) {
                llLegend.setVisibility(View.VISIBLE);
            } else {
                llLegend.setVisibility(View.GONE);
            }
            // Rank is 1-based: position 0 shows "1".
            tvRank.setText(String.valueOf(this.getAdapterPosition() + 1));
            tvDesc.setText(bean.getName());

            // Both bars start empty, so a reused row does not keep the previous row's values.
            tvBrowseLeft.setText("");
            tvBrowseRight.setText("");
            flBrowseLeft.getLayoutParams().width = 0;
            tvVisitLeft.setText("");
            tvVisitRight.setText("");
            flVisitLeft.getLayoutParams().width = 0;

            // Without both lists, the row keeps the blank bars set above.
            if (bean.getRatio() == null || bean.getValue() == null) return;

            llBrowse.getLayoutParams().width = width;
            llVisit.getLayoutParams().width = width;

            if (bean.getRatio().size() > 0 && bean.getValue().size() > 0) {
                String textBrowse = String.valueOf(bean.getValue().get(0));
                tvBrowseLeft.setText(textBrowse);
                tvBrowseRight.setText(textBrowse);

                // Bar length is width times the ratio, truncated: with width 924 and ratio 0.25
                // the bar is 231px.
                flBrowseLeft.getLayoutParams().width = (int) (width * bean.getRatio().get(0));

                // Show the value outside the bar when the bar is too short to hold it
                float widthBrowseText = tvBrowseLeft.getPaint().measureText(textBrowse);
                // With text 60px wide and 16dp at 48px, the bar needs at least 108px to hold the
                // label, so a 231px bar shows tvBrowseLeft and hides tvBrowseRight.
                if (flBrowseLeft.getLayoutParams().width < widthBrowseText + ScreenUtils.dp2px(16)) {
                    tvBrowseLeft.setVisibility(View.GONE);
                    tvBrowseRight.setVisibility(View.VISIBLE);
                } else {
                    tvBrowseLeft.setVisibility(View.VISIBLE);
                    tvBrowseRight.setVisibility(View.GONE);
                }
            }
            // Entry 1 drives the visit bar. If there is only one entry, this bar stays empty.
            if (bean.getRatio().size() > 1 && bean.getValue().size() > 1) {
                String textVisit = String.valueOf(bean.getValue().get(1));
                tvVisitLeft.setText(textVisit);
                tvVisitRight.setText(textVisit);

                // Sized and labelled the same way as the browse bar, but from the second entries.
                flVisitLeft.getLayoutParams().width = (int) (width * bean.getRatio().get(1));

                float widthVisitText = tvVisitLeft.getPaint().measureText(textVisit);
                if (flVisitLeft.getLayoutParams().width < widthVisitText + ScreenUtils.dp2px(16)) {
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
