/*
 * Reads the Meizu OAID for the app. It first checks through ChatActionListener that the device
 * supports it, then serves the cached value while it is unexpired. Otherwise it queries the Flyme
 * OpenID content provider and refreshes the shared IdCache. It returns null when the context,
 * support or cache is missing.
 */
package com.alibaba.openid.device;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import app.common.helpers.MiscUtils;
import app.util4.CommonUtils;
import app.openid.meizu.sdk.ChatActionListener;
import app.openid.meizu.sdk.Engine;
import app.openid.meizu.sdk.IdCache;

import com.alibaba.openid.IDeviceIdSupplier;
import com.alibaba.openid.util.Logger;

/**
 * 魅族安卓设备统一标识符 SDK 提供
 */
public class MeizuDeviceIdSupplier implements IDeviceIdSupplier {

    @Override
    public String getOAID(Context context) {
        String value = null;

        if (context == null) {
            return value;
        }

        boolean support = false;
        Context application;
        // Resolve the current Application through ActivityThread, caching the reflected method
        try {
            if (CommonUtils.currentApplicationMethod == null) {
                CommonUtils.currentApplicationMethod = Class.forName("android.app.ActivityThread").getMethod("currentApplication");
                CommonUtils.currentApplicationMethod.setAccessible(true);
            }
            application = (Context) CommonUtils.currentApplicationMethod.invoke(null);
        } catch (Exception e) {
            MiscUtils.logException(e, new StringBuilder("ActivityThread:currentApplication --> "), "OpenIdHelper");
            application = null;
        }

        if (application == null) {
            support = false;
        } else {
            support = ChatActionListener.getInstance().isSupported(application, false);
        }
        Logger.d("getOAID","isSupported",support);
        if (!support) {
            return value;
        }

        ChatActionListener chatActionListener = ChatActionListener.getInstance();
        Context context1 = context.getApplicationContext();
        // The cache lives on the singleton listener. Its oaid, expireTime and code are overwritten
        // below, so later calls reuse this result.
        IdCache idCache = chatActionListener.cache;
        if (idCache == null) {
            return value;
        }
        // expireTime is compared with wall-clock milliseconds. For example, an expireTime one hour
        // ahead returns the cached oaid without touching the provider.
        if (idCache.expireTime > System.currentTimeMillis()) {
            value = idCache.oaid;
            return value;
        }
        if (!chatActionListener.isSupported(context1, true)) {
            return value;
        }
        Uri uri = Uri.parse("content://com.meizu.flyme.openidsdk/");
        Cursor cursor = null;
        try {
            // The cache's appId is passed as the selection argument. parseCursor decodes the
            // provider's row into oaid, expireTime and code.
            cursor = context1.getContentResolver().query(uri, null, null, new String[]{idCache.appId}, null);
            if (cursor != null) {
                Engine engine = ChatActionListener.parseCursor(cursor);
                value = engine.oaid;
                idCache.oaid = value;
                idCache.expireTime = engine.expireTime;
                idCache.code = engine.code;
                // Any code other than 1000 clears the cache and re-checks support, with the second
                // check passing true. The value just read is still returned.
                if (idCache.code != 1000) {
                    chatActionListener.clearCache(context1);
                    if (!chatActionListener.isSupported(context1, false)) {
                        boolean isSupport = chatActionListener.isSupported(context1, true);
                        "not support, forceQuery isSupported: ".concat(String.valueOf(isSupport));
                    }
                }
            } else if (chatActionListener.isSupported(context1, false)) {
                boolean isSupport = chatActionListener.isSupported(context1, true);
                "forceQuery isSupported : ".concat(String.valueOf(isSupport));
            }
        } catch (Exception e) {
            e.getMessage();
        } finally {
            // The cursor is closed here whether the query succeeded or threw.
            if (cursor != null) {
                cursor.close();
            }
        }
        return value;
    }
}
