package interact.map.page;

import app.interact.engine.InteractiveEngine;
import app.interact.log.EngineLog;

/**
 * The story moved to the node tapped on the map: the map page stops (resumed first when it was
 * paused) and the navigator forgets its pages, as the film now plays the new node.
 */
public class PowerManager2 implements Runnable {
    public final MapPagePresenter presenter;
    public final InteractiveEngine engine;

    public PowerManager2(MapPagePresenter presenter, InteractiveEngine engine) {
        this.presenter = presenter;
        this.engine = engine;
    }

    @Override
    public void run() {
        if (presenter.lifecycleState == 2) {
            presenter.onResume();
        }
        if (presenter.lifecycleState == 3 || presenter.lifecycleState == 1) {
            presenter.onStop();
        }
        engine.navigator.history.clear();
        EngineLog.debug(presenter.tag, "onNodeSelected() - moved to node, map closed");
    }
}
