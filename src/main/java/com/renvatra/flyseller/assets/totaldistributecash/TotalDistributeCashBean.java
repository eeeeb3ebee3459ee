package com.renvatra.flyseller.assets.totaldistributecash;

import com.jalrodex.common.bean.PageBean;
import com.renvatra.flyseller.assets.accept.AssetsAcceptDetailBean;

import java.util.List;

/**
 * One page of the handled distribution withdrawals, with the total paid out.
 */
public class TotalDistributeCashBean extends PageBean<TotalDistributeCashBean.ListBean> {

    private String amount;

    public String getAmount() {
        return amount;
    }

    /**
     * One handled withdrawal: the distributor, amount and account, the outcome with the seller's
     * note, when it was handled and the transfer images.
     */
    public static class ListBean extends AssetsAcceptDetailBean {
        private String statusDesc;
        private String desc;
        private String time;
        private List<String> images;

        public String getStatusDesc() {
            return statusDesc;
        }

        public String getDesc() {
            return desc;
        }

        public String getTime() {
            return time;
        }

        public List<String> getImages() {
            return images;
        }
    }
}
