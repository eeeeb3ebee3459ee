package com.renvatra.flyseller.sales.discount.add;

/**
 * One stored full-reduction discount as the form shows it. Times are seconds since the epoch;
 * items is the JSON array of its goods, "[]" for all goods; amounts are in yuan.
 */
public class SalesDiscountDetailBean {

    private String name;
    private String startTime;
    private String endTime;
    private String items;
    private String price;
    private String reduce;
    private String isShipFree;
    private String point;
    private String couponId;
    private String couponName;

    public String getName() {
        return name;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getItems() {
        return items;
    }

    public String getPrice() {
        return price;
    }

    public String getReduce() {
        return reduce;
    }

    public String getIsShipFree() {
        return isShipFree;
    }

    public String getPoint() {
        return point;
    }

    public String getCouponId() {
        return couponId;
    }

    public String getCouponName() {
        return couponName;
    }
}
