/*
 * Keeps the app-install check settings (an on/off flag, an interval and an app-list string) in a
 * single enum instance. The constructor loads them from private SharedPreferences, with defaults
 * of "0", 90 and empty. registerOrangeListener passes a listener to OrangeConfigImpl.a.k for the
 * namespace. When the listener's callback runs, it reads the map from OrangeConfigImpl.a.h,
 * normalises each value, updates the public fields and writes the same values back to the
 * preferences, so the next start loads what the last update delivered.
 */
package com.youku.phone.idletask;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import app.sdk.orange.OrangeConfigListener;
import app.context.AppContext;
import app.logging.core.Logger2;

import com.taobao.orange.OrangeConfigImpl;

import java.util.Map;

/**
 * Being the only enum constant, instance is built when the class initialises, so AppContext must
 * already return a context by then.
 */
public enum CheckAppInstallConfig {
    instance;

    private static final String ORANGE_KEY_OPEN_CHECK = "openCheck";
    private static final String ORANGE_KEY_CHECK_INTERVAL = "checkInterval";
    private static final String ORANGE_KEY_APP_LIST = "appList";
    public static final String ORANGE_NAME_SPACE = "CheckAppInstallConfig";
    public static final String FALSE = "0";
    public static final String TRUE = "1";
    public static final String TAG = "CheckAppInstall";

    /**
     * Holds FALSE when missing or empty, but any other non-empty remote string is stored
     * unchanged, not only TRUE.
     */
    public String openCheck;
    public int checkInterval;
    public String appList;

    CheckAppInstallConfig() {
        SharedPreferences sp = AppContext.getAppContext()
                .getSharedPreferences(ORANGE_NAME_SPACE, Context.MODE_PRIVATE);
        openCheck = sp.getString(ORANGE_KEY_OPEN_CHECK, FALSE);
        checkInterval = sp.getInt(ORANGE_KEY_CHECK_INTERVAL, 90);
        appList = sp.getString(ORANGE_KEY_APP_LIST, "");
        if (Logger2.enabled) {
            Log.e(TAG, "********* 初始化完毕 *********");
            Log.e(TAG, "openCheck: " + openCheck);
            Log.e(TAG, "checkInterval: " + checkInterval);
            Log.e(TAG, "appList: " + appList);
        }
    }

    public void registerOrangeListener() {
        OrangeConfigImpl.a.k(new String[]{ORANGE_NAME_SPACE}, new OrangeConfigListener() {
            @Override
            public void onConfigUpdate(String namespace, boolean isFromCache) {
                Map<String, String> data = OrangeConfigImpl.a.h(ORANGE_NAME_SPACE);
                String openCheckStr = data.get(ORANGE_KEY_OPEN_CHECK);
                String checkIntervalStr = data.get(ORANGE_KEY_CHECK_INTERVAL);
                String appListStr = data.get(ORANGE_KEY_APP_LIST);

                SharedPreferences.Editor editor = AppContext.getAppContext()
                        .getSharedPreferences(ORANGE_NAME_SPACE, Context.MODE_PRIVATE)
                        .edit();
                // A missing key and an empty string both turn the check off, even if it was on
                // before.
                if (TextUtils.isEmpty(openCheckStr)) {
                    openCheck = FALSE;
                } else {
                    openCheck = openCheckStr;
                }
                editor.putString(ORANGE_KEY_OPEN_CHECK, openCheck);
                if (TextUtils.isEmpty(checkIntervalStr)) {
                    checkInterval = 90;
                } else {
                    // A non-numeric value such as "90d" falls back to 90; zero and negative
                    // numbers parse fine and are kept as they are.
                    try {
                        checkInterval = Integer.parseInt(checkIntervalStr);
                    } catch (Throwable t) {
                        checkInterval = 90;
                    }
                }
                editor.putInt(ORANGE_KEY_CHECK_INTERVAL, checkInterval);
                if (TextUtils.isEmpty(appListStr)) {
                    appList = "";
                } else {
                    appList = appListStr;
                }
                editor.putString(ORANGE_KEY_APP_LIST, appList);
                // apply writes in the background, but the fields above already hold the new
                // values, so readers in this process see them at once.
                editor.apply();

                if (Logger2.enabled) {
                    Log.e(TAG, "********* Orange更新 *********");
                    Log.e(TAG, "openCheck: " + openCheck);
                    Log.e(TAG, "checkInterval: " + checkInterval);
                    Log.e(TAG, "appList: " + appList);
                }
            }
        }, true);
    }
}
