/*
 * Reads a guard screen-stat channel message and pushes its pn value into the host's guard button
 * as guardCount, then redraws the button. The JSON path is root → "args" array → element 0 →
 * "body" object.
 */
package app.live.multilook2;

import com.youku.live.dago.widgetlib.view.guard.LFAnchorGuardButton;
import com.youku.live.livesdk.widgets.plugin.DagoChannelPlugin;

import app.main.live.room.widget.adapter.log.ChannelLog;

import org.json.JSONArray;
import org.json.JSONObject;

public class GuardScreenStatTask implements Runnable {
    public final RoomWidgetHost host;
    public final DagoChannelPlugin.Message message;

    public GuardScreenStatTask(RoomWidgetHost host, DagoChannelPlugin.Message message) {
        this.host = host;
        this.message = message;
    }

    @Override
    public void run() {
        try {
            JSONObject root = new JSONObject(message.data);
            JSONArray jsonArray = root.optJSONArray("args");
            // Only the first element of "args" is read. A missing array, a missing "body" or a
            // missing "pn" or "pt" throws, and the catch below ends the task without touching the
            // button.
            JSONObject args = jsonArray.getJSONObject(0);
            JSONObject data = args.getJSONObject("body");
            if (data != null) {
                int pn = data.getInt("pn");
                int pt = data.getInt("pt");
                LFAnchorGuardButton button = host.guardButton;
                // Both pn and pt are logged, but only pn is stored. pt has no other use here.
                ChannelLog.log("LFAnchorGuardButton",
                        "<<<<<<<<<ScreenStatInfoEvent--event args = " + pn + "  " + pt);
                // The count is assigned directly and shows only after updateView.
                button.guardCount = pn;
                button.updateView();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
