package com.renvatra.flyseller.assets.waitdistributecash;

import com.jalrodex.common.bean.PageBean;
import com.renvatra.flyseller.assets.accept.AssetsAcceptDetailBean;

/**
 * One page of the distributors' withdrawals waiting for the seller.
 */
public class WaitDistributeCashBean extends PageBean<WaitDistributeCashBean.ListBean> {

    /**
     * One withdrawal: the distributor, amount and account, and when it was asked for.
     */
    public static class ListBean extends AssetsAcceptDetailBean {
        private String withdrawId;
        private String time;

        public String getWithdrawId() {
            return withdrawId;
        }

        public String getTime() {
            return time;
        }
    }
}
