/*
 * Holds the four values given to the constructor, set once in final fields. The getters only read
 * them, and any of them may be null because the constructor takes them as they are.
 */
package com.jalrodex.common.bean;

/**
 * A place as province, city and district names with the district's code (adCode).
 */
public class AMapLocationBean {

    private final String province;
    private final String city;
    private final String district;
    private final String adCode;

    public AMapLocationBean(String province, String city, String district, String adCode) {
        this.province = province;
        this.city = city;
        this.district = district;
        this.adCode = adCode;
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

    public String getAdCode() {
        return adCode;
    }
}
