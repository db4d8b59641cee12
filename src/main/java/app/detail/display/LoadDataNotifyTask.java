/*
 * Shows the no-network state through the load-state presenter. If the responsive right-fragment
 * switch is on and the fragment has an event bus, it also posts a no-network load notice on that
 * bus.
 */
package app.detail.display;

import app.common.helpers.MiscUtils;
import detail.playerbridge.DetailPageComponents;
import app.detail.switches.DetailFeatureSwitches;
import com.youku.newdetail.ui.fragment.DetailPlayerFragment;

public class LoadDataNotifyTask implements Runnable {
    public final DetailPlayerFragment fragment;

    public LoadDataNotifyTask(DetailPlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        DetailPageComponents presenter = (DetailPageComponents) fragment.getPresenterProvider();
        presenter.getLoadStatePresenter().showNoNetwork();

        // With the switch off nothing is posted, even if a bus exists; a null bus also skips the
        // post.
        if (DetailFeatureSwitches.getResponsiveRightFragmentEnabled() && fragment.getEventBus6() != null) {
            MiscUtils.postEvent("kubus://detail/notify/load_data_no_networK", fragment.getEventBus6());
        }
    }
}
