package com.ali.comic.baseproject.third;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import app.core.AppEnvironment;

import com.taobao.android.nav.Nav;

/**
 * The comic module's view of its host app: whether it runs inside the video app, and opening the
 * host's pages by url.
 */
public class ConfigManager {

    /** The comic module runs inside the video app (channel "yk"). */
    public static boolean F() {
        return AppEnvironment.getInstance().isYk();
    }

    /** Opens the host app's page at url, with the extras when given. */
    public static void H(Context context, String url, Bundle extras) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Nav nav = new Nav(context);
        if (extras != null) {
            nav.withExtras(extras);
        }
        nav.toUri(url);
    }

    /** Opens the host app's page at url (the same as H), with the extras when given. */
    public static void openUrl(Context context, String url, Bundle extras) {
        H(context, url, extras);
    }

    /** Opens the page of a comic item's action (its value); nothing without one. */
    public static void openAction(android.app.Activity activity, com.ali.comic.baseproject.data.entity.ComicAction action) {
        if (action != null) {
            H(activity, action.value, null);
        }
    }

    /** The app is a debug build. */
    public static boolean isDebug() {
        return app.core.debug.api.config.DebugConfig.isDebug();
    }

    /** Opens the host app's feedback page, with the params (book and chapter ids) as its query. */
    public static void openReportPage(android.app.Activity activity, java.util.Map<String, String> params) {
        if (activity == null) {
            return;
        }
        android.net.Uri.Builder uri = android.net.Uri.parse("youku://feedback").buildUpon();
        if (params != null) {
            for (java.util.Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getValue() != null) {
                    uri.appendQueryParameter(entry.getKey(), entry.getValue());
                }
            }
        }
        new Nav(activity).toUri(uri.build().toString());
    }

    /**
     * A count as shown on comic pages: "" below minCount (the page then shows none), the plain
     * number below 10,000, else in 万 (10,000) or 亿 (100,000,000) with up to decimals decimals,
     * e.g. 12,345 with 2 gives "1.23万".
     */
    public static String formatCount(long count, int minCount, int decimals) {
        if (count < minCount) {
            return "";
        }
        if (count < 10000L) {
            return String.valueOf(count);
        }
        StringBuilder pattern = new StringBuilder("0");
        if (decimals > 0) {
            pattern.append('.');
            for (int i = 0; i < decimals; i++) {
                pattern.append('#');
            }
        }
        java.text.DecimalFormat format = new java.text.DecimalFormat(pattern.toString());
        format.setRoundingMode(java.math.RoundingMode.HALF_UP);
        if (count < 100000000L) {
            return format.format(count / 10000d) + "\u4E07";
        }
        return format.format(count / 100000000d) + "\u4EBF";
    }
}
