package com.jalrodex.common.bean;

import java.util.List;

/**
 * One page of a list: its rows, the cursor (wp) that asks for the next page and whether this page
 * is the last.
 */
public class PageBean<T> {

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
