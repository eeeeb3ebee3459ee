package com.renvatra.flyseller.partner.mine;

/**
 * The seller's own partner position, the partner above them, the price paid and the commission
 * on sales.
 */
class Bean {

    private String partner;
    private String parentName;
    private String parentPhone;
    private String price;
    private String tradeRatio;

    String getPartner() {
        return partner;
    }

    String getParentName() {
        return parentName;
    }

    String getParentPhone() {
        return parentPhone;
    }

    String getPrice() {
        return price;
    }

    String getTradeRatio() {
        return tradeRatio;
    }
}
