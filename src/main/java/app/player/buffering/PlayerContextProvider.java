package app.player.buffering;

import com.youku.oneplayer.view.BasePresenter;

/**
 * The presenter of the loading view: the buffering plug-in, which owns the player context.
 */
public interface PlayerContextProvider extends BasePresenter {
}
