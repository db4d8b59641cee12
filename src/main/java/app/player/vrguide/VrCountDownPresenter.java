/*
 * Callback the countdown layer uses to report a close tap to its owner.
 */
package app.player.vrguide;

import com.youku.oneplayer.view.BasePresenter;

public interface VrCountDownPresenter extends BasePresenter {

    void onCloseClicked();
}
