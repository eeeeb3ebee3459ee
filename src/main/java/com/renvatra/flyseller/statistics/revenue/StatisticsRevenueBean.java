package com.renvatra.flyseller.statistics.revenue;

import com.renvatra.flyseller.statistics.business.StatisticsBusinessBean;
import com.renvatra.flyseller.statistics.flow.StatisticsFlowBean;

import java.util.List;

/**
 * Revenue of a period: the chart (one label and one amount in yuan per point, and the extras
 * income, highest and average), and the function rows with their links.
 */
public class StatisticsRevenueBean {

    private ChartBean chart;
    private List<ListBean> list;

    public ChartBean getChart() {
        return chart;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ChartBean {
        private StatisticsFlowBean.XBean x;
        private DatasBean datas;
        private List<ExtrasBean> extras;

        public StatisticsFlowBean.XBean getX() {
            return x;
        }

        public DatasBean getDatas() {
            return datas;
        }

        public List<ExtrasBean> getExtras() {
            return extras;
        }

        public static class DatasBean {
            private List<Float> values;

            public List<Float> getValues() {
                return values;
            }
        }

        /**
         * A figure as shown and its label.
         */
        public static class ExtrasBean extends StatisticsBusinessBean.SummaryBean {
        }
    }

    public static class ListBean extends StatisticsFlowBean.ListBean {
    }
}
