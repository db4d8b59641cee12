package app.search.sdk.util;

import android.content.Context;

import app.core.net.util.NetworkUtils;
import app.core.resource.utils.ThemeManager2;
import app.core.ui.api.toast.ToastUtil;
import app.fold.util.DisplayUtils;
import common.collection.ListUtils;

/**
 * Small page helpers of the search result cards: screen width, theme token colours, the network
 * check with its tip, and the double-tap guard on clicks.
 */
public class LivePageView {

    public static int getScreenWidth(Context context) {
        return DisplayUtils.getScreenWidth(context);
    }

    /** The colour of a theme token (e.g. "ykn_primaryInfo") in the current theme. */
    public static int getTokenColor(String token) {
        return ThemeManager2.getColor(token);
    }

    public static boolean hasInternet() {
        return NetworkUtils.isNetworkAvailable();
    }

    public static void showTips(int resId) {
        ToastUtil.showToast(resId);
    }

    /** False for a click that follows the previous one too closely. */
    public static boolean checkClickEvent() {
        return ListUtils.canClick();
    }
}
