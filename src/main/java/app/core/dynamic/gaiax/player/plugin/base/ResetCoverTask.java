package app.core.dynamic.gaiax.player.plugin.base;

import com.youku.gaiax.GaiaX;
import com.youku.upgc.dynamic.container.base.alvenia.AlveniaBasePresenter;

/**
 * Run on the UI thread before a card's horizontal list is scrolled back to where it was: the
 * card's template is handed to the engine again (GaiaX e) so it starts from its initial state.
 */
public class ResetCoverTask implements Runnable {
    public final AlveniaBasePresenter presenter;

    public ResetCoverTask(AlveniaBasePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        if (presenter.mParams != null) {
            GaiaX.i().e(presenter.mParams);
        }
    }
}
