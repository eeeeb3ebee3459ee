package com.renvatra.flyseller.sales;

import java.util.List;

/**
 * One page of a sales list: its rows, the cursor (wp) of the next page and whether it was the
 * last one.
 */
public class SalesPageBean<T> {

    private List<T> list;
    private String wp;
    private boolean isEnd;

    public List<T> getList() {
        return list;
    }

    public String getWp() {
        return wp;
    }

    public boolean isIsEnd() {
        return isEnd;
    }
}
