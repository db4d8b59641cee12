/*
 * Actions the kukan view can ask its presenter to perform.
 */
package app.player.kukan;

import com.youku.oneplayer.view.BasePresenter;

public interface KukanPresenter extends BasePresenter {

    void exitClusterScreen();

    void playSubPlayer(String vid);

}
