/*
 * Receives the reloaded playlist state after a delete. It first passes the result code and host
 * activity to RoomUtils.finishIfRoomGone. When the response's data flag is true, it removes the
 * deleted entity from the adapter's list, refreshes every row, and pushes the new item count and
 * list to the ChatRoomFragment.
 */
package app.cyvano.playlist;

import app.seltenex.request.callback.PlaylistSyncCallback;
import app.room.service.RoomUtils;

import com.youku.pagecanvas.player.PlaylistEntity;
import com.youku.ykletuslook.chat.ChatRoomFragment;
import com.youku.ykletuslook.chat.network.vo.StatusGetResponseDO;
import com.youku.ykletuslook.chat.playlist.PlayListView;

public class ListRefreshCallback implements PlaylistSyncCallback.Listener {
    public final PlayListView playListView;
    public final PlaylistEntity entity;

    public ListRefreshCallback(PlayListView playListView, PlaylistEntity entity) {
        this.playListView = playListView;
        this.entity = entity;
    }
    @Override
    public void onSuccess(StatusGetResponseDO cb) {
        if (cb != null) {
            String resultCode = cb.resultCode;
            RoomUtils.finishIfRoomGone(resultCode, playListView.hostActivity);
        }

        // The local removal runs only when getData() is true; otherwise the shown list is left
        // unchanged.
        if (cb != null && cb.getData()) {
            playListView.adapter.playlist.remove(entity);
            playListView.adapter.notifyDataSetChanged();
            // The update listener is cast to ChatRoomFragment, so whenever it is non-null it has
            // to be that type.
            if (playListView.getUpdatePlayListener() != null && playListView.adapter != null) {
                int itemCount = playListView.adapter.getItemCount();
                ((ChatRoomFragment) playListView.getUpdatePlayListener()).setPlayListCount(itemCount);
            }
            if (playListView.getUpdatePlayListener() != null)
                ((ChatRoomFragment) playListView.getUpdatePlayListener()).onPlayListLoaded(playListView.adapter.playlist, playListView.anthologyBeans);
        }
    }
}
