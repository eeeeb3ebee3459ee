package com.renvatra.flyseller.goodsAdd.params;

/**
 * One SKU row of the params screen: its size and colour values, and the price and stock typed for it.
 */
public class GoodsParamsData {

    private String size;
    private String color;
    private String price;
    private String stock;

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }
}
