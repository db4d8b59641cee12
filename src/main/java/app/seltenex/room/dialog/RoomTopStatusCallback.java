/*
 * Handles the reply to a room pin-status query by passing host.updateTopText the boolean data
 * field when the code is SUCCESS and false for any other code. A failed or null reply leaves the
 * text unchanged, and a missing data field is only printed.
 */
package app.seltenex.room.dialog;

import org.json.JSONException;
import org.json.JSONObject;

import app.room.service.RoomUtils;
import c.q0.l7.l.a0.callback.BaseCallback;

public class RoomTopStatusCallback extends BaseCallback {

    public final RoomSettingDialog host;

    public RoomTopStatusCallback(RoomSettingDialog host) {
        this.host = host;
    }

    @Override
    public void onResult(boolean b, JSONObject result) {
        try {
            RoomUtils.logErrorResponse(result, "查询房间置顶状态");
            if (b && result != null) {
                if ("SUCCESS".equals(getResultCode(result))) {
                    host.updateTopText(result.getBoolean("data"));
                } else {
                    host.updateTopText(false);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
