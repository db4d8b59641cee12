/*
 * Tab click listener that only holds the presenter; TabViewClickListener casts to this type to
 * reach the presenter's pager and tab views.
 */
package multiscreen.exp.ui;

import com.youku.player2.plugin.multiscreenbusiness.exp.MultiScreenExpPresenter;

public class MultiScreenPresenterCallback implements MultiScreenExpPresenter.OnTabClickListener {
    public final MultiScreenExpPresenter presenter;

    public MultiScreenPresenterCallback(MultiScreenExpPresenter presenter) {
        this.presenter = presenter;
    }
}
