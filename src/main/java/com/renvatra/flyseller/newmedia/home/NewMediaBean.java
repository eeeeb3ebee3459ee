package com.renvatra.flyseller.newmedia.home;

import java.util.List;

/**
 * One page of new-media articles with the wp cursor and isEnd, and the tags shown above the list.
 */
public class NewMediaBean {

    private String wp;
    private boolean isEnd;
    private List<ListBean> list;
    private List<TagsBean> tags;

    public String getWp() {
        return wp;
    }

    public boolean isIsEnd() {
        return isEnd;
    }

    public List<ListBean> getList() {
        return list;
    }

    public List<TagsBean> getTags() {
        return tags;
    }

    /**
     * One article: profit holds up to three distribution profit texts.
     */
    public static class ListBean {
        private String title;
        private String date;
        private String desc;
        private String icon;
        private String link;
        private List<String> profit;

        public String getTitle() {
            return title;
        }

        public String getDate() {
            return date;
        }

        public String getDesc() {
            return desc;
        }

        public String getIcon() {
            return icon;
        }

        public String getLink() {
            return link;
        }

        public List<String> getProfit() {
            return profit;
        }
    }

    /**
     * A tag; isSelected marks the one the list is filtered by.
     */
    public static class TagsBean {
        private String tagId;
        private String name;
        private boolean isSelected;

        public String getTagId() {
            return tagId;
        }

        public String getName() {
            return name;
        }

        public boolean isIsSelected() {
            return isSelected;
        }
    }
}
