package com.youku.android.youkusetting.entity;

/**
 * One row of the settings list: its id, title and tips, the layout type that picks its holder,
 * and how the row behaves.
 */
public class SettingItem {
    public int itemID;
    public String itemName;
    public String tips;
    public int uiType;
    public Config config;

    public static class Config {
        /** Url opened when the row is tapped. */
        public String nav;
        public boolean needLogin;
        public boolean hasRightArrow;
        public boolean hasCheckBox;
        public boolean hasDivide;
        public int divideMarginLeft;
        public String arg1;
        public String spm;
    }
}
