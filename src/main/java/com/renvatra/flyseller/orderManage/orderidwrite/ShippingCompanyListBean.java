package com.renvatra.flyseller.orderManage.orderidwrite;

import java.util.List;

/**
 * The names of the shipping companies the seller may choose from.
 */
public class ShippingCompanyListBean {

    private List<String> list;

    public List<String> getList() {
        return list;
    }
}
