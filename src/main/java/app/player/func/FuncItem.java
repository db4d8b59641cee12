package app.player.func;

/**
 * One entry of a player function panel (more panel, assist settings, kandan button ...) or of a
 * share panel. A function entry is keyed by {@link #type} and shows {@link #iconRes} (an iconfont
 * string) with {@link #titleRes} or {@link #title}; a share entry is keyed by {@link #platformId}
 * and shows {@link #iconRes} (a drawable), {@link #iconFontId} (an iconfont string) or
 * {@link #iconUrl}, with {@link #title}.
 */
public class FuncItem {
    /** The function code; the panels switch on it and report it. */
    public int type;
    /** The icon resource: an iconfont string for functions, a drawable for share platforms. */
    public int iconRes;
    /** The iconfont string of a share platform, 0 or less when it has none. */
    public int iconFontId;
    /** The title string resource, 0 when the title is given as {@link #title}. */
    public int titleRes;
    public String title;
    public String subTitle;
    /** A second description, shown beside {@link #subTitle} where a panel has room for it. */
    public String extraDesc;
    /** Disabled entries are shown greyed, not clickable, and are not reported. */
    public boolean enabled = true;
    /** Set where the cache entry is shown but caching this video is not allowed. */
    public boolean cacheDisabled;
    /** Whether the entry's view is currently shown in its panel; kept in step with the view. */
    public boolean visible = true;
    /** The position in its panel; panels sort ascending by it. */
    public int order;
    /** The share platform (a ShareInfo.SHARE_OPENPLATFORM_ID value); null for functions. */
    public String platformId;
    public String iconUrl;

    public FuncItem(int type, int iconRes, int titleRes) {
        this(type, iconRes, titleRes, true);
    }

    public FuncItem(int type, int iconRes, int titleRes, boolean enabled) {
        this.type = type;
        this.iconRes = iconRes;
        this.titleRes = titleRes;
        this.enabled = enabled;
    }

    public FuncItem(int type, int iconRes, String title, String subTitle, boolean enabled) {
        this.type = type;
        this.iconRes = iconRes;
        this.title = title;
        this.subTitle = subTitle;
        this.enabled = enabled;
    }

    /** A share entry with a drawable icon. */
    public FuncItem(String title, int iconRes, String platformId) {
        this.title = title;
        this.iconRes = iconRes;
        this.platformId = platformId;
    }

    /** A share entry with a drawable icon and the icon's URL. */
    public FuncItem(String title, int iconRes, String platformId, String iconUrl) {
        this(title, iconRes, platformId);
        this.iconUrl = iconUrl;
    }

    /** A share entry with an iconfont and a drawable icon; a null platform makes a blank cell. */
    public FuncItem(String platformId, int iconFontId, int iconRes, String title) {
        this.platformId = platformId;
        this.iconFontId = iconFontId;
        this.iconRes = iconRes;
        this.title = title;
    }

    /** A share entry whose icon is loaded from a URL. */
    public FuncItem(String platformId, String title, String iconUrl, String subTitle) {
        this.platformId = platformId;
        this.title = title;
        this.iconUrl = iconUrl;
        this.subTitle = subTitle;
    }
}
