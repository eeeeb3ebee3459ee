package com.renvatra.flyseller.shopManage.decorate.shopcover;

/**
 * 标题类型
 */
public class ShopCoverTitleBean {
}
