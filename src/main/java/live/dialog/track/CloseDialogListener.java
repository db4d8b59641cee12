/*
 * Reports a tracking click when the close control of an intercept dialog is pressed. It builds the
 * parameters from the room info's live id, screen id, type and page name, plus the current screen
 * direction from the TrackManager singleton. Every room field is read at click time, so roomInfo
 * must be set before a click arrives.
 */
package live.dialog.track;

import android.app.Activity;

import app.live.activity.widget.intercept.track.TrackManager;

import com.youku.live.livesdk.widgets.dialog.InterceptDialog;

import java.util.HashMap;

public class CloseDialogListener implements InterceptDialog.OnCloseClickListener {
    public final Activity activity;
    public final String jumpUrl;
    public final RoomInfo roomInfo;

    public CloseDialogListener(RoomInfo roomInfo, Activity activity, String jumpUrl) {
        this.roomInfo = roomInfo;
        this.activity = activity;
        this.jumpUrl = jumpUrl;
    }

    @Override // com.youku.live.livesdk.widgets.dialog.InterceptDialog.OnCloseClickListener
    public void trackCloseClick(boolean isClose) {
        TrackManager trackManager = TrackManager.getInstance();
        HashMap<String, String> params = new HashMap<>();
        params.put("spm", "a2h08.8176999.likai.guanbi");
        params.put("liveid", this.roomInfo.liveId);
        params.put("screenid", this.roomInfo.screenId);
        params.put("type", this.roomInfo.type);
        params.put("direction", trackManager.getDirection());
        params.put("interact_type", "50");
        // A true isClose is sent as "2" and false as "1".
        params.put("kaiguan", isClose ? "2" : "1");
        trackManager.trackClick(this.roomInfo.pageName, "likai-guanbi", params);
    }
}
