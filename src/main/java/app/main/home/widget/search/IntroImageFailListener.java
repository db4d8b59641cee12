package app.main.home.widget.search;

import com.youku.v2.home.widget.SearchFrame;

import image.loader.event.EventHandler;
import image.loader.event.ImageFailEvent;

/**
 * The search bar's operation intro image failed to load: the bar goes back to its plain state.
 */
public class IntroImageFailListener implements EventHandler<ImageFailEvent> {
    private final SearchFrame searchFrame;

    public IntroImageFailListener(SearchFrame searchFrame) {
        this.searchFrame = searchFrame;
    }

    @Override
    public boolean onHappen(ImageFailEvent event) {
        searchFrame.introImageReady = false;
        searchFrame.resetState();
        return false;
    }
}
