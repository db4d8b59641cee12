/*
 * View contract shared by the countdown and guide layers, so the plugin can show, hide, query and
 * label either one.
 */
package app.player.vrguide;

import com.youku.oneplayer.view.BaseView;

public interface VrCountDownView extends BaseView<VrCountDownPresenter> {

    boolean isShowing();

    @Override
    void show();

    @Override
    void hide();

    void setCountDownText(String txt);
}
