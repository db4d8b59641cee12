/*
 * The presenter contract for ActiveContainerView: it supplies the player context read at inflation
 * and handles the back button.
 */
package app.player.activegaiax;

import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.view.BasePresenter;

public interface ActivePresenter extends BasePresenter {

    PlayerContext getPlayerContext();

    void onBackClick();
}
