/*
 * Opens another user's cloud-space page from a URL returned by the server, or shows a throttled
 * "not opened" toast. Three cases end in that same toast: a failed or null response, a result code
 * other than "SUCCESS", and an empty "data" string. When a folder name is given, it is appended as
 * a query parameter before navigating.
 */
package app.room.service;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import app.chat.nav.RoomNavigator;
import c.q0.l7.l.a0.callback.BaseCallback;
import app.player.helpers.PlayerUtils4;

import org.json.JSONException;
import org.json.JSONObject;

public final class CloudSpaceUrlCallback extends BaseCallback {
    public final Activity activity;
    public final String folderName;

    public CloudSpaceUrlCallback(Activity activity, String folderName) {
        this.activity = activity;
        this.folderName = folderName;
    }

    @Override
    public void onResult(boolean success, JSONObject rsp) {
        try {
            // The error response is logged before any check, so failed calls are logged too.
            RoomUtils.logErrorResponse(rsp, "获取云空间url");
            if (success && rsp != null) {
                // Only the exact code "SUCCESS" passes; any other code, null included, shows the
                // toast and stops.
                if (!"SUCCESS".equals(getResultCode(rsp))) {
                    PlayerUtils4.showThrottledToast(activity, "TA暂未开通云空间～");
                    return;
                }
                String url = rsp.getString("data");
                if (!TextUtils.isEmpty(url)) {
                    // With an empty folder name, the URL is opened unchanged.
                    if (!TextUtils.isEmpty(folderName)) {
                        // A URL that already has a query gets "&folderName=…", and one without
                        // gets "?folderName=…", so the parameter always joins the query correctly.
                        // The name plus its fixed suffix is encoded with Uri.encode.
                        if (!TextUtils.isEmpty(Uri.parse(url).getQuery())) {
                            url = url + "&folderName=" + Uri.encode(folderName + "的云空间");
                        } else {
                            url = url + "?folderName=" + Uri.encode(folderName + "的云空间");
                        }
                    }
                    RoomNavigator.openUrl(activity, url);
                } else {
                    PlayerUtils4.showThrottledToast(activity, "TA暂未开通云空间～");
                }
            } else {
                PlayerUtils4.showThrottledToast(activity, "TA暂未开通云空间～");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
