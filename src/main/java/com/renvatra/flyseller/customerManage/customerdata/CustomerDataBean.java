package com.renvatra.flyseller.customerManage.customerdata;

import java.util.List;

/**
 * A customer's data: avatar, name, phone, what they spent and how many orders they made, and
 * entries (their orders by status) that open their own links. A distributor's data adds to it.
 */
public class CustomerDataBean {
    private String avatar;
    private String name;
    private String phone;
    private String consumeAmount;
    private int totalOrderCount;
    private List<ListBean> list;

    public String getAvatar() {
        return avatar;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getConsumeAmount() {
        return consumeAmount;
    }

    public int getTotalOrderCount() {
        return totalOrderCount;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One entry: its icon, its text and the flylamp:// link it opens.
     */
    public static class ListBean {
        private String icon;
        private String desc;
        private String link;

        public String getIcon() {
            return icon;
        }

        public String getDesc() {
            return desc;
        }

        public String getLink() {
            return link;
        }
    }
}
