/*
 * Presenter contract for the fps switch overlay, adding no methods.
 */
package app.live.control.fpsswitch;

import com.youku.oneplayer.view.BasePresenter;

public interface FpsSwitchPresenter extends BasePresenter {

}
