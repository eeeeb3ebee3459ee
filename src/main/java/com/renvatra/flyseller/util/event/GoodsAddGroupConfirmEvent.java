package com.renvatra.flyseller.util.event;

import java.util.List;

/**
 * 分组 确认后，把选中的分组带回商品编辑页
 */
public class GoodsAddGroupConfirmEvent {

    public List<String> groupIds;
    /**
     * The chosen groups' names run together.
     */
    public String groupName;

    public GoodsAddGroupConfirmEvent(List<String> groupIds, String groupName) {
        this.groupIds = groupIds;
        this.groupName = groupName;
    }

    /**
     * The chosen group ids as they travel in the group screen's "groupIds" extra.
     */
    public static class GroupIdBean {
        private List<String> groupIds;

        public List<String> getGroupIds() {
            return groupIds;
        }

        public void setGroupIds(List<String> groupIds) {
            this.groupIds = groupIds;
        }
    }
}
