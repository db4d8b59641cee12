/*
 * Loader host that keeps a reference to the presenter whose loadLayerData created it.
 */
package app.player.fullscreen.recommend;

import app.multiscreen.loader.ModuleListLoader;

public class RecommendDataForwarder implements ModuleListLoader.Host {
    public final FullScreenRecPresenter presenter;

    public RecommendDataForwarder(FullScreenRecPresenter presenter) {
        this.presenter = presenter;
    }
}
