/*
 * Inflation callback for the top plugin: sets its syncInflate flag and, when a pendingToken is
 * held, replays a control-visible update through onControlVisibilityChanged(true).
 */
package app.player.smalltop2;

import com.youku.oneplayer.view.ViewPlaceholder;

public class TipInflateListener implements ViewPlaceholder.c_2 {
    public final SmallPlayerTopPlugin presenter;

    public TipInflateListener(SmallPlayerTopPlugin presenter) {
        this.presenter = presenter;
    }

    @Override
    public void a() {
        presenter.syncInflate = true;
        if (presenter.pendingToken != null) {
            presenter.onControlVisibilityChanged(true);
        }
    }
}
