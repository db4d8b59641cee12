/*
 * Opens the URL carried by the danmaku_full_screen_weex_hide local broadcast, using DiscoverUtil
 * with the manager's context and player state. Unless the needVid extra is false, the session's
 * upload title and program name are added as vid and aid.
 */
package app.danmaku.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import app.common.helpers.MiscUtils;
import app.discover.util.DiscoverUtil;

public class FullScreenWeexHideReceiver extends BroadcastReceiver {


    public final DanmakuManager controller;

    public FullScreenWeexHideReceiver(DanmakuManager manager) {
        this.controller = manager;
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action == null) {
            return;
        }

        if ("local.broadcast.danmaku_full_screen_weex_hide".equals(action)) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                String url = extras.getString("url", "");
                boolean needVid = extras.getBoolean("needVid", true);
                // Missing extras or an empty url open nothing.
                if (!TextUtils.isEmpty(url)) {
                    if (needVid) {
                        String vidParam = MiscUtils.concat("vid=", this.controller.danmakuSdkConfig.getUploadTitle(), "&aid=", this.controller.danmakuSdkConfig.getProgramName());
                        if (!TextUtils.isEmpty(url)) {
                            // MiscUtils.joinUrl gets "&" when the URL already contains "?" and "?"
                            // otherwise, so the vid and aid parameters extend an existing query
                            // instead of starting a second one.
                            if (url.contains("?")) {
                                url = MiscUtils.joinUrl(url, "&", vidParam);
                            } else {
                                url = MiscUtils.joinUrl(url, "?", vidParam);
                            }
                        } else {
                            url = "";
                        }
                    }

                    DiscoverUtil.openUrl(this.controller.context, this.controller.playerState, url);
                }
            }

        }
    }

}
