/*
 * Holds the review status response. The switch value is a string that the screen compares with
 * "1", and a badge count above zero shows the unread marker.
 */
package com.renvatra.flyseller.distributeManage.home;

public class DistributorManageBean {
    public String distributorAudit;
    private int badge;


    public String getDistributorAudit() {
        return distributorAudit;
    }

    public void setDistributorAudit(String distributorAudit) {
        this.distributorAudit = distributorAudit;
    }

    public int getBadge() {
        return badge;
    }

    public void setBadge(int badge) {
        this.badge = badge;
    }
}
