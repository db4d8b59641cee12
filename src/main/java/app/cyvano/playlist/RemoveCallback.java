/*
 * Runs when the remove request answers. It passes the result code to RoomUtils.finishIfRoomGone,
 * asks the server for the room's playlist again, and closes the confirmation dialog. The reload
 * result goes through PlaylistSyncCallback to ListRefreshCallback, which removes the entity from
 * the local list.
 */
package app.cyvano.playlist;

import android.app.Dialog;

import app.seltenex.request.callback.PlaylistSyncCallback;
import app.seltenex.request.callback.PlaylistUpdateCallback;
import app.seltenex.request.mtop.SelteNexRequests;
import app.room.service.RoomUtils;

import com.youku.pagecanvas.player.PlaylistEntity;
import com.youku.ykletuslook.chat.network.vo.StatusGetResponseDO;
import com.youku.ykletuslook.chat.playlist.PlayListView;
import com.youku.ykletuslook.room.manager.RoomInfoManager;

public class RemoveCallback implements PlaylistUpdateCallback.PlaylistUpdateListener {
    public final PlayListView playListView;
    public final PlaylistEntity entity;
    public final Dialog dialog;

    public RemoveCallback(PlayListView playListView, PlaylistEntity entity, Dialog dialog) {
        this.playListView = playListView;
        this.entity = entity;
        this.dialog = dialog;
    }

    @Override
    public void onUpdate(StatusGetResponseDO cb) {
        if (cb != null) {
            String resultCode = cb.resultCode;
            RoomUtils.finishIfRoomGone(resultCode, playListView.hostActivity);
        }
        PlayListView playListView = this.playListView;
        PlaylistEntity entity = this.entity;
        // The role sent with the reload is 1 for the room owner and 2 for everyone else.
        int role = RoomInfoManager.getInstance().isRoomOwner() ? 1 : 2;
        // Reload the playlist after the item was removed
        SelteNexRequests.triggerPlaylist(playListView.context, RoomInfoManager.getInstance().getRoomId(), role,
                RoomUtils.getLoginUserId(), new PlaylistSyncCallback(new ListRefreshCallback(playListView, entity)));
        // The dialog closes right after the reload is requested, without waiting for its answer,
        // and also when cb is null.
        dialog.dismiss();
    }
}
