/*
 * Callbacks the sound panel sends to its owner. Being a BasePresenter, it can also serve as the
 * guide overlay's presenter, which supplies the player context.
 */
package app.player.soundeffect;

import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.view.BasePresenter;

public interface SoundPanelListener extends BasePresenter {
    PlayerContext getPlayerContext();

    void onHide();

    void onPanelShown();

    void onSoundPanelToggled(boolean visible);

    void onSoundSelected(int previousIndex, int position);

    void reportSoundSelected(int previousIndex, int position, int source);

    void showTip(String tip);
}
