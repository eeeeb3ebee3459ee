/*
 * Pairs a type string with a value string, both public and stored exactly as passed in.
 */
package com.renvatra.flyseller.util.event;

/**
 * added参数
 */
public class GoodsAddParamAddEvent {
    public String type;
    public String value;

    public GoodsAddParamAddEvent(String type, String value) {
        this.type = type;
        this.value = value;
    }
}
