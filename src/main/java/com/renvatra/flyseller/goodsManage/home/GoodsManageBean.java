package com.renvatra.flyseller.goodsManage.home;

import java.util.List;

/**
 * A page of the shop's goods of one state, type and group, with the cursor of the next page, the
 * shop's groups (the first one, "全部商品", stands for all goods) and the goods counts of the three
 * states.
 */
public class GoodsManageBean {

    private List<ListBean> list;
    private String wp;
    private boolean isEnd;
    private List<GroupsBean> groups;
    private int onSaleCount;
    private int saleOutCount;
    private int offSaleCount;

    public List<ListBean> getList() {
        return list;
    }

    public String getWp() {
        return wp;
    }

    public boolean isIsEnd() {
        return isEnd;
    }

    public List<GroupsBean> getGroups() {
        return groups;
    }

    public int getOnSaleCount() {
        return onSaleCount;
    }

    public int getSaleOutCount() {
        return saleOutCount;
    }

    public int getOffSaleCount() {
        return offSaleCount;
    }

    /**
     * One goods row: prices as yuan strings, the link that opens its detail, and whether the
     * seller has ticked it for a batch operation.
     */
    public static class ListBean {
        private String itemId;
        private String name;
        private String image;
        private String price;
        private String marketPrice;
        private int quantity;
        private int sales;
        private String link;
        private boolean selected;

        public String getItemId() {
            return itemId;
        }

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }

        public String getPrice() {
            return price;
        }

        public String getMarketPrice() {
            return marketPrice;
        }

        public int getQuantity() {
            return quantity;
        }

        public int getSales() {
            return sales;
        }

        public String getLink() {
            return link;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }

    public static class GroupsBean {
        private int groupId;
        private String name;
        private boolean selected;

        public int getGroupId() {
            return groupId;
        }

        public String getName() {
            return name;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
