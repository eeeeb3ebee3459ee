package com.renvatra.flyseller.shopHome;

import java.util.List;

/**
 * The shop home: the shop's name and link, today's figures (shown as received), the share card,
 * the function entries with their unread badges, and the shop's distribution settings.
 */
public class ShopHomeBean {

    private String shopName;
    private String shopLink;
    private String todayPaidAmount;
    private String visitorCount;
    private String paidOrderCount;
    private String paidItemCount;
    private ShareBean share;
    private List<ModulesBean> modules;
    private ConfigBean config;

    public String getShopName() {
        return shopName;
    }

    public String getShopLink() {
        return shopLink;
    }

    public String getTodayPaidAmount() {
        return todayPaidAmount;
    }

    public String getVisitorCount() {
        return visitorCount;
    }

    public String getPaidOrderCount() {
        return paidOrderCount;
    }

    public String getPaidItemCount() {
        return paidItemCount;
    }

    public ShareBean getShare() {
        return share;
    }

    public List<ModulesBean> getModules() {
        return modules;
    }

    public ConfigBean getConfig() {
        return config;
    }

    public static class ShareBean {
        private String shareTitle;
        private String shareDesc;
        private String shareImg;
        private String shareUrl;

        public String getShareTitle() {
            return shareTitle;
        }

        public String getShareDesc() {
            return shareDesc;
        }

        public String getShareImg() {
            return shareImg;
        }

        public String getShareUrl() {
            return shareUrl;
        }
    }

    /**
     * One function entry: its name, icon URL, the flylamp:// link it opens and its unread count.
     */
    public static class ModulesBean {
        private String name;
        private String image;
        private String link;
        private int badge;

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }

        public String getLink() {
            return link;
        }

        public int getBadge() {
            return badge;
        }
    }

    /**
     * Distribution settings; distributionItemRange is "1" or "2" when set.
     */
    public static class ConfigBean {
        private boolean isSupportDistribution;
        private String distributionItemRange;

        public boolean isIsSupportDistribution() {
            return isSupportDistribution;
        }

        public String getDistributionItemRange() {
            return distributionItemRange;
        }
    }
}
