package com.renvatra.flyseller.mine.shop;

import java.util.List;

/**
 * One page of the seller's shops or partners. wp is the cursor for the next page and isEnd says
 * there is none. A shop row fills shopId, logo, name, desc and platformName; a partner row fills
 * partnerId, name and platformName.
 */
public class ShopListBean {

    private String wp;
    private boolean isEnd;
    private List<ListBean> list;

    public String getWp() {
        return wp;
    }

    public boolean isEnd() {
        return isEnd;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String shopId;
        private String partnerId;
        private String name;
        private String desc;
        private String logo;
        private String platformName;

        public String getShopId() {
            return shopId;
        }

        public String getPartnerId() {
            return partnerId;
        }

        public String getName() {
            return name;
        }

        public String getDesc() {
            return desc;
        }

        public String getLogo() {
            return logo;
        }

        public String getPlatformName() {
            return platformName;
        }
    }
}
