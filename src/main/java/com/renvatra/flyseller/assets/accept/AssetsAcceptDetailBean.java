package com.renvatra.flyseller.assets.accept;

/**
 * A withdrawal (here the one to accept, and the rows of the withdrawal lists): the distributor,
 * the amount and the account to pay into (accountType "1" Alipay, "2" WeChat, "3" bank card with
 * its bank).
 */
public class AssetsAcceptDetailBean {

    private String avatar;
    private String name;
    private String amount;
    private String accountType;
    private String accountName;
    private String accountNumber;
    private String bankName;

    public String getAvatar() {
        return avatar;
    }

    public String getName() {
        return name;
    }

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

    public String getBankName() {
        return bankName;
    }
}
