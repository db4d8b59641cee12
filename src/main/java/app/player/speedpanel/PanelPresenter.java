/*
 * Contract the speed panels call into: prepareData fills the list, onItemSelected applies a
 * choice, onHide dismisses.
 */
package app.player.speedpanel;

import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.view.BasePresenter;

public interface PanelPresenter extends BasePresenter {

    void prepareData();

    void onItemSelected(int position);

    void onHide();

    PlayerContext getPlayerContext();

    /**
     * mode is 1 from the horizontal panel and 2 from the vertical one.
     */
    void reportItemClick(int index, int mode);
}
