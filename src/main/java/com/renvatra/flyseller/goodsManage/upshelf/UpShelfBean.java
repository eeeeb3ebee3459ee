package com.renvatra.flyseller.goodsManage.upshelf;

import com.renvatra.flyseller.goodsAdd.policy.PolicyListBean;
import com.renvatra.flyseller.goodsManage.home.GoodsManageBean;

import java.util.List;

/**
 * A distribution item's edit data: the item, its policy (null when none is set) and its SKUs with
 * their prices and distribution price ranges.
 */
public class UpShelfBean {

    private ItemInfoBean itemInfo;
    private PolicyListBean.ListBean policy;
    private List<ListBean> list;

    public ItemInfoBean getItemInfo() {
        return itemInfo;
    }

    public PolicyListBean.ListBean getPolicy() {
        return policy;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * The item's row and its state: 0 on sale, 1 sold out, 2 off shelf.
     */
    public static class ItemInfoBean extends GoodsManageBean.ListBean {
        private int status;

        public int getStatus() {
            return status;
        }
    }

    /**
     * A SKU: its id, its property values as one text, its price and range.
     */
    public static class ListBean extends com.renvatra.flyseller.goodsAdd.add.ItemInfoBean.DistributeInfoBean.SkusBean {
        private String skuId;
        private String spec;

        public String getSkuId() {
            return skuId;
        }

        public String getSpec() {
            return spec;
        }
    }
}
