/*
 * View contract for the error overlay, typed to take an ErrorPresenter.
 */
package player.error;

import com.youku.oneplayer.view.BaseView;

public interface ErrorView2 extends BaseView<ErrorPresenter> {
}
