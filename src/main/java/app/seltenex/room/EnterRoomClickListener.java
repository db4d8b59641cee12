/*
 * Click handler for the enter-room button. If the activity's permission check passes, it reports a
 * click statistic and records that the logged-in user passed the profile check. It sends an
 * agreement request when the network is up, then joins the given room or creates a new one,
 * depending on isEnterRoom.
 */
package app.seltenex.room;

import android.view.View;

import com.youku.ykheyui.ui.utstatic.StatisticsParam;
import com.youku.ykletuslook.RoomCreateActivity;
import com.youku.ykletuslook.chat.network.request.MtopBusinessRequest;

import java.util.HashMap;

import org.json.JSONObject;

import app.common.helpers.MiscUtils;
import app.room.service.RoomUtils;
import app.core.room.ui.stats.StatsReporter;
import app.base.api.config.LoginHelper;
import c.q0.l7.l.a0.callback.BaseCallback;
import app.util3.NetworkUtils;

public class EnterRoomClickListener implements View.OnClickListener {
    public final RoomCreateActivity activity;
    public final String roomId;

    public EnterRoomClickListener(RoomCreateActivity activity, String roomId) {
        this.activity = activity;
        this.roomId = roomId;
    }

    @Override
    public void onClick(View v) {
        // When the permission check fails, the click does nothing at all.
        if (activity.checkPermission()) {
            StatsReporter.reportClick(new StatisticsParam("page_cyvano_room").withSpm("a2h8d.19544167.firstenter.enterroom")
                    .withArgsShowId(activity.showId));
            // The key includes the user id, so the mark applies only to the current account.
            LoginHelper.putBoolean("let_us_look", "profile_check_" + RoomUtils.getLoginUserId(), true);
            BaseCallback callback = new BaseCallback() {
                @Override
                public void onResult(boolean success, JSONObject object) {

                }
            };
            // The callback ignores its result. When offline the request is skipped, but the room
            // step below still runs.
            if (NetworkUtils.isNetworkAvailable(activity)) {
                MtopBusinessRequest request = new MtopBusinessRequest("mtop.youku.im.agreement.agree", "1.0");
                HashMap<String, Object> params = new HashMap<>();
                params.put("namespace", 2);
                params.put("bizType", 3);
                request.doMtopRequest(params, callback);
            }

            if (activity.isEnterRoom) {
                activity.joinRoom(roomId);
            } else {
                activity.createRoom(activity.roomName);
            }
        }
    }
}
