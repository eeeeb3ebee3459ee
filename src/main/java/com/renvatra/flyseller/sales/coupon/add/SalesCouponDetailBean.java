package com.renvatra.flyseller.sales.coupon.add;

/**
 * One stored coupon as the form shows it. Times are seconds since the epoch; items is the JSON
 * array of the goods it is limited to, "[]" for all goods; status "3" is invalid.
 */
public class SalesCouponDetailBean {

    private String name;
    private String faceWorth;
    private String maxNum;
    private String startTime;
    private String endTime;
    private String isSetHold;
    private String isSetUse;
    private HoldConditionBean holdCondition;
    private UseConditionBean useCondition;
    private String items;
    private String status;

    public String getName() {
        return name;
    }

    public String getFaceWorth() {
        return faceWorth;
    }

    public String getMaxNum() {
        return maxNum;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getIsSetHold() {
        return isSetHold;
    }

    public String getIsSetUse() {
        return isSetUse;
    }

    public HoldConditionBean getHoldCondition() {
        return holdCondition;
    }

    public UseConditionBean getUseCondition() {
        return useCondition;
    }

    public String getItems() {
        return items;
    }

    public String getStatus() {
        return status;
    }

    /**
     * How the coupon is taken: how many each customer may take ("0": no limit) and whether it may
     * be shared ("1") or not ("0").
     */
    public static class HoldConditionBean {
        private String receiveNum;
        private String isExtension;

        public String getReceiveNum() {
            return receiveNum;
        }

        public String getIsExtension() {
            return isExtension;
        }
    }

    /**
     * How the coupon is used: the least order amount ("0": none), whether it needs the original
     * price ("1") and the instructions.
     */
    public static class UseConditionBean {
        private String orderPrice;
        private String isOriginalPrice;
        private String introduction;

        public String getOrderPrice() {
            return orderPrice;
        }

        public String getIsOriginalPrice() {
            return isOriginalPrice;
        }

        public String getIntroduction() {
            return introduction;
        }
    }
}
