/*
 * Carries the text and image blocks of a goods description back to the goods edit screen as one
 * event, whose receiver reads the public list field; TextPicBean stands both for one block and,
 * with its own list set, for the whole sequence passed as an extra.
 */
package com.renvatra.flyseller.util.event;

import java.util.List;

/**
 * 图文描述 完成后，把图文内容带回商品编辑页
 */
public class GoodsAddTextPicConfirmEvent {

    public List<TextPicBean> list;

    /**
     * Keeps the given list reference as it is, so a later change to that list shows in the event.
     */
    public GoodsAddTextPicConfirmEvent(List<TextPicBean> list) {
        this.list = list;
    }

    /**
     * One block, "text" or "image" (ar: the image's width over its height). As the editor's
     * "content" extra, a bean whose list holds the blocks.
     */
    public static class TextPicBean {
        private String type;
        private String text;
        /**
         * Kept apart from text, so a block can hold a hint and its entered text at once.
         */
        private String textHint;
        private String image;
        private String imagePath;
        private float ar;
        /**
         * Set only on the container bean that carries the blocks; the blocks themselves leave it
         * unset.
         */
        private List<TextPicBean> list;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getTextHint() {
            return textHint;
        }

        public void setTextHint(String textHint) {
            this.textHint = textHint;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getImagePath() {
            return imagePath;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public float getAr() {
            return ar;
        }

        public void setAr(float ar) {
            this.ar = ar;
        }

        public List<TextPicBean> getList() {
            return list;
        }

        public void setList(List<TextPicBean> list) {
            this.list = list;
        }
    }
}
