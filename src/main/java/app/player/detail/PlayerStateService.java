package app.player.detail;

import com.youku.oneplayer.api.IPlayerService;

import core.app.feature.language.data.PlayInfo2;

/**
 * 为组件和插件提供播放器当前状态
 */
public interface PlayerStateService extends IPlayerService {

    public boolean isFullScreen();

    public boolean isPlaying();

    /**
     * pause is the only call here that changes playback; the others only report state.
     */
    public void pause();

    public boolean isPrepared();

    public boolean isLive();

    PlayInfo2 getPlayerInfo();

    /**
     * Whether the current video may be downloaded. The "download_manager" service answers this
     * with isFullScreen(): DetailStateAdapter checks the video's download status there.
     */
    default boolean hasDownloadAuthority() {
        return isFullScreen();
    }
}
