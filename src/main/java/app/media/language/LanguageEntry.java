package app.media.language;

/**
 * A language a video can be cached in: its numeric id (as the download settings store it), its
 * code and its display name. entries holds the languages known without the server's list; the
 * first one is the default.
 */
public class LanguageEntry {

    public final int id;
    public final String code;
    public final String name;

    public LanguageEntry(int id, String code, String name) {
        this.id = id;
        this.code = code;
        this.name = name;
    }

    public static final LanguageEntry[] entries = {
            new LanguageEntry(1, "guoyu", "国语"),
            new LanguageEntry(2, "yue", "粤语"),
            new LanguageEntry(3, "en", "英语"),
            new LanguageEntry(4, "ja", "日语"),
            new LanguageEntry(5, "kr", "韩语"),
    };

    /** The languages by the preference index (cachepreferlanguage); the same list as entries. */
    public static final LanguageEntry[] LANGUAGES = entries;
}
