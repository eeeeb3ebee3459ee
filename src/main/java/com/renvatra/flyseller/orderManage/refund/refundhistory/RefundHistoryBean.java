package com.renvatra.flyseller.orderManage.refund.refundhistory;

import java.util.ArrayList;
import java.util.List;

/**
 * A refund's negotiation: its status (1 applied, 2 cancelled, 3 refunded, 4 refunding, 5 ended,
 * 6 refused), when it is accepted by itself (expireTime, seconds), the actions offered to the
 * seller (buttons: "accept", "refuse") and its steps, the customer's (type 1) and the seller's
 * (type 2).
 */
public class RefundHistoryBean {

    private int status;
    private long expireTime;
    private List<String> buttons;
    private List<RefundInfosBean> refundInfos;

    public int getStatus() {
        return status;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public List<String> getButtons() {
        return buttons;
    }

    public List<RefundInfosBean> getRefundInfos() {
        return refundInfos;
    }

    public static class RefundInfosBean {
        private int type;
        private String title;
        private String time;
        private String desc;
        private ArrayList<String> images;

        public int getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getTime() {
            return time;
        }

        public String getDesc() {
            return desc;
        }

        public ArrayList<String> getImages() {
            return images;
        }
    }
}
