package com.renvatra.flyseller.mine.home;

/**
 * The seller's own profile for the mine tab, with the support, about and protocol links. gender
 * is "1" for male and "2" for female.
 */
public class TabMineBean {

    private String avatar;
    private String nickName;
    private String account;
    private String gender;
    private String supportLink;
    private String aboutLink;
    private String protocolLink;

    public String getAvatar() {
        return avatar;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAccount() {
        return account;
    }

    public String getGender() {
        return gender;
    }

    public String getSupportLink() {
        return supportLink;
    }

    public String getAboutLink() {
        return aboutLink;
    }

    public String getProtocolLink() {
        return protocolLink;
    }
}
