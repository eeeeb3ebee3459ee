package com.renvatra.flyseller.orderManage.refund.refunddetail.accept;

/**
 * What accepting a refund shows: the most that may be refunded (yuan) and the customer's account
 * it goes to (accountType 1 Alipay, 2 WeChat, 3 bank card).
 */
public class RefundAccpetBean {

    private String amount;
    private String accountType;
    private String accountName;
    private String accountNumber;

    public String getAmount() {
        return amount;
    }

    public String getAccountType() {
        return accountType;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getAccountNumber() {
        return accountNumber;
    }
}
