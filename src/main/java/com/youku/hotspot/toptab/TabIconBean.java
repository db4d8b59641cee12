/*
 * Serializable icon settings for a tab, with normal and selected states plus tablet variants of
 * each. Every state gives an image, a size and left and right margins.
 */
package com.youku.hotspot.toptab;

import java.io.Serializable;

public class TabIconBean implements Serializable {
    public IconBean normal;
    public IconBean selected;
    public IconBean normalPad;
    public IconBean selectedPad;

    /**
     * TopTabBean.fillTabIcon fills these fields with a fixed 80 by 45 size and 10 margins when
     * only icon URLs are given.
     */
    public static class IconBean implements Serializable {
        public int iconLeftMarin;
        public int iconRightMargin;
        public int iconHeight;
        public int iconWidth;
        /**
         * Left null unless the JSON supplies it or fillTabIcon sets it from a URL.
         */
        public String iconImg;

        @Override
        public String toString() {
            return "IconBean{" +
                    "iconImg='" + iconImg + '\'' +
                    ", iconWidth=" + iconWidth +
                    ", iconHeight=" + iconHeight +
                    ", iconLeftMarin=" + iconLeftMarin +
                    ", iconRightMargin=" + iconRightMargin +
                    '}';
        }
    }
}
