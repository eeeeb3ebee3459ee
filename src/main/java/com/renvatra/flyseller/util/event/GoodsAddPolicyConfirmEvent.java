/*
 * Carries one distribution-info string, which is kept whole and not parsed or checked here.
 */
package com.renvatra.flyseller.util.event;

/**
 * 发货策略 确认后， 更新
 */
public class GoodsAddPolicyConfirmEvent {

    public String distributeInfoString;

    public GoodsAddPolicyConfirmEvent(String distributeInfoString) {
        this.distributeInfoString = distributeInfoString;
    }
}
