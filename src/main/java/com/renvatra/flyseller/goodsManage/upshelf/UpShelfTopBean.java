/*
 * Public-field holder; DescHolder shows name as title and loads image through Picasso.
 */
package com.renvatra.flyseller.goodsManage.upshelf;

public class UpShelfTopBean {
    public String itemId;
    public String name;
    public String image;
}
