package com.youku.planet.player.common.uiframework;

import android.net.Uri;
import android.text.TextUtils;

/** The query parameters of a page's link, read with defaults. */
public class BaseParam {
    public final Uri uri;

    public BaseParam(Uri uri) {
        this.uri = uri;
    }

    /** The parameter, or def when the link lacks it or it is empty. */
    public String getString(String key, String def) {
        String value = null;
        if (uri != null && uri.isHierarchical()) {
            value = uri.getQueryParameter(key);
        }
        return TextUtils.isEmpty(value) ? def : value;
    }

    /** The parameter as a number, or def when it is missing or not a number. */
    public int getInt(String key, int def) {
        String value = getString(key, null);
        if (value == null) {
            return def;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
