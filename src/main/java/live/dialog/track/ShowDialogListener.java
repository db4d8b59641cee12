/*
 * When the dialog appears, this records the room's live id in the TrackManager singleton's
 * shownLiveIds string. It then sends three exposure events through the IUserTracker service, one
 * each for the exit, jump and close entries. All three share the page name, live id, screen id,
 * type, screen direction and interact_type "50"; only the jump event adds the jump URL.
 */
package live.dialog.track;

import android.content.DialogInterface;

import app.common.helpers.MiscUtils;
import app.live.activity.widget.intercept.track.TrackManager;

import com.youku.live.dsl.Dsl;
import com.youku.live.dsl.usertrack.IUserTracker;

import java.util.HashMap;

public class ShowDialogListener implements DialogInterface.OnShowListener {
    public final String jumpUrl;
    public final RoomInfo roomInfo;

    public ShowDialogListener(RoomInfo roomInfo, String jumpUrl) {
        this.roomInfo = roomInfo;
        this.jumpUrl = jumpUrl;
    }

    @Override // android.content.DialogInterface.OnShowListener
    public void onShow(DialogInterface dialog) {
        // Remember this live id as one the dialog was shown for
        TrackManager trackManager = TrackManager.getInstance();
        // The previous shownLiveIds value is passed in with the live id and "&", and the result
        // replaces the field, so each show updates shared state that other TrackManager readers
        // see.
        trackManager.shownLiveIds = MiscUtils.buildString(new StringBuilder(), trackManager.shownLiveIds, this.roomInfo.liveId, "&");

        HashMap<String, String> cancelParams = new HashMap<>();
        cancelParams.put("spm", "a2h08.8176999.likai.tuichu");
        cancelParams.put("liveid", this.roomInfo.liveId);
        cancelParams.put("screenid", this.roomInfo.screenId);
        cancelParams.put("type", this.roomInfo.type);
        // Direction is read again for each event rather than kept, so each map holds the value at
        // the time it is built.
        cancelParams.put("direction", TrackManager.getInstance().getDirection());
        cancelParams.put("interact_type", "50");
        Dsl.getService(IUserTracker.class).track4Show(this.roomInfo.pageName, "likai-tuichu", cancelParams);

        HashMap<String, String> jumpParams = new HashMap<>();
        jumpParams.put("spm", "a2h08.8176999.likai.tiaozhuan");
        jumpParams.put("liveid", this.roomInfo.liveId);
        jumpParams.put("screenid", this.roomInfo.screenId);
        jumpParams.put("type", this.roomInfo.type);
        jumpParams.put("direction", TrackManager.getInstance().getDirection());
        jumpParams.put("interact_type", "50");
        jumpParams.put("url", this.jumpUrl);
        Dsl.getService(IUserTracker.class).track4Show(this.roomInfo.pageName, "likai-tiaozhuan", jumpParams);

        HashMap<String, String> closeParams = new HashMap<>();
        closeParams.put("spm", "a2h08.8176999.likai.guanbi");
        closeParams.put("liveid", this.roomInfo.liveId);
        closeParams.put("screenid", this.roomInfo.screenId);
        closeParams.put("type", this.roomInfo.type);
        closeParams.put("direction", TrackManager.getInstance().getDirection());
        closeParams.put("interact_type", "50");
        // This spm and event name match the click that CloseDialogListener reports, so the close
        // exposure pairs with its click.
        Dsl.getService(IUserTracker.class).track4Show(this.roomInfo.pageName, "likai-guanbi", closeParams);
    }
}
