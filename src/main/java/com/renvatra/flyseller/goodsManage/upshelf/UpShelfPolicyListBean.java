package com.renvatra.flyseller.goodsManage.upshelf;

import com.renvatra.flyseller.goodsAdd.policy.PolicyListBean;

/**
 * The shop's distribution policies, as the up-shelf screen names them.
 */
public class UpShelfPolicyListBean extends PolicyListBean {
}
