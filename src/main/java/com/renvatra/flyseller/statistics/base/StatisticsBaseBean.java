/*
 * Holds one statistics response: headline figures as strings, a ChartBean of lists and a list of
 * ListBean rows. StatisticsBasePresenter receives it as the result of its request and passes it
 * unchanged to the view's onLoadSuccess. Every figure is kept as a String, so nothing here parses,
 * rounds or checks a value. Setters store the given references, so any list handed in stays shared
 * with the caller rather than copied.
 */
package com.renvatra.flyseller.statistics.base;

import java.util.List;

public class StatisticsBaseBean {

    /**
     * Null until setChart is called, so readers must check it before touching its lists.
     */
    private ChartBean chart;
    private String uv;
    private String pv;
    private String vv;
    private String title;
    private String orderUsers;
    private String paidUsers;
    private String orders;
    private String paidOrders;
    private String orderAmount;
    private String paidAmount;
    private String convertRatio;
    private String viewConvertOrderRatio;
    private String orderConvertPaidRatio;
    /**
     * Null until setList is called; getList returns the very list object that was set.
     */
    private List<ListBean> list;

    public ChartBean getChart() {
        return chart;
    }

    public void setChart(ChartBean chart) {
        this.chart = chart;
    }

    public String getUv() {
        return uv;
    }

    public void setUv(String uv) {
        this.uv = uv;
    }

    /**
     * getV and setV are the only accessors for the pv field.
     */
    public String getV() {
        return pv;
    }

    public void setV(String pv) {
        this.pv = pv;
    }

    public String getVv() {
        return vv;
    }

    public void setVv(String vv) {
        this.vv = vv;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getOrderUsers() {
        return orderUsers;
    }

    public void setOrderUsers(String orderUsers) {
        this.orderUsers = orderUsers;
    }

    public String getPaidUsers() {
        return paidUsers;
    }

    public void setPaidUsers(String paidUsers) {
        this.paidUsers = paidUsers;
    }

    public String getOrders() {
        return orders;
    }

    public void setOrders(String orders) {
        this.orders = orders;
    }

    public String getPaidOrders() {
        return paidOrders;
    }

    public void setPaidOrders(String paidOrders) {
        this.paidOrders = paidOrders;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(String orderAmount) {
        this.orderAmount = orderAmount;
    }

    public String getPaidAmount() {
        return paidAmount;
    }

    public void setPaidAmount(String paidAmount) {
        this.paidAmount = paidAmount;
    }

    public String getConvertRatio() {
        return convertRatio;
    }

    public void setConvertRatio(String convertRatio) {
        this.convertRatio = convertRatio;
    }

    public String getViewConvertOrderRatio() {
        return viewConvertOrderRatio;
    }

    public void setViewConvertOrderRatio(String viewConvertOrderRatio) {
        this.viewConvertOrderRatio = viewConvertOrderRatio;
    }

    public String getOrderConvertPaidRatio() {
        return orderConvertPaidRatio;
    }

    public void setOrderConvertPaidRatio(String orderConvertPaidRatio) {
        this.orderConvertPaidRatio = orderConvertPaidRatio;
    }

    /**
     * Four independent lists; nothing here checks that they have equal lengths, so any pairing of
     * entries by index is left to the code that reads them.
     */
    public static class ChartBean {
        private List<String> x;
        private List<Integer> y;
        private List<String> xCopy;
        private List<Integer> datas;

        public List<String> getX() {
            return x;
        }

        public void setX(List<String> x) {
            this.x = x;
        }

        public List<Integer> getY() {
            return y;
        }

        public void setY(List<Integer> y) {
            this.y = y;
        }

        public List<String> getXCopy() {
            return xCopy;
        }

        public void setXCopy(List<String> xCopy) {
            this.xCopy = xCopy;
        }

        public List<Integer> getDatas() {
            return datas;
        }

        public void setDatas(List<Integer> datas) {
            this.datas = datas;
        }
    }

    /**
     * One row of the list; like the outer bean it keeps every figure, the cover and the link as
     * plain Strings with no checks.
     */
    public static class ListBean {

        private String cover;
        private String name;
        private String uv;
        private String paidUsers;
        private String link;
        private String paidCount;
        private String paidAmount;

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUv() {
            return uv;
        }

        public void setUv(String uv) {
            this.uv = uv;
        }

        public String getPaidUsers() {
            return paidUsers;
        }

        public void setPaidUsers(String paidUsers) {
            this.paidUsers = paidUsers;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getPaidCount() {
            return paidCount;
        }

        public void setPaidCount(String paidCount) {
            this.paidCount = paidCount;
        }

        public String getPaidAmount() {
            return paidAmount;
        }

        public void setPaidAmount(String paidAmount) {
            this.paidAmount = paidAmount;
        }
    }
}
