package com.renvatra.flyseller.shopManage.home;

/**
 * The shop as the shop management screen shows it: name, description, logo, main business,
 * contacts and location (province, city and district names, the district's code and the street
 * address).
 */
public class ShopManageBean {

    private String name;
    private String desc;
    private String logo;
    private String business;
    private String serviceQq;
    private String contactQq;
    private String contactName;
    private String phone;
    private String province;
    private String city;
    private String district;
    private String districtCode;
    private String address;

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public String getLogo() {
        return logo;
    }

    public String getBusiness() {
        return business;
    }

    public String getServiceQq() {
        return serviceQq;
    }

    public String getContactQq() {
        return contactQq;
    }

    public String getContactName() {
        return contactName;
    }

    public String getPhone() {
        return phone;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getDistrictCode() {
        return districtCode;
    }

    public String getAddress() {
        return address;
    }
}
