package com.renvatra.flyseller.newmedia.tagSearch;

import com.renvatra.flyseller.newmedia.tagAll.MediaAllBean;

import java.util.List;

/**
 * The tags that match a keyword, grouped by category.
 */
public class MediaSearchBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String name;
        private List<TagsBean> tags;

        public String getName() {
            return name;
        }

        public List<TagsBean> getTags() {
            return tags;
        }

        /**
         * A matching tag; hideLine and lastItem are set by the adapter for the row's divider.
         */
        public static class TagsBean extends MediaAllBean.ListBean.TagsBean {
            private boolean hideLine;
            private boolean lastItem;

            public boolean isHideLine() {
                return hideLine;
            }

            public void setHideLine(boolean hideLine) {
                this.hideLine = hideLine;
            }

            public void setLastItem(boolean lastItem) {
                this.lastItem = lastItem;
            }
        }
    }
}
