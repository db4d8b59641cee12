package app.core.feed.player.loading;

import com.youku.newfeed.talvotia.plugin.PlayerLoadingLayout;

/**
 * The listener a {@link PlayerLoadingLayout} is given: it carries the loading controller whose
 * show the layout replays on attach and marks pending on detach.
 */
public class LoadingControllerHolder implements PlayerLoadingLayout.PlayerLoadingListener {
    public final LoadingController controller;

    public LoadingControllerHolder(LoadingController controller) {
        this.controller = controller;
    }
}
