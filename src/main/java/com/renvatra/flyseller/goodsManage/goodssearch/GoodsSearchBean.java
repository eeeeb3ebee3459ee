package com.renvatra.flyseller.goodsManage.goodssearch;

import com.renvatra.flyseller.goodsManage.home.GoodsManageBean;

import java.util.List;

/**
 * The goods whose name holds the keyword, by state. A row is a goods list row; its class tells
 * the state.
 */
public class GoodsSearchBean {

    private List<OnSaleItemsBean> onSaleItems;
    private List<SaleOutItemsBean> saleOutItems;
    private List<OffSaleItemsBean> offSaleItems;

    public List<OnSaleItemsBean> getOnSaleItems() {
        return onSaleItems;
    }

    public List<SaleOutItemsBean> getSaleOutItems() {
        return saleOutItems;
    }

    public List<OffSaleItemsBean> getOffSaleItems() {
        return offSaleItems;
    }

    public static class OnSaleItemsBean extends GoodsManageBean.ListBean {
    }

    public static class SaleOutItemsBean extends GoodsManageBean.ListBean {
    }

    public static class OffSaleItemsBean extends GoodsManageBean.ListBean {
    }
}
