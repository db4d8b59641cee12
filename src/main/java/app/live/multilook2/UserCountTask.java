/*
 * Updates the host's user list view with user count, total user count and heat from a channel
 * message. The values are read as strings from the first element of the message's "args" array.
 * The view is updated only when the message's roomid equals the host's non-empty roomId.
 */
package app.live.multilook2;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.youku.live.livesdk.widgets.plugin.DagoChannelPlugin;

import app.core.debug.api.config.DebugConfig;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserCountTask implements Runnable {
    public final RoomWidgetHost host;
    public final DagoChannelPlugin.Message message;

    public UserCountTask(RoomWidgetHost host, DagoChannelPlugin.Message message) {
        this.host = host;
        this.message = message;
    }

    @Override
    public void run() {
        try {
            // Any parse failure, including a missing "args" array, is printed by the catch and
            // leaves the counts unchanged.
            JSONObject root = new JSONObject(message.data);
            JSONArray jsonArray = root.optJSONArray("args");
            JSONObject args = jsonArray.getJSONObject(0);
            String usercount = args.optString("usercount");
            String totalUserCount = args.optString("totalUserCount");
            String heat = args.optString("heat");
            String roomId = args.optString("roomid");
            // The args object is logged only in debug builds.
            if (DebugConfig.debug) Log.e("RoomInfoWidgetTAG", "USER_COUNT message, accountJson = " + JSON.toJSONString(args));

            // Messages for other rooms, or arriving while the host has no roomId, are ignored.
            if (!TextUtils.isEmpty(host.roomId) && host.roomId.equals(roomId)) {
                // optString returns "" rather than null for a missing key, so an empty value
                // counts as 0.
                int parcUserCount = TextUtils.isEmpty(usercount) ? 0 : Integer.parseInt(usercount);
                // A non-numeric string makes parseInt throw, so none of the three counts is
                // updated.
                int parcTotalUserCount = TextUtils.isEmpty(totalUserCount) ? 0 : Integer.parseInt(totalUserCount);
                int parcHeat = TextUtils.isEmpty(heat) ? 0 : Integer.parseInt(heat);
                host.userListView.setUserCount(parcUserCount, parcTotalUserCount, parcHeat);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
