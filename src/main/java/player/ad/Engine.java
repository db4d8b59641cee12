package player.ad;

import com.youku.oneplayer.view.LazyInflatedView;

/**
 * The ad plug-in an AdPluginBase serves: its container view over the player and whether it shows.
 */
public abstract class Engine {
    /** The view the plug-in's ads are put in. */
    public LazyInflatedView adContainerView;

    /** Whether the plug-in's container is on screen. */
    public boolean isShowing() {
        return adContainerView != null && adContainerView.isShow();
    }
}
