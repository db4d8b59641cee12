/*
 * Handles a loaded anthology page more simply than PlaylistLoadCallback. Entities are always
 * appended to the adapter list, with no first-page reset. No view type or language is set, and no
 * next-page request or series update is made. The session, hasMore, adapter, listener, count and
 * title are updated as in the other callback. loading is cleared whether or not data arrived.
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
 * 播放列表加载回调 Simple
 */
public class PlaylistSimpleLoadCallback implements AnthologyCallback.AnthologyListener {
    public final PlayListView playListView;

    /**
     * @param view 播放列表视图
     */
    public PlaylistSimpleLoadCallback(PlayListView view) {
        playListView = view;
    }

    @Override
    public void onAnthologyLoaded(AnthologyDataDo anthologyDataDo) {
        if (anthologyDataDo != null) {
            List<PlaylistEntity> playlistEntities = new ArrayList<>();
            for (AnthologyDataBean bean : anthologyDataDo.anthologyList) {
                PlaylistEntity entity = new PlaylistEntity();
                entity.setAnthologyType(anthologyDataDo.type);
                // Title comes from the stage for this type, otherwise from the title; the bean's
                // view type is left unchanged.
                if (anthologyDataDo.type == 14166) {
                    entity.setTitle(bean.getStage());
                } else {
                    entity.setTitle(bean.getTitle());
                }
                entity.setNumMark(bean.getMark());
                if (bean.getAction() != null) {
                    entity.setVideoId(bean.getAction().getValue());
                }
                entity.setCover(bean.getImg());
                entity.setEnableRecordScreen(true);
                playlistEntities.add(entity);
                playListView.anthologyBeans.add(bean);
            }
            // 更新会话
            RoomInfoManager.getInstance().setCurrentSession(anthologyDataDo.session);
            // 是否有更多
            playListView.hasMore = anthologyDataDo.more;
            // Always appends, so entries already in the adapter list are kept.
            playListView.adapter.playlist.addAll(playlistEntities);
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
        // Cleared on both branches, since there is no exception handling here.
        playListView.loading = false;
    }
}
