package app.player.helpers;

/**
 * Mutable holder for one stream's fields. Helpers here match streams by code and by name.
 */
public final class StreamInfo implements Comparable {
    public String backupTag;
    public String category;
    public String group;
    public int code;
    public int level;
    public String title;
    public String name;
    public String shortName;
    public String subtitle;
    /**
     * sortKey, rank and order start at -1 until set.
     */
    public int sortKey = -1;

    @Deprecated
    public StreamInfo(int code, String title, String name, String shortName, String subtitle, int sortKey) {
        this.code = code;
        this.title = title;
        this.name = name;
        this.shortName = shortName;
        this.subtitle = subtitle;
        this.sortKey = sortKey;
        // This constructor sets group and category to empty strings rather than null, and leaves
        // level at 0.
        group = "";
        category = "";
    }

    @Override
    public int compareTo(Object obj) {
        return (StreamInfo) obj != null ? 0 : -1;
    }

    public StreamInfo(int code, String group, String category, String title, String name, String shortName, String subtitle, int sortKey, String sourceTag, int level, String extraLabel) {
        this.code = code;
        this.group = group;
        this.category = category;
        this.title = title;
        this.name = name;
        this.shortName = shortName;
        this.subtitle = subtitle;
        this.sortKey = sortKey;
        // extra and tag come from extraLabel and sourceTag. backupTag, backupLabel, sourceKey and
        // sourceValue are not set here.
        this.extra = extraLabel;
        this.level = level;
        this.tag = sourceTag;
    }

    public long rank = -1;
    public int order = -1;
    public String backupLabel;
    public String tag;
    public String extra;
    /** The quality's slogan, shown under its title in the quality list. */
    public String slogan;
    /** The corner badge text shown on this quality's row (e.g. a VIP mark), empty when none. */
    public String cornerTag;

    public String sourceValue;
    public String sourceKey;
}
