/*
 * Declares goBack, replay and hide as actions on top of BasePresenter.
 */
package player.interact.vip;

import com.youku.oneplayer.view.BasePresenter;

public interface InteractVipPresenter extends BasePresenter {
    void goBack();

    void replay();

    void hide();
}
