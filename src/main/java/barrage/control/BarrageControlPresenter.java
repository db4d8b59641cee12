/*
 * Callbacks a barrage switch view sends to its presenter: shown, hidden, switch clicked.
 */
package barrage.control;

import com.youku.oneplayer.view.BasePresenter;

public interface BarrageControlPresenter extends BasePresenter {

    public void onViewShow();

    public void onViewHide();

    public void onSwitchClicked(boolean isChecked);

}
