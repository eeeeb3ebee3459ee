/*
 * Holds one template's details as shown by ModelActivity. These are its title, shop link, shop
 * cover and item style name, plus the preview image address, its ratio and the in-use flag.
 */
package com.renvatra.flyseller.shopManage.decorate.model;

public class ShopModelBean {

    private String templateId;
    private String shopCover;
    private String itemStyle;
    /**
     * Width-to-height ratio of the preview; ModelActivity computes height as width / ar.
     */
    private double ar;
    private String cover;
    /**
     * 1 means this template is in use; ModelActivity treats every other value as not in use.
     */
    private int isUsed;
    private String title;


    private String shopLink;

    public String getShopLink() {
        return shopLink;
    }

    public void setShopLink(String shopLink) {
        this.shopLink = shopLink;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public String getShopCover() {
        return shopCover;
    }

    public void setShopCover(String shopCover) {
        this.shopCover = shopCover;
    }

    public String getItemStyle() {
        return itemStyle;
    }

    public void setItemStyle(String itemStyle) {
        this.itemStyle = itemStyle;
    }

    public double getAr() {
        return ar;
    }

    public void setAr(double ar) {
        this.ar = ar;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getIsUsed() {
        return isUsed;
    }

    public void setIsUsed(int isUsed) {
        this.isUsed = isUsed;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
