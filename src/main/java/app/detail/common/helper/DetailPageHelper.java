package app.detail.common.helper;

import app.common.helpers.MiscUtils;
import app.detail.activity.ActivityData2;
import app.detail.anim.ConfigManager2;

import com.youku.style.StyleVisitor;

/**
 * Detail page actions and values the page's cards share: the report (complaint) page, the title of
 * a home screen shortcut, and the share panel colours of the page's atmosphere.
 */
public class DetailPageHelper {

    /** The title a shortcut to this page gets; empty uses the shared title. */
    public static String shortcutTitle;

    /** Opens the report page of the playing video (the player page handles the request). */
    public static void handleComplaintAction(ActivityData2 host) {
        if (host == null || host.getPropertyProvider() == null || host.getPropertyProvider().getPlayerEventBus() == null) {
            return;
        }
        MiscUtils.postEvent("kubus://detail/request/request_show_detail_report_page", host.getPropertyProvider().getPlayerEventBus());
    }

    public static int getShareTextColor() {
        return getStyleColor("sceneTitleColor");
    }

    public static int getShareBgColor() {
        return getStyleColor("sceneBgColor");
    }

    public static int getShareDivColor() {
        return getStyleColor("sceneSeparatorColor");
    }

    public static int getShareBtnTextColor() {
        return getStyleColor("sceneThemeColor");
    }

    /** The atmosphere's colour for the key; 0 without an atmosphere. */
    private static int getStyleColor(String key) {
        StyleVisitor style = ConfigManager2.getInstance().getStyleProvider();
        return style == null ? 0 : style.getStyleColor(key);
    }
}
