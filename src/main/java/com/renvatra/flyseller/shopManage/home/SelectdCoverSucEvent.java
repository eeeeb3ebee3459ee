/*
 * Carries one image URL in a public field that its constructor sets.
 */
package com.renvatra.flyseller.shopManage.home;

public class SelectdCoverSucEvent {
    public String imgUrl;

    public SelectdCoverSucEvent(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
