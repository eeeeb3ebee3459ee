package com.renvatra.flyseller.statistics.browseRank;

import java.util.List;

/**
 * Pages ranked by views: each page's name, its page views and their share of the longest bar
 * (0 to 1).
 */
public class StatisticsBrowseRankBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String name;
        private int pv;
        private float ratio;

        public String getName() {
            return name;
        }

        public int getPv() {
            return pv;
        }

        public float getRatio() {
            return ratio;
        }
    }
}
