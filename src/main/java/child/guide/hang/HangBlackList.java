/*
 * Holds the comma-separated ids of closed pendants, read from preferences and cut to the last 100
 * characters.
 */
package child.guide.hang;

import app.video.child.core.prefs.ChildPrefsManager;

/**
 * 吊坠弹窗 黑名单
 */
public class HangBlackList {
    public static String hangIds;

    public static void loadBlackList(boolean forceReload) {
        // Reads only when forced or not yet loaded; a stored 130-character string keeps characters
        // 30 onward, and a null value becomes empty.
        if (forceReload || hangIds == null) {
            String string = ChildPrefsManager.getInstance().getPreferences().getString("yk_child_guide_hang_ids_black_list", "");
            int length = string == null ? 0 : string.length();
            if (length > 100) {
                string = string.substring(length - 100);
            }
            hangIds = string == null ? "" : string;
        }
    }
}
