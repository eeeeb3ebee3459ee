/*
 * Flattens one StatisticsBaseBean into a list of mixed rows: an optional bar chart, a grid of
 * summary figures, a rate row for the business type, and a ranking title followed by ranking
 * items. setDatas rebuilds the row list. getItemViewType picks the row type from the runtime class
 * of each element, and onCreateViewHolder and onBindViewHolder dispatch to the matching holder. A
 * tapped chart bar reports its x index through OnClickChildListener back to the screen.
 * statisticsType must be set before setDatas, because it controls both the rate row and the
 * ranking labels.
 */
package com.renvatra.flyseller.statistics.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.renvatra.flyseller.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.jalrodex.common.route.UriDispatcher;

import java.util.ArrayList;
import java.util.List;

public class StatisticsBaseAdapter extends RecyclerView.Adapter {

    /**
     * Row type codes returned by getItemViewType; onCreateViewHolder and onBindViewHolder must use
     * the same codes.
     */
    private static final int VIEW_TYPE_CHART = 1;
    private static final int VIEW_TYPE_DESC = 2;
    private static final int VIEW_TYPE_RATE = 3;
    private static final int VIEW_TYPE_RANK_TITLE = 4;
    private static final int VIEW_TYPE_RANK_ITEM = 5;

    private Context context;
    /**
     * Holds objects of different classes, and the class of each element decides its row type.
     */
    private List<Object> datas;
    private String statisticsType;

    private OnClickChildListener onClickChildListener;

    /**
     * Static, so every adapter instance shares one list; the constructor replaces it and setDatas
     * refills it with the chart's x labels.
     */
    public static List<String> xValues;

    protected StatisticsBaseAdapter(Context context){
        this.context = context;
        datas = new ArrayList<>();
        // Reassigns the shared static list, so an older adapter also sees this new list.
        xValues = new ArrayList<>();
    }

    /**
     * Adds rows in fixed order: the chart if present, the bean itself as the summary grid, the
     * rate row for the business type only, then the rank title and items. For example, a bean with
     * a chart, the business type and three rank items gives 1+1+1+1+3 = 7 rows.
     */
    protected void setDatas(StatisticsBaseBean baseBean, String rankTitle){
        datas.clear();
        // Both lists are cleared first, so a null bean leaves an empty list.
        xValues.clear();
        if(baseBean == null){
            notifyDataSetChanged();
            return;
        }
        if(baseBean.getChart() != null){
            datas.add(baseBean.getChart());
            if(baseBean.getChart().getX() != null){
                xValues.addAll(baseBean.getChart().getX());
            }
        }
        datas.add(baseBean);
        // statisticsType is read at this moment, so it has to be set before data arrives.
        if(TextUtils.equals(statisticsType, StatisticsBaseActivity.STATISTICS_TYPE_BUSINESS)){
            datas.add(new RateBean(baseBean.getConvertRatio(), baseBean.getOrderConvertPaidRatio(), baseBean.getViewConvertOrderRatio()));
        }
        // The title row is added only when there is at least one rank item.
        if(baseBean.getList() != null && !baseBean.getList().isEmpty()){
            datas.add(new RankTitleBean(rankTitle));
            datas.addAll(baseBean.getList());
        }
        notifyDataSetChanged();
    }

    protected void setOnClickChildListener(OnClickChildListener onClickChildListener){
        this.onClickChildListener = onClickChildListener;
    }


    protected void setStatisticsType(String type){
        statisticsType = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // A holder is created only for the five known type codes.
        RecyclerView.ViewHolder holder = null;
        View itemView;

        switch (viewType){
            case VIEW_TYPE_CHART:
                itemView = LayoutInflater.from(context).inflate(R.layout.statistics_item_base_chart, parent, false);
                holder = new ChartBarHolder(itemView);
                break;
            case VIEW_TYPE_DESC:
                itemView = LayoutInflater.from(context).inflate(R.layout.statistics_item_base_desc, parent, false);
                holder = new DescHolder(itemView);
                break;
            case VIEW_TYPE_RATE:
                itemView = LayoutInflater.from(context).inflate(R.layout.statistics_item_base_rate, parent, false);
                holder = new RateHolder(itemView);
                break;
            case VIEW_TYPE_RANK_TITLE:
                itemView = LayoutInflater.from(context).inflate(R.layout.statistics_item_base_rank_title, parent, false);
                holder = new RankTitleHolder(itemView);
                break;
            case VIEW_TYPE_RANK_ITEM:
                itemView = LayoutInflater.from(context).inflate(R.layout.statistics_item_base_rank_item, parent, false);
                holder = new RankItemHolder(itemView);
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Derives the type from the same element that is cast below, so each cast matches its row.
        int viewType = getItemViewType(position);
        switch (viewType){
            case VIEW_TYPE_CHART:
                ((ChartBarHolder)holder).onBind((StatisticsBaseBean.ChartBean) datas.get(position));
                break;
            case VIEW_TYPE_DESC:
                ((DescHolder)holder).onBind((StatisticsBaseBean) datas.get(position));
                break;
            case VIEW_TYPE_RATE:
                ((RateHolder)holder).onBind((RateBean) datas.get(position));
                break;
            case VIEW_TYPE_RANK_TITLE:
                ((RankTitleHolder)holder).onBind((RankTitleBean) datas.get(position));
                break;
            case VIEW_TYPE_RANK_ITEM:
                ((RankItemHolder)holder).onBind((StatisticsBaseBean.ListBean) datas.get(position), getItemCount());
                break;
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object item = datas.get(position);
        // The first matching class wins, so ChartBean is tested before StatisticsBaseBean.
        return item instanceof StatisticsBaseBean.ChartBean ? VIEW_TYPE_CHART :
                item instanceof StatisticsBaseBean ? VIEW_TYPE_DESC :
                        item instanceof RankTitleBean ? VIEW_TYPE_RANK_TITLE :
                                item instanceof StatisticsBaseBean.ListBean ? VIEW_TYPE_RANK_ITEM :
                                        item instanceof RateBean ? VIEW_TYPE_RATE : super.getItemViewType(position);
    }

    /**
     * Carries the three ratio strings from the bean for the rate row.
     */
    private class RateBean {
        private String rateTotal;
        private String rateOrder;
        private String ratePayed;

        public RateBean(String rateTotal, String rateOrder, String ratePayed) {
            this.rateTotal = rateTotal;
            this.rateOrder = rateOrder;
            this.ratePayed = ratePayed;
        }
    }

    /**
     * One label and value cell of the summary grid.
     */
    private class DescBean{
        private String value;
        private String desc;

        public DescBean(String value, String desc) {
            this.value = value;
            this.desc = desc;
        }
    }

    /**
     * Carries the heading text shown above the rank items.
     */
    private class RankTitleBean {
        private String title;

        public RankTitleBean(String title) {
            this.title = title;
        }
    }

    protected class RankItemHolder extends RecyclerView.ViewHolder {

        private RoundedImageView ivIcon;
        private TextView tvName;
        private TextView tvFlowCount;
        private TextView tvPayedCount;
        private TextView tvFlowDesc;
        private TextView tvPayedDesc;
        private View viewLine;

        protected RankItemHolder(View itemView) {
            super(itemView);
            ivIcon = (RoundedImageView) itemView.findViewById(R.id.iv_icon);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvFlowCount = (TextView) itemView.findViewById(R.id.tv_flow_count);
            tvPayedCount = (TextView) itemView.findViewById(R.id.tv_payed_count);
            tvFlowDesc = (TextView) itemView.findViewById(R.id.tv_flow_desc);
            tvPayedDesc = (TextView) itemView.findViewById(R.id.tv_payed_desc);
            viewLine = itemView.findViewById(R.id.view_line);
        }

        protected void onBind(final StatisticsBaseBean.ListBean bean, int itemCount){
            // Rank items always come last in the row list, so the last adapter position is the
            // last rank item and its divider is hidden.
            if(getAdapterPosition() == itemCount - 1){
                viewLine.setVisibility(View.INVISIBLE);
            } else {
                viewLine.setVisibility(View.VISIBLE);
            }

            // Image load failures are logged and the image cleared, so the text fields below still get
            // bound.
            try {
                Picasso.with(context).load(bean.getCover()).fit().centerCrop().into(ivIcon);
            } catch (Exception e){
                e.printStackTrace();
                Picasso.with(context).cancelRequest(ivIcon);
                ivIcon.setImageDrawable(null);
            }
            tvName.setText(bean.getName());
            tvFlowCount.setText(bean.getUv());
            tvPayedCount.setText(bean.getPaidUsers());
            tvFlowDesc.setText("浏览人数");
            tvPayedDesc.setText("付款人数");
            // The listener is set again on each bind because holders are reused for other beans.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UriDispatcher.getInstance().dispatch(context, bean.getLink());
                }
            });
            // The business type overwrites the counts and labels set just above; any other type
            // keeps the values set above.
            if(TextUtils.equals(statisticsType, StatisticsBaseActivity.STATISTICS_TYPE_BUSINESS)){
                tvFlowCount.setText(bean.getPaidCount());
                tvPayedCount.setText(bean.getPaidAmount());
                tvFlowDesc.setText("付款件数");
                tvPayedDesc.setText("付款金额");
            }
        }
    }

    protected class RankTitleHolder extends RecyclerView.ViewHolder {

        private TextView tvTitle;

        protected RankTitleHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        }

        protected void onBind(RankTitleBean bean){
            tvTitle.setText(bean.title);
        }
    }

    protected class RateHolder extends RecyclerView.ViewHolder {

        private TextView tvRateDesc;
        private TextView tvRate;
        private TextView tvOrderDesc;
        private TextView tvOrderRate;
        private TextView tvPayedDesc;
        private TextView tvPayedRate;

        protected RateHolder(View itemView) {
            super(itemView);
            tvRateDesc = (TextView) itemView.findViewById(R.id.tv_rate_desc);
            tvRate = (TextView) itemView.findViewById(R.id.tv_rate);
            tvOrderDesc = (TextView) itemView.findViewById(R.id.tv_order_desc);
            tvOrderRate = (TextView) itemView.findViewById(R.id.tv_order_rate);
            tvPayedDesc = (TextView) itemView.findViewById(R.id.tv_payed_desc);
            tvPayedRate = (TextView) itemView.findViewById(R.id.tv_payed_rate);
        }

        /**
         * Only the values are set here; the label views keep the text from the layout.
         */
        protected void onBind(RateBean bean){
            tvRate.setText(bean.rateTotal);
            tvOrderRate.setText(bean.rateOrder);
            tvPayedRate.setText(bean.ratePayed);
        }
    }

    protected class DescHolder extends RecyclerView.ViewHolder {

        private LinearLayout llDesc;

        private List<DescBean> list;

        protected DescHolder(View itemView) {
            super(itemView);
            llDesc = (LinearLayout) itemView.findViewById(R.id.ll_desc);
            list = new ArrayList<>();
        }

        protected void onBind(StatisticsBaseBean baseBean){
            // The holder is reused, so old cell views and entries are removed before rebuilding.
            llDesc.removeAllViews();
            list.clear();
            // Only non-empty metrics become cells, in this fixed order, so a bean gives between
            // zero and nine cells.
            if(!TextUtils.isEmpty(baseBean.getUv())){
                list.add(new DescBean(baseBean.getUv(), "浏览人数"));
            }
            if(!TextUtils.isEmpty(baseBean.getV())){
                list.add(new DescBean(baseBean.getV(), "浏览次数"));
            }
            if(!TextUtils.isEmpty(baseBean.getVv())){
                list.add(new DescBean(baseBean.getVv(), "人均浏览次数"));
            }
            if(!TextUtils.isEmpty(baseBean.getOrderUsers())){
                list.add(new DescBean(baseBean.getOrderUsers(), "下单人数"));
            }
            if(!TextUtils.isEmpty(baseBean.getPaidUsers())){
                list.add(new DescBean(baseBean.getPaidUsers(), "付款人数"));
            }
            if(!TextUtils.isEmpty(baseBean.getOrders())){
                list.add(new DescBean(baseBean.getOrders(), "下单订单数"));
            }
            if(!TextUtils.isEmpty(baseBean.getPaidOrders())){
                list.add(new DescBean(baseBean.getPaidOrders(), "付款订单数"));
            }
            if(!TextUtils.isEmpty(baseBean.getOrderAmount())){
                list.add(new DescBean(baseBean.getOrderAmount(), "下单金额（元）"));
            }
            if(!TextUtils.isEmpty(baseBean.getPaidAmount())){
                list.add(new DescBean(baseBean.getPaidAmount(), "付款金额（元）"));
            }

            // two entries per row: left and right
            int count = list.size();
            View view;
            TextView tvDescLeft;
            TextView tvCountLeft;
            TextView tvDescRight;
            TextView tvCountRight;
            View viewLine;
            // i advances inside the body, twice per row: once for the left cell and once for the
            // right.
            for(int i=0; i<count; ){
                view = LayoutInflater.from(context).inflate(R.layout.statistics_item_base_desc_item, null);
                tvDescLeft = (TextView) view.findViewById(R.id.tv_desc_left);
                tvCountLeft = (TextView) view.findViewById(R.id.tv_count_left);
                tvDescRight = (TextView) view.findViewById(R.id.tv_desc_right);
                tvCountRight = (TextView) view.findViewById(R.id.tv_count_right);
                viewLine = view.findViewById(R.id.view_line);
                tvDescLeft.setText(list.get(i).desc);
                tvCountLeft.setText(list.get(i).value);
                // After ++i, i is the right cell's index. The divider shows on every row except
                // the last. With count 5, the rows give i=1 and i=3, which are below 4, so their
                // dividers show; the third row gives i=5, so its divider is hidden.
                if(++i < count-1){
                    viewLine.setVisibility(View.VISIBLE);
                } else {
                    viewLine.setVisibility(View.INVISIBLE);
                }
                // With an odd count, the last row has no right entry, and its right views keep the
                // layout's text.
                if(i<count){
                    tvDescRight.setText(list.get(i).desc);
                    tvCountRight.setText(list.get(i).value);
                }
                i++;
                llDesc.addView(view);
            }


        }
    }

    protected class ChartBarHolder extends RecyclerView.ViewHolder {

        private BarChart chartBar2;

        /**
         * Styling is applied once per holder, while the data is applied on every bind.
         */
        protected ChartBarHolder(View itemView) {
            super(itemView);
            chartBar2 = (BarChart) itemView.findViewById(R.id.chart_bar2);
            initChartBar2();
        }

        protected void onBind(StatisticsBaseBean.ChartBean bean){
            updateChartBar2(bean);
        }


        private void initChartBar2() {
            chartBar2.setDrawBarShadow(false);
            chartBar2.setDrawValueAboveBar(true);
            // Scaling and pinch zoom are off, so with seven visible bars the remaining bars are
            // reached by dragging.
            chartBar2.setDragEnabled(true);
            chartBar2.getDescription().setEnabled(false);

            chartBar2.setPinchZoom(false);

            chartBar2.setDrawGridBackground(false);
            chartBar2.setScaleEnabled(false);
            // Turned off so that a drag scrolls the chart instead of moving the highlight.
            chartBar2.setHighlightPerDragEnabled(false);
            chartBar2.getLegend().setEnabled(false);

            YAxis leftAxis = chartBar2.getAxisLeft();
            leftAxis.setDrawGridLines(true);
            leftAxis.setDrawAxisLine(false);
            leftAxis.setDrawLabels(false);
            // Dashes of 10 drawn and 5 skipped, starting at phase 0.
            leftAxis.setGridDashedLine(new DashPathEffect(new float[] { 10, 5 }, 0));
            leftAxis.setGridLineWidth(0.5f);
            leftAxis.setGridColor(context.getResources().getColor(R.color.statistics_chart_line));
            chartBar2.getAxisRight().setEnabled(false);

            chartBar2.getXAxis().setDrawGridLines(false);
            chartBar2.getXAxis().setDrawAxisLine(false);
            chartBar2.getXAxis().setAxisLineColor(context.getResources().getColor(R.color.statistics_chart_line));
            chartBar2.getXAxis().setAxisLineDashedLine(new DashPathEffect(new float[] { 10, 5 }, 0));
            // Axis labels are drawn in white.
            chartBar2.getXAxis().setTextColor(Color.WHITE);
            chartBar2.getXAxis().setAxisLineWidth(0.5f);
            chartBar2.getXAxis().enableAxisLineDashedLine(10, 5, 0);
            Log.d("BarChart", "chartBar2.getXAxis().isAxisLineDashedLineEnabled()==" + chartBar2.getXAxis().isAxisLineDashedLineEnabled());
            XAxis xAxis = chartBar2.getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            // A granularity of 1 keeps the labels on whole x values, which match the bar indices
            // 0, 1, 2 and so on.
            xAxis.setGranularity(1f);

        }

        private void updateChartBar2(StatisticsBaseBean.ChartBean bean) {
            // A new formatter is set on every bind.
            XAxisValueFormat xAxisValueFormat = new XAxisValueFormat();
            chartBar2.getXAxis().setValueFormatter(xAxisValueFormat);
            ArrayList<BarEntry> yValue = new ArrayList<>();
            if(bean.getDatas()!= null && bean.getDatas().size()>0){
                // Requests one label per bar.
                chartBar2.getXAxis().setLabelCount(bean.getDatas().size());
                for (int i = 0; i < bean.getDatas().size(); i++) {
                    // Each bar's x value is its index, which onValueSelected casts back to an int;
                    // for example, the third bar reports position 2, which the screen uses to
                    // index xCopy.
                    yValue.add(new BarEntry(i, bean.getDatas().get(i)));
                }
            }
            // The listener is replaced on every bind and forwards to whatever onClickChildListener
            // is set at tap time.
            chartBar2.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                @Override
                public void onValueSelected(Entry e, Highlight h) {
                    if(onClickChildListener!=null){
                        onClickChildListener.onClickChartBarItem((int) e.getX());
                    }
                }

                @Override
                public void onNothingSelected() {

                }
            });

            // reuse the existing data set if the chart already has one
            if (chartBar2.getData() != null && ((BarData) chartBar2.getData()).getDataSetCount() > 0) {
                BarDataSet set1 = (BarDataSet) ((BarData) chartBar2.getData()).getDataSetByIndex(0);
                // When the chart already has data, only the values are swapped, and the colors,
                // bar width and visible range from the first setup stay. A bean without datas
                // leaves yValue empty, so the chart is emptied.
                set1.setValues(yValue);
                ((BarData) chartBar2.getData()).notifyDataChanged();
                chartBar2.notifyDataSetChanged();

            } else {
                // First bind for this chart: the data set is built along with its styling.
                BarDataSet set1 = new BarDataSet(yValue, "ChartBar1");
                set1.setColors(new int[] {context.getResources().getColor(R.color.statistics_chart_line)});
                set1.setDrawValues(false);
                set1.setHighLightColor(Color.WHITE);
                ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
                dataSets.add(set1);

                BarData data = new BarData(dataSets);
                data.setValueTextSize(10f);
                // Bar width is in x units, so each bar takes 0.2 of the 1.0 spacing between
                // indices.
                data.setBarWidth(0.2f);
                chartBar2.setData(data);
                // Called after setData, because the visible range is applied to the current data;
                // it fixes the window at seven bars.
                chartBar2.setVisibleXRange(7, 7);
                chartBar2.invalidate();
            }

        }
    }


    /**
     * The screen implements this; item is the x index of the tapped bar.
     */
    protected interface OnClickChildListener{
        void onClickChartBarItem(int item);
    }
}
