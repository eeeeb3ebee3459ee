package com.renvatra.flyseller.goodsManage.goodsdetail;

import com.renvatra.flyseller.goodsAdd.policy.PolicyListBean;
import com.renvatra.flyseller.shopHome.ShopHomeBean;
import com.renvatra.flyseller.util.event.GoodsAddTextPicConfirmEvent;

import java.util.List;

/**
 * An item's detail: its info (covers, texts, prices, state, text and pictures), its distribution
 * policy (null when none is set) and its share card.
 */
public class GoodsDetailBean {

    private ItemInfoBean itemInfo;
    private PolicyBean policy;
    private ShareBean share;

    public ItemInfoBean getItemInfo() {
        return itemInfo;
    }

    public PolicyBean getPolicy() {
        return policy;
    }

    public void setPolicy(PolicyBean policy) {
        this.policy = policy;
    }

    public ShareBean getShare() {
        return share;
    }

    public static class PolicyBean extends PolicyListBean.ListBean {
    }

    public static class ShareBean extends ShopHomeBean.ShareBean {
    }

    /**
     * Texts are shown as given (prices as yuan strings). status: 0 on sale, 1 sold out, 2 off
     * shelf.
     */
    public static class ItemInfoBean {
        private String title;
        private String desc;
        private String price;
        private String discountInfo;
        private String sales;
        private String distributePrice;
        private String distributeProfit;
        private String city;
        private int status;
        private CoverImageBean coverImage;
        private List<DetailContentBean> detailContent;

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }

        public String getPrice() {
            return price;
        }

        public String getDiscountInfo() {
            return discountInfo;
        }

        public String getSales() {
            return sales;
        }

        public String getDistributePrice() {
            return distributePrice;
        }

        public String getDistributeProfit() {
            return distributeProfit;
        }

        public String getCity() {
            return city;
        }

        public int getStatus() {
            return status;
        }

        public CoverImageBean getCoverImage() {
            return coverImage;
        }

        public List<DetailContentBean> getDetailContent() {
            return detailContent;
        }

        /**
         * The cover images and the width over the height of the first.
         */
        public static class CoverImageBean {
            private float ar;
            private List<String> src;

            public float getAr() {
                return ar;
            }

            public List<String> getSrc() {
                return src;
            }
        }

        /**
         * A block of the item's text and pictures: "text" or "image" (with its width over height).
         */
        public static class DetailContentBean extends GoodsAddTextPicConfirmEvent.TextPicBean {
        }
    }
}
