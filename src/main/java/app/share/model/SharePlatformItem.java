package app.share.model;

import com.youku.share.sdk.shareinterface.ShareInfo;

/**
 * One share platform as the share panels show it: the platform's id and how its button looks.
 */
public class SharePlatformItem {

    /** The open platform a tap on the button shares to. */
    public ShareInfo.SHARE_OPENPLATFORM_ID platformId;
    /** The button's name and icon. */
    public Info info;

    public SharePlatformItem(ShareInfo.SHARE_OPENPLATFORM_ID platformId, Info info) {
        this.platformId = platformId;
        this.info = info;
    }

    /** A platform button's look: its name, and its icon as a drawable or as an icon-font code. */
    public static class Info {
        public String name;
        /** Drawable resource of the icon; 0 when the icon is drawn from the icon font. */
        public int iconRes;
        /** The icon-font code of the icon; 0 when there is none. */
        public int iconTextRes;

        public Info(String name, int iconRes, int iconTextRes) {
            this.name = name;
            this.iconRes = iconRes;
            this.iconTextRes = iconTextRes;
        }
    }
}
