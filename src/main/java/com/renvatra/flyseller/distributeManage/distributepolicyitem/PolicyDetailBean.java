package com.renvatra.flyseller.distributeManage.distributepolicyitem;

import java.util.List;

/**
 * One distribution policy and the tips that explain its ratios, one a line.
 */
public class PolicyDetailBean {
    private PolicyBean policy;
    private List<String> tip;

    public PolicyBean getPolicy() {
        return policy;
    }

    public List<String> getTip() {
        return tip;
    }

    /**
     * The policy's name and the commission ratios (percent) of the first, second and third level;
     * the third is empty when the policy has none.
     */
    public static class PolicyBean {
        private String name;
        private String firstRatio;
        private String secondRatio;
        private String thirdRatio;

        public String getName() {
            return name;
        }

        public String getFirstRatio() {
            return firstRatio;
        }

        public String getSecondRatio() {
            return secondRatio;
        }

        public String getThirdRatio() {
            return thirdRatio;
        }
    }
}
