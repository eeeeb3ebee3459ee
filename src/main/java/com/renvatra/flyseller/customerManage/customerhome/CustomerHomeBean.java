package com.renvatra.flyseller.customerManage.customerhome;

import com.jalrodex.common.bean.PageBean;
import com.renvatra.flyseller.distributor.home.DistributorHomeBean;

/**
 * One page of the shop's customers and what the seller shares to win new ones (null: nothing).
 */
public class CustomerHomeBean extends PageBean<CustomerHomeBean.ListBean> {

    private ShareBean share;

    public ShareBean getShare() {
        return share;
    }

    public static class ShareBean extends DistributorHomeBean.ShareBean {
    }

    /**
     * One customer: avatar, name, what they spent as shown, and the link of their data.
     */
    public static class ListBean {
        private String avatar;
        private String name;
        private String consumeAmount;
        private String link;

        public String getAvatar() {
            return avatar;
        }

        public String getName() {
            return name;
        }

        public String getConsumeAmount() {
            return consumeAmount;
        }

        public String getLink() {
            return link;
        }
    }
}
