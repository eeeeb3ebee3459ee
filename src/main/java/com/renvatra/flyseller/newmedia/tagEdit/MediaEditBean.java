package com.renvatra.flyseller.newmedia.tagEdit;

import java.util.List;

/**
 * The seller's own tags (mine, the first one pinned) and the hot tag categories to add from.
 */
public class MediaEditBean {

    private List<MineBean> mine;
    private List<HotBean> hot;

    public List<MineBean> getMine() {
        return mine;
    }

    public List<HotBean> getHot() {
        return hot;
    }

    public static class MineBean {
        private String tagId;
        private String name;

        public String getTagId() {
            return tagId;
        }

        public String getName() {
            return name;
        }
    }

    public static class HotBean {
        private String name;
        private List<TagsBean> tags;

        public String getName() {
            return name;
        }

        public List<TagsBean> getTags() {
            return tags;
        }

        /**
         * A hot tag, with the same fields as one of mine.
         */
        public static class TagsBean extends MineBean {
        }
    }
}
