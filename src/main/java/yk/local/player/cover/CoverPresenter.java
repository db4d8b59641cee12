/*
 * Callbacks the cover view invokes on its presenter for play and back clicks, reporting, and
 * reaching the player context.
 */
package yk.local.player.cover;

import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.view.BasePresenter;

/**
 * 本地播放器cover的presenter
 */
public interface CoverPresenter<V> extends BasePresenter {

    void replayIfPending();

    void reportCoverPlay();

    PlayerContext getPlayerContext();

    void sendCoverPlayClick();

    void onBackClick();

    void postCoverClick();

}
