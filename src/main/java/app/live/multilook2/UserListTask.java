/*
 * Replaces the host's user list with the entries carried in a channel message. The path is "args"
 * element 0 → "body" → "data" array, which is parsed into UserListBean items.
 */
package app.live.multilook2;

import com.youku.live.dago.widgetlib.ailproom.adapter.userlist.UserListBean;
import com.youku.live.livesdk.widgets.plugin.DagoChannelPlugin;

import app.main.live.room.player.util.LiveUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserListTask implements Runnable {
    public final RoomWidgetHost host;
    public final DagoChannelPlugin.Message message;

    public UserListTask(RoomWidgetHost host, DagoChannelPlugin.Message message) {
        this.host = host;
        this.message = message;
    }

    @Override
    public void run() {
        try {
            JSONObject root = new JSONObject(message.data);
            JSONArray jsonArray = root.optJSONArray("args");
            JSONObject body = jsonArray.getJSONObject(0);
            JSONObject obj = body.getJSONObject("body");
            JSONArray arr = obj.getJSONArray("data");
            // The array is turned back into a JSON string so LiveUtils can parse it.
            List list = LiveUtils.parseJsonArray(arr.toString(), UserListBean.class);
            // Any JSON error above ends the task before this point. The list is passed only when
            // the view exists.
            if (host.userListView != null) {
                host.userListView.updateUserList(list);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
