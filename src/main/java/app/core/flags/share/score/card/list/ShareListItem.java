package app.core.flags.share.score.card.list;

import com.youku.share.sdk.shareinterface.ShareInfo;

/**
 * An entry of the score share page's platform row: the platform (UNDEFINED: save the picture to
 * the phone), its name and its icon, a drawable (imageResId) or an icon-font glyph (iconFontResId).
 */
public class ShareListItem {
    public final ShareInfo.SHARE_OPENPLATFORM_ID platformId;
    public final int imageResId;
    public final String name;
    public final int iconFontResId;

    public ShareListItem(ShareInfo.SHARE_OPENPLATFORM_ID platformId, int imageResId, String name, int iconFontResId) {
        this.platformId = platformId;
        this.imageResId = imageResId;
        this.name = name;
        this.iconFontResId = iconFontResId;
    }
}
