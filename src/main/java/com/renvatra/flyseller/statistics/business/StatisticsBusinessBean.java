package com.renvatra.flyseller.statistics.business;

import com.renvatra.flyseller.statistics.flow.StatisticsFlowBean;

import java.util.List;

/**
 * Trade of a period: the chart (labels and the order, paid and shipping lines, each with its
 * total), the summary figures (buyers, rate, average) and the function rows with their links.
 */
public class StatisticsBusinessBean {

    private ChartBean chart;
    private List<SummaryBean> summary;
    private List<ListBean> list;

    public ChartBean getChart() {
        return chart;
    }

    public List<SummaryBean> getSummary() {
        return summary;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ChartBean {
        private StatisticsFlowBean.XBean x;
        private StatisticsFlowBean.LineBean order;
        private StatisticsFlowBean.LineBean paid;
        private StatisticsFlowBean.LineBean shipping;

        public StatisticsFlowBean.XBean getX() {
            return x;
        }

        public StatisticsFlowBean.LineBean getOrder() {
            return order;
        }

        public StatisticsFlowBean.LineBean getPaid() {
            return paid;
        }

        public StatisticsFlowBean.LineBean getShipping() {
            return shipping;
        }
    }

    /**
     * A figure as shown and its label.
     */
    public static class SummaryBean {
        private String value;
        private String desc;

        public String getValue() {
            return value;
        }

        public String getDesc() {
            return desc;
        }
    }

    public static class ListBean extends StatisticsFlowBean.ListBean {
    }
}
