package com.youku.osfeature.utils;

import android.content.Context;
import android.content.SharedPreferences;

import app.context.AppContext;

/**
 * What the home-screen widgets keep between refreshes ("yk_widget" preferences): the scheme and
 * title of the video the continue-watching widget opens.
 */
public class YkWidgetStore {
    private static final String PREFS = "yk_widget";
    private static final String KEY_CONTINUE_SCHEME = "continue_widget_scheme";
    private static final String KEY_CONTINUE_TITLE = "continue_widget_title";

    private static SharedPreferences prefs() {
        return AppContext.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void saveContinueWidgetScheme(String scheme) {
        prefs().edit().putString(KEY_CONTINUE_SCHEME, scheme).apply();
    }

    public static void saveContinueWidgetTitle(String title) {
        prefs().edit().putString(KEY_CONTINUE_TITLE, title).apply();
    }

    /** The saved scheme, or null when none was saved. */
    public static String getContinueWidgetScheme() {
        return prefs().getString(KEY_CONTINUE_SCHEME, null);
    }

    /** The saved title, or null when none was saved. */
    public static String getContinueWidgetTitle() {
        return prefs().getString(KEY_CONTINUE_TITLE, null);
    }
}
