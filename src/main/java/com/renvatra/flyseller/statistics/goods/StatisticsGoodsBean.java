package com.renvatra.flyseller.statistics.goods;

import java.util.List;

/**
 * A goods ranking: each item's name, its one or two values and, for each value, its share of the
 * longest bar (0 to 1).
 */
public class StatisticsGoodsBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String name;
        private List<Integer> value;
        private List<Float> ratio;

        public String getName() {
            return name;
        }

        public List<Integer> getValue() {
            return value;
        }

        public List<Float> getRatio() {
            return ratio;
        }
    }
}
