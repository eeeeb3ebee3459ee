package com.renvatra.flyseller.assets.home;

/**
 * The shop's asset totals, as shown: income, paid distribution withdrawals and refunds.
 */
public class AssetsHomeBean {

    private String income;
    private String withdraw;
    private String refund;

    public String getIncome() {
        return income;
    }

    public String getWithdraw() {
        return withdraw;
    }

    public String getRefund() {
        return refund;
    }
}
