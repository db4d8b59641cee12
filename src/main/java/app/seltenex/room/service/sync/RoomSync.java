package app.seltenex.room.service.sync;

import android.app.Activity;

import com.youku.oneplayer.PlayerContext;
import com.youku.ykletuslook.chat.network.vo.RoomInfoBean;
import com.youku.ykletuslook.room.manager.RoomInfoManager;
import com.youku.ykletuslook.view.EditNoticeDialog;

import app.room.service.RoomUtils;

/**
 * Runs after the room's announcement was fetched again (the room menu's "edit notice"): opens the
 * notice dialog with the current announcement, in edit mode when asked. The owner can change it
 * there; others only read it.
 */
public class RoomSync implements RoomUtils.VoidAction {
    public final Activity activity;
    public final boolean startInEditMode;
    public final PlayerContext playerContext;

    public RoomSync(Activity activity, boolean startInEditMode, PlayerContext playerContext) {
        this.activity = activity;
        this.startInEditMode = startInEditMode;
        this.playerContext = playerContext;
    }

    @Override
    public void execute() {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        RoomInfoBean roomInfo = RoomInfoManager.getInstance().getRoomInfo();
        String announcement = roomInfo != null ? roomInfo.roomPersonalAnnouncement : "";
        EditNoticeDialog dialog = new EditNoticeDialog(activity, announcement, startInEditMode, null);
        dialog.playerContext = playerContext;
        dialog.show();
    }
}
