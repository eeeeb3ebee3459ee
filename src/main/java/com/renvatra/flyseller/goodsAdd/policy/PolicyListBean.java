/*
 * Holds the shop's distribution policies as rows of id, name, description and link; id, name and
 * desc have setters, while link comes only from loaded data.
 */
package com.renvatra.flyseller.goodsAdd.policy;

import java.util.List;

/**
 * The shop's distribution policies.
 */
public class PolicyListBean {

    /**
     * Has no initializer or setter, so getList returns null until the list is filled.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String policyId;
        private String name;
        private String desc;
        /**
         * The flylamp:// link that opens the policy.
         */
        private String link;

        public String getPolicyId() {
            return policyId;
        }

        public void setPolicyId(String policyId) {
            this.policyId = policyId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        /**
         * Has no setter, so setPolicyId leaves the link as it was loaded, even if the id now names
         * another policy.
         */
        public String getLink() {
            return link;
        }
    }
}
