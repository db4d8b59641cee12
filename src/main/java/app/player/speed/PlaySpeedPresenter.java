/*
 * Contract the speed panel view calls back into: picking or clicking an option, closing, and
 * filling the option list after inflation.
 */
package app.player.speed;

import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.view.BasePresenter;

public interface PlaySpeedPresenter extends BasePresenter {
    void selectSpeed(int type);

    void onItemClick(int i, int item);
    PlayerContext getPlayerContext();

    void onHide();

    void initSpeedData();
}
