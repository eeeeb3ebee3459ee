package com.renvatra.flyseller.shopManage.decorate.shopcover;

import java.util.List;

/**
 * The URLs of the ready-made shop covers a seller may choose from.
 */
public class ShopCoverBean {

    private List<String> list;

    public List<String> getList() {
        return list;
    }
}
