/*
 * Handles the buttons of the delete confirmation for one playlist entry. Cancel only closes the
 * dialog. Confirm reports a click, then refuses with a toast if the list has one item or fewer, or
 * if the entry is the playing video. Otherwise, when a network is available, it sends a remove
 * request. The reply reaches RemoveCallback through PlaylistUpdateCallback, and RemoveCallback
 * closes the dialog.
 */
package app.cyvano.playlist;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import app.util3.NetworkUtils;
import app.core.room.ui.stats.StatsReporter;
import app.seltenex.request.callback.PlaylistUpdateCallback;
import app.room.sync.KickOffConfirmListener;
import app.room.service.RoomUtils;
import com.youku.utils.ToastUtil;

import com.youku.pagecanvas.player.PlaylistEntity;
import com.youku.ykheyui.ui.utstatic.StatisticsParam;
import com.youku.ykletuslook.chat.network.request.MtopBusinessRequest;
import com.youku.ykletuslook.chat.playlist.PlayListView;
import com.youku.ykletuslook.room.manager.RoomInfoManager;

import java.util.HashMap;

public class PlaylistDeleteListener implements KickOffConfirmListener {
    public final PlayListView playListView;
    public final PlaylistEntity entity;

    public PlaylistDeleteListener(PlayListView playListView, PlaylistEntity entity) {
        this.playListView = playListView;
        this.entity = entity;
    }

    @Override
    public void onCancel(Dialog dialog, View confirmView) {
        dialog.dismiss();
    }

    @Override
    public void onConfirm(Dialog dialog, View confirmView) {
        PlayListView playListView = this.playListView;
        PlaylistEntity entity = this.entity;
        StatsReporter.reportClick(new StatisticsParam("page_cyvano_room_videolist")
                .withSpm("a2h8d.19544203.videolist.delete").withArgsRoomId(RoomInfoManager.getInstance().getRoomId()));
        // A list with a single item cannot be shrunk here; it takes at least 2 items to continue.
        if (playListView.adapter.getItemCount() > 1) {
            // The playing video is checked again when the user confirms, not only at the long
            // press.
            if (!TextUtils.isEmpty(entity.getVideoId()) && entity.getVideoId().equals(playListView.getCurVideoId())) {
                ToastUtil.showToast(playListView.getContext(),
                        "\u62b1\u6b49\uff0c\u6b63\u5728\u64ad\u653e\u7684\u89c6\u9891\u4e0d\u80fd\u5220\u9664");
            } else {
                Context context = playListView.context;
                String roomId = RoomInfoManager.getInstance().getRoomId();
                // Entries that RoomUtils.isVideoEntity accepts are sent with a LIVE_ prefix, so id
                // 123 becomes LIVE_123; the rest are sent as the bare id.
                String videoIds = RoomUtils.isVideoEntity(entity) ? "LIVE_" + entity.getVideoId() : entity.getVideoId();
                // The room play type is VIP for VIP rooms and ORDINARY otherwise.
                String playType = RoomInfoManager.getInstance().isIsVipRoom() ? "VIP" : "ORDINARY";
                PlaylistUpdateCallback callback = new PlaylistUpdateCallback(false, new RemoveCallback(playListView, entity, dialog));
                // With no network nothing is sent, and the dialog stays open because only
                // RemoveCallback dismisses it on this path.
                if (NetworkUtils.isNetworkAvailable(context)) {
                    MtopBusinessRequest request = new MtopBusinessRequest("mtop.youku.peikan.playlist.remove", "1.0");
                    HashMap params = new HashMap();
                    params.put("roomId", roomId);
                    params.put("videoIds", videoIds);
                    params.put("roomPlayType", playType);
                    request.doMtopRequest(params, callback);
                }
            }
        } else {
            ToastUtil.showToast(playListView.getContext(), "\u5217\u8868\u4e2a\u6570\u5927\u4e8e1\u65f6\u624d\u80fd\u5220\u9664");
        }
    }
}
