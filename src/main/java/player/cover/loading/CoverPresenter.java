/*
 * Contract the cover view drives: it reads the screen mode and player context, forwards back
 * clicks, and on a play-button click calls prepare, pause, start and ready.
 */
package player.cover.loading;

import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.view.BasePresenter;

public interface CoverPresenter<V> extends BasePresenter {

    PlayerContext getPlayerContext();

    void prepareToPlay();

    void startPlay();

    void pausePlay();

    void resetLoading();

    void onBackClick();

    void onPlayReady();

    boolean isPlayingAd();

    boolean isSmallScreen();
}
