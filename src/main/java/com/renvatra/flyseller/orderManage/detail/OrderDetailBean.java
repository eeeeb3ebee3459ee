/*
 * Holds one order's detail for reading. The order-wide fields sit on OrderDetailBean, and
 * itemInfos carries one OrderInfosBean per shop group, each with its own fees, time, SKUs and
 * points. It borrows two types from OrderListBean: it reuses the list's group-buy progress and
 * extends the list's SKU. A change to either of those list types therefore changes the detail too.
 * Fields are read through getters; setOrderId and the SKU's inherited setLink are the only
 * setters.
 */
package com.renvatra.flyseller.orderManage.detail;

import com.renvatra.flyseller.orderManage.list.OrderListBean;

import java.util.HashMap;
import java.util.List;

/**
 * One order: its status, consignee, buyer's remark, express (once shipped), payment, and its item
 * groups by shop with their SKUs, fees and points. buttons maps a button's key to its link
 * (showShipping: the shipping form).
 */
public class OrderDetailBean {

    /**
     * Kept only as display text. Unlike OrderListBean.ListBean, there is no separate raw status
     * field beside it.
     */
    private String statusDesc;
    private String payId;
    private String buyerRemark;
    private String payTime;
    private String payMethod;
    /**
     * Total of the whole order as text. Each group in itemInfos also carries its own totalPrice
     * and shippingFee, and nothing here checks that they add up.
     */
    private String totalPrice;
    /**
     * getButtons hands out this same map, not a copy, so a change made through it is seen by the
     * bean. Calling get with a key that is absent returns null.
     */
    private HashMap<String, String> buttons;
    private ConsigneeInfoBean consigneeInfo;
    private ExpressBean express;
    /**
     * Has no initial value, so getItemInfos returns null unless it has been filled.
     */
    private List<OrderInfosBean> itemInfos;

    public String getStatusDesc() {
        return statusDesc;
    }

    public String getPayId() {
        return payId;
    }

    public String getBuyerRemark() {
        return buyerRemark;
    }

    public String getPayTime() {
        return payTime;
    }

    public String getPayMethod() {
        return payMethod;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public HashMap<String, String> getButtons() {
        return buttons;
    }

    public ConsigneeInfoBean getConsigneeInfo() {
        return consigneeInfo;
    }

    public ExpressBean getExpress() {
        return express;
    }

    public List<OrderInfosBean> getItemInfos() {
        return itemInfos;
    }

    /**
     * Who receives the parcel, with each part kept as display text.
     */
    public static class ConsigneeInfoBean {
        private String name;
        private String phone;
        private String address;

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getAddress() {
            return address;
        }
    }

    /**
     * The shipping company and the tracking number.
     */
    public static class ExpressBean {
        private String company;
        private String identity;

        public String getCompany() {
            return company;
        }

        public String getIdentity() {
            return identity;
        }
    }

    /**
     * Differs from OrderListBean's OrderInfosBean of the same simple name. This one carries the
     * group's own fees, time and points, and a ShopInfoBean in place of a shop name and link.
     */
    public static class OrderInfosBean {
        private String orderId;
        private String shippingFee;
        private String totalPrice;
        private String orderTime;
        private ShopInfoBean shopInfo;
        private List<SkuInfoBean> skuInfo;
        private List<PointBean> point;
        /**
         * Same type as a list row's pintuanInfo, so the progress text reads the same on both
         * screens.
         */
        private OrderListBean.OrdersBean.ListBean.PintuanInfoBean pintuanInfo;

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getShippingFee() {
            return shippingFee;
        }

        public String getTotalPrice() {
            return totalPrice;
        }

        public String getOrderTime() {
            return orderTime;
        }

        public ShopInfoBean getShopInfo() {
            return shopInfo;
        }

        public List<SkuInfoBean> getSkuInfo() {
            return skuInfo;
        }

        public List<PointBean> getPoint() {
            return point;
        }

        public OrderListBean.OrdersBean.ListBean.PintuanInfoBean getPintuanInfo() {
            return pintuanInfo;
        }

        /**
         * Wraps the shop name in an object. The list's group holds shopName directly and adds
         * shopLink beside it.
         */
        public static class ShopInfoBean {
            private String shopName;

            public String getShopName() {
                return shopName;
            }
        }

        /**
         * A SKU as the order list has it, with the link to its refund and its distribution policy.
         */
        public static class SkuInfoBean extends OrderListBean.OrdersBean.ListBean.OrderInfosBean.SkuInfoBean {
            /**
             * Added to every field and getter of the list's SKU, including setLink. Being a
             * subtype, this SKU can stand wherever the list's SKU type is expected.
             */
            private String refundLink;
            private String distributionPolicy;

            public String getRefundLink() {
                return refundLink;
            }

            public String getDistributionPolicy() {
                return distributionPolicy;
            }
        }

        /**
         * One line of points of the group, shown as "name：value".
         */
        public static class PointBean {
            /**
             * Both parts are separate text. Joining them with the full-width colon is left to
             * wherever the line is shown.
             */
            private String name;
            private String value;

            public String getName() {
                return name;
            }

            public String getValue() {
                return value;
            }
        }
    }
}
