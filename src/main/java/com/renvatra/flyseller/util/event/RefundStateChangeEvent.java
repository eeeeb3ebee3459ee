package com.renvatra.flyseller.util.event;

/**
 * 售后列表 - 建立售后后  触发
 */
public class RefundStateChangeEvent {

}
