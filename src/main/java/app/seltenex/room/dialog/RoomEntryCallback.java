/*
 * Runs as a room action from the more-menu dialog. It takes the activity and player context from
 * the dialog's host, builds a RoomSync from them, and requests the current room's announcement,
 * handing the reply to a PersonalAnnouncementCallback.
 */
package app.seltenex.room.dialog;

import android.app.Activity;

import com.youku.oneplayer.PlayerContext;
import com.youku.ykletuslook.room.manager.RoomInfoManager;

import app.seltenex.request.mtop.SelteNexRequests;
import app.seltenex.playstatus.PlayStatusSyncManager;
import app.room.service.PersonalAnnouncementCallback;
import app.room.service.RoomUtils;
import app.seltenex.room.service.sync.RoomSync;

/**
 * 房间操作回调类
 */
public class RoomEntryCallback implements RoomUtils.VoidAction {
    public final MoreMenuDialog parent;

    public RoomEntryCallback(MoreMenuDialog parent) {
        this.parent = parent;
    }

    @Override
    public void execute() {
        // The dialog's host is cast to PlayStatusSyncManager, so this action works only when the
        // host is one.
        PlayStatusSyncManager dialog = (PlayStatusSyncManager) parent.host;
        Activity activity = dialog.activity;
        PlayerContext playerContext = dialog.playerContext;
        RoomSync roomSync = new RoomSync(activity, true, playerContext);

        // 获取当前房间公告
        SelteNexRequests.fetchAnnouncement(activity, RoomInfoManager.getInstance().getRoomId(), new PersonalAnnouncementCallback(activity, roomSync));
    }
}
