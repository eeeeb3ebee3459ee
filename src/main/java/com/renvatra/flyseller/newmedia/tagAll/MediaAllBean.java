package com.renvatra.flyseller.newmedia.tagAll;

import com.jalrodex.common.bean.PageBean;

import java.util.List;

/**
 * One page of tag categories with the wp cursor and isEnd; each category lists its tags.
 */
public class MediaAllBean extends PageBean<MediaAllBean.ListBean> {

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
         * A tag; isAdded marks one that is among the seller's own tags.
         */
        public static class TagsBean {
            private String tagId;
            private String name;
            private boolean isAdded;

            public String getTagId() {
                return tagId;
            }

            public String getName() {
                return name;
            }

            public boolean isIsAdded() {
                return isAdded;
            }
        }
    }
}
