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
}
