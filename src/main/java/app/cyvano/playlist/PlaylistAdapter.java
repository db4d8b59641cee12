/*
 * Supplies PlaylistEntity rows to a RecyclerView and handles taps and long presses on them. Each
 * bound row carries its entity as the view tag and this adapter as its click and long-click
 * listener, and the handlers read the tag back. When the room owner taps a row, any pending series
 * choice is committed, the ChatRoomFragment plays the item, and the item is marked current. Other
 * users get a toast when they tap a video other than the current one. An owner's long press can
 * open a delete confirmation, and its confirm button is handled by PlaylistDeleteListener.
 */
package app.cyvano.playlist;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.seltenex.util.SelteNexUtils;
import app.core.room.ui.stats.StatsReporter;
import com.youku.utils.ToastUtil;

import com.hihonor.youku.video.R;
import com.youku.pagecanvas.player.PlaylistEntity;
import com.youku.ykheyui.ui.utstatic.StatisticsParam;
import com.youku.ykletuslook.chat.ChatRoomFragment;
import com.youku.ykletuslook.chat.playlist.BasePlayListHolder;
import com.youku.ykletuslook.chat.playlist.PlayListGridHolder;
import com.youku.ykletuslook.chat.playlist.PlayListView;
import com.youku.ykletuslook.chat.playlist.PlaylistItemHolder;
import com.youku.ykletuslook.room.manager.RoomInfoManager;

import java.util.ArrayList;
import java.util.List;

public class PlaylistAdapter extends RecyclerView.Adapter implements View.OnClickListener, View.OnLongClickListener {
    /**
     * Holders compare against this in bind to mark the playing row. It changes after an owner's
     * tap and drives the non-owner toast check.
     */
    public String currentVideoId;
    /**
     * Starts empty; updatePlaylist refills this same list in place, and ListRefreshCallback
     * removes entries from it directly.
     */
    public List<PlaylistEntity> playlist = new ArrayList<>();
    public LayoutInflater inflater;
    /**
     * Both listeners are cast to PlaylistSelectHandler and PlaylistLongPressHandler in the click
     * handlers, so they have to be those types.
     */
    public PlaylistSelectListener selectListener;
    public PlaylistLongPressListener longPressListener;

    @Override
    public int getItemCount() {
        return playlist != null ? playlist.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {

        // Positions past the end fall back to type 0. Anthology type 14166 maps to 0, 14167 to 1,
        // and any other value to 0.
        if (playlist.size() > position) {
            PlaylistEntity playlistEntity = playlist.get(position);
            int anthologyType = playlistEntity.getAnthologyType();

            if (anthologyType == 14166) {
                return 0;
            } else if (anthologyType == 14167) {
                return 1;
            }
        }
        return 0;
    }

    /**
     * Replaces the contents in place without notifying the RecyclerView, so the caller has to
     * trigger a refresh; newList must not be null or addAll throws.
     */
    public void updatePlaylist(List<PlaylistEntity> newList) {
        playlist.clear();
        playlist.addAll(newList);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        BasePlayListHolder realHolder = (BasePlayListHolder) holder;
        if (playlist == null || position > playlist.size()) {
            return;
        }

        PlaylistEntity entity = playlist.get(position);
        realHolder.itemView.setTag(entity);
        realHolder.itemView.setOnClickListener(this);
        realHolder.itemView.setOnLongClickListener(this);
        // onClick reads this position back for the click report, so it reflects the row's most
        // recent bind.
        entity.setPosition(position);

        realHolder.bind(entity, currentVideoId);

        // An exposure event with position, screen mode and room id is sent on every bind.
        StatisticsParam statisticsParam = new StatisticsParam("page_cyvano_room_videolist")
                .withSpm("a2h8d.19544203.videolist.1_" + position)
                .withArgs(StatsReporter.screenModeName(RoomInfoManager.getInstance().isCurrentFullScreen()))
                .withScm("20140670.function.feed.video_videoid")
                .withArgsRoomId(RoomInfoManager.getInstance().getRoomId());
        StatsReporter.reportEvent(statisticsParam);
    }

    @Override
    public void onClick(View v) {
        if (selectListener != null) {
            PlaylistEntity data = (PlaylistEntity) v.getTag();
            PlaylistSelectHandler handler = (PlaylistSelectHandler) selectListener;
            // Only the room owner switches videos; any other user can at most get a toast.
            if (RoomInfoManager.getInstance().isRoomOwner()) {
                StatsReporter.reportClick(new StatisticsParam("page_cyvano_room_videolist")
                        .withSpm("a2h8d.19544203.videolist.1_" + data.getPosition())
                        .withArgs(StatsReporter.screenModeName(RoomInfoManager.getInstance().isCurrentFullScreen()))
                        .withScm("20140670.function.feed.video_videoid")
                        .withArgsRoomId(RoomInfoManager.getInstance().getRoomId()));
                PlayListView playListView = handler.playListView;
                // Commit the pending series selection before switching the video
                if (playListView.tabSelected && playListView.currentSeries != null) {
                    // A series tab choice that is still pending is applied to RoomInfoManager
                    // here, and tabSelectHandled records that this tap consumed it.
                    RoomInfoManager.getInstance().setCurrentSession(handler.playListView.currentSeries.getSession());
                    RoomInfoManager.getInstance().setCurrentShowid(handler.playListView.currentSeries.getShowId());
                    handler.playListView.currentSeries.setCurrent(true);
                    RoomInfoManager.getInstance().setCurrentSelectSeries(handler.playListView.currentSeries);
                    handler.playListView.tabSelectHandled = true;
                }
                ChatRoomFragment updatePlayListener = (ChatRoomFragment) handler.playListView.getUpdatePlayListener();
                // Without a playControl nothing starts playing, but currentVideoId still moves to
                // the tapped item below.
                if (updatePlayListener.playControl != null) {
                    updatePlayListener.prepareSelectMovie();
                    updatePlayListener.playControl.onPlaySelectMovie(data);
                }
                // All rows are rebound so the highlight moves to the new current video.
                handler.playListView.adapter.currentVideoId = data.getVideoId();
                handler.playListView.adapter.notifyDataSetChanged();
            } else if (data != null && !TextUtils.isEmpty(data.getVideoId())) {
                PlaylistAdapter adapter = handler.playListView.adapter;
                if (adapter != null) {
                    String videoId = adapter.currentVideoId;
                    if (videoId != null && !videoId.equals(data.getVideoId())) {
                        ToastUtil.showToast(handler.playListView.getContext(),
                                "\u53ea\u6709\u623f\u4e3b\u624d\u53ef\u4ee5\u5207\u6362\u89c6\u9891\u54e6~");
                    }
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Created from the first parent's context and reused for all later holders.
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }

        // View type 0 inflates the grid layout anthology_item_ly; type 1 inflates play_list_item.
        switch (viewType) {
            case 0:
                return new PlayListGridHolder(inflater.inflate(R.layout.anthology_item_ly, parent, false));
            case 1:
                return new PlaylistItemHolder(inflater.inflate(R.layout.play_list_item, parent, false));

            default:
                break;
        }
        return null;
    }

    @Override
    public boolean onLongClick(View v) {
        if (longPressListener != null) {
            PlaylistEntity data = (PlaylistEntity) v.getTag();
            PlaylistLongPressHandler handler = (PlaylistLongPressHandler) longPressListener;
            // Deleting is offered only to the room owner and only when RoomInfoManager reports no
            // show id. A long press on the playing video shows a toast instead of the dialog.
            if (RoomInfoManager.getInstance().isRoomOwner() && !RoomInfoManager.getInstance().hasShowid()) {
                PlaylistEntity target = (PlaylistEntity) v.getTag();
                if (!TextUtils.isEmpty(target.getVideoId())) {
                    if (target.getVideoId().equals(handler.playListView.getCurVideoId())) {
                        ToastUtil.showToast(handler.playListView.getContext(),
                                "\u62b1\u6b49\uff0c\u6b63\u5728\u64ad\u653e\u7684\u89c6\u9891\u4e0d\u80fd\u5220\u9664");
                    } else {
                        StatsReporter.reportEvent(new StatisticsParam("page_cyvano_room_videolist")
                                .withSpm("a2h8d.19544203.videolist.delete")
                                .withArgsRoomId(RoomInfoManager.getInstance().getRoomId()));
                        PlayListView playListView = handler.playListView;
                        // The confirm button goes to PlaylistDeleteListener with this entity; the
                        // two true flags are passed through to the dialog factory.
                        SelteNexUtils.createConfirmDialog(playListView.getContext(),
                                playListView.getContext().getString(R.string.play_list_remove), "",
                                playListView.getContext().getString(R.string.look_dlg_exit_room_left_btn),
                                playListView.getContext().getString(R.string.confirm), true, true,
                                new PlaylistDeleteListener(playListView, target)).show();
                        return true;
                    }
                }
            }
        }
        // Returns false unless the delete dialog was opened, so only that long press is consumed.
        return false;
    }

    /**
     * Both interfaces declare no methods; the adapter casts their instances to the concrete
     * handler classes to reach the PlayListView.
     */
    public interface PlaylistSelectListener {
    }

    public interface PlaylistLongPressListener {
    }
}
