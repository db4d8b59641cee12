package app.detail.tab;

/**
 * The prefs file a tab's corner mark keeps its display record in, per show or video id.
 */
public class RightCornerSpKey {
    public static final String PREFIX = "detail_base_tab_right_corner_";

    public static String build(String recordId) {
        return PREFIX + (recordId == null ? "" : recordId);
    }
}
