/*
 * Renders the ranked rows, each with a rank, a name and a PV bar whose length is proportional to
 * the item's ratio. setDatas replaces the backing list and refreshes the view. Each holder
 * computes the full bar width once from the screen width. On every bind it then decides whether
 * the "PV:" label fits inside the bar or must be shown to its right.
 */
package com.renvatra.flyseller.statistics.browseRank;

import android.annotation.SuppressLint;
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

public class StatisticsBrowseRankAdapter extends RecyclerView.Adapter<StatisticsBrowseRankAdapter.ItemHolder> {

    private Context context;
    /**
     * Created in the constructor and never reassigned, so it is never null. It is only cleared and
     * refilled.
     */
    private List<StatisticsBrowseRankBean.ListBean> datas;

    public StatisticsBrowseRankAdapter(Context context) {
        this.context = context;
        datas = new ArrayList<>();
    }

    /**
     * A null bean, a null list and an empty list all leave the adapter empty. notifyDataSetChanged
     * runs in every case, so stale rows disappear.
     */
    protected void setDatas(StatisticsBrowseRankBean statisticsBrowseRankBean) {
        datas.clear();
        if (statisticsBrowseRankBean == null) {
            notifyDataSetChanged();
            return;
        }
        if (statisticsBrowseRankBean.getList() != null && !statisticsBrowseRankBean.getList().isEmpty()) {
            datas.addAll(statisticsBrowseRankBean.getList());
        }
        notifyDataSetChanged();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.statistics_item_browse_rank, parent, false);
        return new ItemHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        holder.onBind(datas.get(position));
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    protected class ItemHolder extends RecyclerView.ViewHolder {

        private TextView tvRank;
        private LinearLayout llBackground;
        private TextView tvCountLeft;
        private TextView tvCountRight;
        private TextView tvDesc;
        private FrameLayout flCountLeft;

        /**
         * Full bar width in pixels: the screen width minus 52dp, computed once per holder.
         */
        private int width;

        protected ItemHolder(View itemView) {
            super(itemView);
            tvRank = (TextView) itemView.findViewById(R.id.tv_rank);
            llBackground = (LinearLayout) itemView.findViewById(R.id.ll_background);
            tvCountLeft = (TextView) itemView.findViewById(R.id.tv_count_left);
            tvCountRight = (TextView) itemView.findViewById(R.id.tv_count_right);
            tvDesc = (TextView) itemView.findViewById(R.id.tv_desc);
            flCountLeft = (FrameLayout) itemView.findViewById(R.id.fl_count_left);

            width = ScreenUtils.instance(context).getScreenWidth() - ScreenUtils.dp2px(52);
        }

        @SuppressLint("SetTextI18n")
        protected void onBind(StatisticsBrowseRankBean.ListBean bean) {
            // The rank comes from the adapter position plus one, so rows are numbered in list
            // order starting at 1.
            tvRank.setText(String.valueOf(getAdapterPosition() + 1));
            tvDesc.setText(bean.getName());
            String count = "PV:" + bean.getPv();
            tvCountLeft.setText(count);
            tvCountRight.setText(count);
            // The track and the fill are sized from the same width, so the fill covers the ratio's
            // share of the track.
            llBackground.getLayoutParams().width = width;
            // The width is truncated to an int. For example, with width 1000px and ratio 0.35 the
            // fill is 350px; a ratio of 1 fills the whole track.
            flCountLeft.getLayoutParams().width = (int) (width * bean.getRatio());
            float textWidth = tvCountLeft.getPaint().measureText(count);
            // The label stays inside the fill only if the fill is at least the text width plus
            // 16dp. For example, with 120px of text and 16dp converting to 48px, a 168px fill
            // keeps the label inside, while a 150px fill shows the right-hand copy instead.
            if (flCountLeft.getLayoutParams().width < ScreenUtils.dp2px(16) + textWidth) {
                tvCountLeft.setVisibility(View.GONE);
                tvCountRight.setVisibility(View.VISIBLE);
            } else {
                tvCountLeft.setVisibility(View.VISIBLE);
                tvCountRight.setVisibility(View.GONE);
            }
        }

    }

}
