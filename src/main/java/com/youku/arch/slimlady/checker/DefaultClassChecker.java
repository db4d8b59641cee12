package com.youku.arch.slimlady.checker;

import android.content.Context;
import android.content.SharedPreferences;

import app.context.AppContext;
import app.daldefen.callback.ConfigCallback;

/**
 * The unused-class check runs once per app version: prepare() says whether this version still
 * needs it, markChecked() records that it ran.
 */
public class DefaultClassChecker implements ConfigCallback {

    private static final String PREFS = "daldefen";
    private static final String KEY_CHECKED_VERSION = "checked_version";

    public final Context context;
    public boolean needCheck;

    public DefaultClassChecker(Context context) {
        this.context = context;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public void prepare() {
        needCheck = prefs().getLong(KEY_CHECKED_VERSION, -1L) != AppContext.getVersionCode();
    }

    public void markChecked() {
        needCheck = false;
        prefs().edit().putLong(KEY_CHECKED_VERSION, AppContext.getVersionCode()).apply();
    }
}
