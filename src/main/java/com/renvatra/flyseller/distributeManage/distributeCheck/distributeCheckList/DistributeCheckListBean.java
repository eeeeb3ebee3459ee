package com.renvatra.flyseller.distributeManage.distributeCheck.distributeCheckList;

import com.jalrodex.common.bean.PageBean;

/**
 * One page of the applications to become the shop's distributor, of one review status.
 */
public class DistributeCheckListBean extends PageBean<DistributeCheckListBean.ListBean> {

    /**
     * One application: who applied, when, and the flylamp:// link of its detail.
     */
    public static class ListBean {
        private String name;
        private String phone;
        private String time;
        private String link;

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getTime() {
            return time;
        }

        public String getLink() {
            return link;
        }
    }
}
