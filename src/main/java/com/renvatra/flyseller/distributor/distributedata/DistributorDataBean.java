package com.renvatra.flyseller.distributor.distributedata;

import com.renvatra.flyseller.customerManage.customerdata.CustomerDataBean;

/**
 * A distributor's data: the person and their entries (the orders sold through them, by status) as
 * a customer's data has them, and the sales and commission made through them; totalOrderCount
 * counts the orders they sold.
 */
public class DistributorDataBean extends CustomerDataBean {
    private String totalSaleAmount;
    private String totalCommission;

    public String getTotalSaleAmount() {
        return totalSaleAmount;
    }

    public String getTotalCommission() {
        return totalCommission;
    }
}
