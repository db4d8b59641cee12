package app.core.service.web;

import android.content.Context;
import android.os.Bundle;

import app.common.helpers.MiscUtils;

/**
 * Opens web pages (callers get it from ServiceLocator): the url goes to whatever page the system
 * resolves for it.
 */
public class WebLauncher {

    public void goWebView(Context context, String url) {
        MiscUtils.openUrl(context, url);
    }

    public void openUrl(Context context, String url) {
        goWebView(context, url);
    }

    /** Opens the search page with nothing typed. */
    public void open(Context context) {
        goWebView(context, "youku://soku/search");
    }

    /**
     * Opens the personal channel page of userId; from names the entrance that opened it. The
     * page shows the user's own name, so userName is not sent.
     */
    public void goUserChannel(Context context, String userId, String userName, String from) {
        if (userId == null || userId.isEmpty()) {
            return;
        }
        goWebView(context, "videoapp://personalchannel/openpersonalchannel?uid=" + android.net.Uri.encode(userId)
                + "&source_from=" + android.net.Uri.encode(from == null ? "" : from));
    }

    /** Opens the live room page of liveId; cps, when set, names the channel that sent the user. */
    public void openLiveRoom(Context context, String liveId, String cps) {
        if (liveId == null || liveId.isEmpty()) {
            return;
        }
        String url = "https://live.example/live/ilproom?id=" + android.net.Uri.encode(liveId);
        if (cps != null && !cps.isEmpty()) {
            url += "&cps=" + android.net.Uri.encode(cps);
        }
        goWebView(context, url);
    }

    /** Opens an ended live of liveId: its room page, which plays the recording. */
    public void openLiveHistory(Context context, String liveId) {
        openLiveRoom(context, liveId, null);
    }

    /** Opens the bundle's "url", passing the whole bundle to the page. */
    public void launch(Context context, Bundle bundle) {
        if (bundle != null) {
            MiscUtils.openUrl(context, bundle, bundle.getString("url"));
        }
    }

    /** Opens the login page from the activity. */
    public void goLogin(android.app.Activity activity) {
        app.core.common.api.account.LoginHelper.goLogin(activity);
    }
}
