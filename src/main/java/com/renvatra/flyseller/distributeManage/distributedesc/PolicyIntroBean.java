package com.renvatra.flyseller.distributeManage.distributedesc;

/**
 * The shop's description of its distribution, as distributors read it; empty until written.
 */
public class PolicyIntroBean {
    private String instruction;

    public String getInstruction() {
        return instruction;
    }
}
