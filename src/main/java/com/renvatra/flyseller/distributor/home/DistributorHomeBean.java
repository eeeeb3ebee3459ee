package com.renvatra.flyseller.distributor.home;

import com.jalrodex.common.bean.PageBean;
import com.renvatra.flyseller.widget.DialogShareFragment;

/**
 * One page of the shop's distributors and what the seller shares to win new ones (null: nothing).
 */
public class DistributorHomeBean extends PageBean<DistributorHomeBean.ListBean> {

    private ShareBean share;

    public ShareBean getShare() {
        return share;
    }

    /**
     * The title, text, link and image of the share.
     */
    public static class ShareBean extends DialogShareFragment.ShareInfo {
    }

    /**
     * One distributor: avatar, name, the sales made through them as shown, and the link of their
     * data.
     */
    public static class ListBean {
        private String avatar;
        private String name;
        private String saleAmount;
        private String link;

        public String getAvatar() {
            return avatar;
        }

        public String getName() {
            return name;
        }

        public String getSaleAmount() {
            return saleAmount;
        }

        public String getLink() {
            return link;
        }
    }
}
