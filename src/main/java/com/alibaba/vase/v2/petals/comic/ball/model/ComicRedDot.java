/*
 * Holds red-dot entries in item order, each with a flag, menu type and view object id. The
 * presenter looks an entry up by menu position when it reports a tap.
 */
package com.alibaba.vase.v2.petals.comic.ball.model;

import java.io.Serializable;
import java.util.List;

public class ComicRedDot implements Serializable {

    private List<ComicRedDotItem> items;

    public List<ComicRedDotItem> getItems() {
        return items;
    }

    public void setItems(List<ComicRedDotItem> items) {
        this.items = items;
    }

    public static class ComicRedDotItem implements Serializable {
        private String menuType;
        /**
         * Taken from the item's reddot extra; it is 0 when the value is missing or is not an
         * Integer.
         */
        private int reddot;
        private String viewObjectId;

        public String getMenuType() {
            return menuType;
        }

        public int getReddot() {
            return reddot;
        }

        public String getViewObjectId() {
            return viewObjectId;
        }

        public void setMenuType(String menuType) {
            this.menuType = menuType;
        }

        public void setReddot(int reddot) {
            this.reddot = reddot;
        }

        public void setViewObjectId(String viewObjectId) {
            this.viewObjectId = viewObjectId;
        }
    }
}
