package interact.map.page;

import app.interact.engine.InteractiveEngine;
import app.interact.log.EngineLog;

/** The node tapped is the one playing: the map closes and the film goes on where it was. */
public class HomeModule implements Runnable {
    public final MapPagePresenter presenter;
    public final InteractiveEngine engine;

    public HomeModule(MapPagePresenter presenter, InteractiveEngine engine) {
        this.presenter = presenter;
        this.engine = engine;
    }

    @Override
    public void run() {
        EngineLog.debug(presenter.tag, "onNodeSelected() - current node, back to the film");
        engine.navigator.back();
    }
}
