/*
 * Public-field holder for a policy; DistributeHolder shows its name and desc.
 */
package com.renvatra.flyseller.goodsManage.upshelf;

public class UpShelfPolicyBean {
    public String policyId;
    public String name;
    public String desc;
}
