package com.renvatra.flyseller.shopManage.decorate.shopcover;

/**
 * 上传封面类型
 */
public class ShopCoverTopBean {
}
