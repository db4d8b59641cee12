/*
 * Presenter contract the controls call into: seeking, button clicks, hide and show events,
 * attaching to a container and exposing the player context.
 */
package dago.player.controls;

import android.view.ViewGroup;

import com.youku.oneplayer.view.BasePresenter;
import com.youku.oneplayer.PlayerContext;

public interface PlayerControlPresenter extends BasePresenter {
    void seekTo(int progress);

    void attachToContainer(ViewGroup container);

    void onButtonClick();

    void onHide();

    void onShow();

    PlayerContext getPlayerContext();
}
