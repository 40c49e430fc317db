/*
 * Serializable list of titled items, each with a title, an image and a url; HelpList reuses this
 * shape.
 */
package com.calrodex.stock.bean;

import java.io.Serializable;
import java.util.List;

public class ExplainList implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Null until it is set, and the getter returns it as it is.
     */
    private List<Item> lists;

    /**
     * Hands out the stored list itself, so changes made to it change this object.
     */
    public List<Item> getLists() {
        return lists;
    }

    public void setLists(List<Item> lists) {
        this.lists = lists;
    }

    /**
     * One titled page: an explained race (with its icon) or a help article.
     */
    public static class Item implements Serializable {
        /**
         * A fixed serialVersionUID keeps stored items readable as long as the fields stay
         * compatible.
         */
        private static final long serialVersionUID = 1L;
        private String title;
        private String img;
        private String url;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
