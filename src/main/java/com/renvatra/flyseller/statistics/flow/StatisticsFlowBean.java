package com.renvatra.flyseller.statistics.flow;

import java.util.List;

/**
 * Flow of a period: the chart (labels, visitors uv and page views pv, each with its total) and the
 * function rows with their links.
 */
public class StatisticsFlowBean {

    private ChartBean chart;
    private List<ListBean> list;

    public ChartBean getChart() {
        return chart;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ChartBean {
        private XBean x;
        private LineBean uv;
        private LineBean pv;

        public XBean getX() {
            return x;
        }

        public LineBean getUv() {
            return uv;
        }

        public LineBean getPv() {
            return pv;
        }
    }

    public static class XBean {
        private List<String> values;

        public List<String> getValues() {
            return values;
        }
    }

    /**
     * One line: its total as shown, its label and one value per point.
     */
    public static class LineBean {
        private String summary;
        private String desc;
        private List<Integer> values;

        public String getSummary() {
            return summary;
        }

        public String getDesc() {
            return desc;
        }

        public List<Integer> getValues() {
            return values;
        }
    }

    public static class ListBean {
        private String name;
        private String link;

        public String getName() {
            return name;
        }

        public String getLink() {
            return link;
        }
    }
}
