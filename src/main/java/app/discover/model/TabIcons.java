/*
 * Holds a tab's icons for the selected and normal states, each with a separate pad variant, as
 * IconInfo values built from server icon beans. Any of the four fields stays null until it is set.
 */
package app.discover.model;

import com.youku.hotspot.toptab.TabIconBean;

/**
 * 标签 tab 图标信息
 */
public class TabIcons {
    public IconInfo selected;
    public IconInfo selectedPad;
    public IconInfo normal;
    public IconInfo normalPad;

    public static class IconInfo {
        public String imageUrl;
        public int width;
        public int height;
        public int leftMargin;
        public int rightMargin;

        /**
         * bean must be non-null; the image URL, the size and both margins are copied field by
         * field.
         */
        public static IconInfo fromBean (TabIconBean.IconBean bean) {
            IconInfo icon = new IconInfo();
            icon.imageUrl = bean.iconImg;
            icon.width = bean.iconWidth;
            icon.height = bean.iconHeight;
            icon.leftMargin = bean.iconLeftMarin;
            icon.rightMargin = bean.iconRightMargin;
            return icon;
        }

        /**
         * Labels use the bean's field names, not this class's field names.
         */
        @Override
        public String toString() {
            return "IconBean{" +
                    "iconImg='" + imageUrl + '\'' +
                    ", iconWidth=" + width +
                    ", iconHeight=" + height +
                    ", iconLeftMarin=" + leftMargin +
                    ", iconRightMargin=" + rightMargin +
                    '}';
        }
    }
}
