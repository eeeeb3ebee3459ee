/*
 * Holds one page of an order list for reading. OrderListBean wraps a single OrdersBean, whose rows
 * come from PageBean as ListBean items. Each order row carries its own fees, status, buttons and
 * group-buy progress, plus a list of shop groups that each hold SkuInfoBean rows. OrderDetailBean
 * reuses PintuanInfoBean and extends SkuInfoBean, so fields added or renamed here reach the detail
 * screen too.
 */
package com.renvatra.flyseller.orderManage.list;

import com.jalrodex.common.bean.PageBean;

import java.util.HashMap;
import java.util.List;

/**
 * One page of orders (the seller's, a distributor's or a customer's): wp is the cursor of the
 * next page and isEnd says there is none. Each order holds its item groups by shop, each group its
 * SKUs; buttons maps a button's key (showShipping, showCanceling, showDeleting …) to its link.
 */
public class OrderListBean {

    /**
     * The only field. It has no initial value, so getOrders returns null unless it has been
     * filled.
     */
    private OrdersBean orders;

    public OrdersBean getOrders() {
        return orders;
    }

    /**
     * Paging state and the row list come from PageBean. Typing it with ListBean is what makes each
     * row an order.
     */
    public static class OrdersBean extends PageBean<OrdersBean.ListBean> {

        public static class ListBean {
            private String orderId;
            private String link;
            /**
             * Two forms of the status are kept, status and statusForShow, the latter as display
             * text. This class never derives one from the other.
             */
            private String status;
            private String statusForShow;
            private String shippingFee;
            private String totalPrice;
            /**
             * getButtons returns this map itself, not a copy, so edits through it change the row.
             * Calling get with a key that is absent yields null.
             */
            private HashMap<String, String> buttons;
            private PintuanInfoBean pintuanInfo;
            /**
             * The shop groups of this order, each an OrderInfosBean with its own SKU list.
             */
            private List<OrderInfosBean> orderInfos;

            public String getOrderId() {
                return orderId;
            }

            public String getLink() {
                return link;
            }

            public String getStatus() {
                return status;
            }

            public String getStatusForShow() {
                return statusForShow;
            }

            public String getShippingFee() {
                return shippingFee;
            }

            public String getTotalPrice() {
                return totalPrice;
            }

            public HashMap<String, String> getButtons() {
                return buttons;
            }

            public PintuanInfoBean getPintuanInfo() {
                return pintuanInfo;
            }

            public List<OrderInfosBean> getOrderInfos() {
                return orderInfos;
            }

            /**
             * A group-buy order's progress, e.g. "还差1人成团".
             */
            public static class PintuanInfoBean {
                private String progress;

                public String getProgress() {
                    return progress;
                }
            }

            /**
             * Shares its simple name with OrderDetailBean.OrderInfosBean but not its fields. Here
             * the shop is given by shopName and shopLink, and there are no fees or points.
             */
            public static class OrderInfosBean {
                private String shopName;
                private String shopLink;
                private List<SkuInfoBean> skuInfo;

                public String getShopName() {
                    return shopName;
                }

                /**
                 * The flylamp:// link of the shop, or null.
                 */
                public String getShopLink() {
                    return shopLink;
                }

                public List<SkuInfoBean> getSkuInfo() {
                    return skuInfo;
                }

                public static class SkuInfoBean {
                    private String image;
                    private String title;
                    private String skuDesc;
                    private String price;
                    /**
                     * Kept beside price as a second amount. Both are text, so any comparison needs
                     * parsing by the caller.
                     */
                    private String oPrice;
                    private String amount;
                    private String refundStatusShow;
                    private String link;

                    public String getImage() {
                        return image;
                    }

                    public String getTitle() {
                        return title;
                    }

                    public String getSkuDesc() {
                        return skuDesc;
                    }

                    public String getPrice() {
                        return price;
                    }

                    public String getOPrice() {
                        return oPrice;
                    }

                    public String getAmount() {
                        return amount;
                    }

                    public String getRefundStatusShow() {
                        return refundStatusShow;
                    }

                    public String getLink() {
                        return link;
                    }

                    /**
                     * The only setter in this file, so a SKU's link can be replaced after the bean
                     * is built. The detail SKU inherits it.
                     */
                    public void setLink(String link) {
                        this.link = link;
                    }
                }
            }
        }
    }
}
