/*
 * View contract for the fps switch overlay, adding no methods.
 */
package app.live.control.fpsswitch;

import com.youku.oneplayer.view.BaseView;

public interface FpsSwitchView extends BaseView<FpsSwitchPresenter> {

}
