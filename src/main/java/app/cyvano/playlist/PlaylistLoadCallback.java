/*
 * Handles one loaded anthology page for the play list view. Each bean becomes a PlaylistEntity and
 * is also appended to the view's bean list. The session and hasMore are updated, and the adapter
 * list is replaced on the first page and appended otherwise. The adapter and the fragment listener
 * are then notified, and the count and title refreshed. Finally loading is cleared, the next page
 * is requested, and the series tabs are updated from the same response.
 */
package app.cyvano.playlist;

import app.seltenex.request.callback.AnthologyCallback;
import app.seltenex.util.SelteNexUtils;
import com.youku.pagecanvas.player.AnthologyDataBean;
import com.youku.pagecanvas.player.AnthologyDataDo;
import com.youku.pagecanvas.player.PlaylistEntity;
import com.youku.ykletuslook.chat.ChatRoomFragment;
import com.youku.ykletuslook.chat.playlist.PlayListView;
import com.youku.ykletuslook.room.manager.RoomInfoManager;
import com.youku.ykletuslook.room.utils.LetUsLookLogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 播放列表加载回调
 */
public class PlaylistLoadCallback implements AnthologyCallback.AnthologyListener {
    public final PlayListView playListView;

    /**
     * @param view 播放列表视图
     */
    public PlaylistLoadCallback(PlayListView view) {
        playListView = view;
    }

    @Override
    public void onAnthologyLoaded(AnthologyDataDo anthologyDataDo) {
        try {
            if (anthologyDataDo != null) {
                List<PlaylistEntity> playlistEntities = new ArrayList<>();
                for (AnthologyDataBean bean : anthologyDataDo.anthologyList) {
                    PlaylistEntity entity = new PlaylistEntity();
                    entity.setAnthologyType(anthologyDataDo.type);
                    // For this type, titles come from the stage and view type 2 is used; other
                    // types use the title and view type 3.
                    if (anthologyDataDo.type == 14166) {
                        entity.setTitle(bean.getStage());
                        bean.setViewType(2);
                    } else {
                        entity.setTitle(bean.getTitle());
                        bean.setViewType(3);
                    }
                    entity.setNumMark(bean.getMark());
                    // Without an action, the entity has no video id.
                    if (bean.getAction() != null) {
                        entity.setVideoId(bean.getAction().getValue());
                    }
                    entity.setCover(bean.getImg());
                    entity.setEnableRecordScreen(true);
                    entity.setLanguage(RoomInfoManager.getInstance().getLanguage());
                    playlistEntities.add(entity);
                    playListView.anthologyBeans.add(bean);
                }
                // 更新会话
                RoomInfoManager.getInstance().setCurrentSession(anthologyDataDo.session);
                // 是否有更多
                playListView.hasMore = anthologyDataDo.more;
                // Only the adapter list is reset on the first page; anthologyBeans keeps what was
                // added above.
                if (playListView.firstPage) {
                    playListView.adapter.playlist.clear();
                    playListView.adapter.playlist.addAll(playlistEntities);
                    playListView.firstPage = false;
                } else {
                    playListView.adapter.playlist.addAll(playlistEntities);
                }
                playListView.adapter.notifyDataSetChanged();
                // 通知更新视图
                if (playListView.getUpdatePlayListener() != null) {
                    ((ChatRoomFragment) playListView.getUpdatePlayListener()).onPlayListLoaded(playListView.adapter.playlist, playListView.anthologyBeans);
                }
                // 计算总集数
                playListView.counts = playListView.adapter.getItemCount();
                playListView.updateTitle();
            } else {
                SelteNexUtils.logAlarm(LetUsLookLogUtils.LogType.LOG_TYPE_ERROR, "-100", "获取选集数据失败");
            }
            // Cleared on both branches; the next page, pageIndex + 1, is then requested.
            playListView.loading = false;
            // 取下一页
            playListView.loadPlaylistPage(playListView.pageIndex + 1, true);
            // 支持切换剧集
            playListView.setSeriesTabList(anthologyDataDo.seriesList);
            playListView.seriesTabText.setText(playListView.currentSeries.getTitle());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
