package com.renvatra.flyseller.distributeManage.distributeCheckDetail;

/**
 * One application to become a distributor: the applicant, who invited them from which shop, when
 * it was made and settled, its status ("1" while it waits for the seller) with the status's text,
 * and the reason of a refusal.
 */
public class DistributeCheckDetailBean {
    private String name;
    private String phone;
    private String inviter;
    private String inviterShop;
    private String time;
    private String settleTime;
    private String status;
    private String statusDesc;
    private String refuseReason;

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getInviter() {
        return inviter;
    }

    public String getInviterShop() {
        return inviterShop;
    }

    public String getTime() {
        return time;
    }

    public String getSettleTime() {
        return settleTime;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public String getRefuseReason() {
        return refuseReason;
    }
}
