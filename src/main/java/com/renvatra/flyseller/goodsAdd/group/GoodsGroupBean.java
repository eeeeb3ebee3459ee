/*
 * Lists the shop's goods groups; id, name and checked can be set, while itemCount is read-only.
 */
package com.renvatra.flyseller.goodsAdd.group;

import java.util.List;

/**
 * The shop's goods groups; checked marks the groups that the item asked about belongs to.
 */
public class GoodsGroupBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String groupId;
        private String name;
        /**
         * An int with no setter, so it reads 0 when the data leaves it out.
         */
        private int itemCount;
        /**
         * Starts false, so a group is unchecked until the data or setChecked says otherwise.
         */
        private boolean checked;

        public String getGroupId() {
            return groupId;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getItemCount() {
            return itemCount;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
