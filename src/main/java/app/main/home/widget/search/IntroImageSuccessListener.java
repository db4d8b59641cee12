package app.main.home.widget.search;

import android.view.View;

import com.youku.arch.eastenegg.DebugModule;
import com.youku.v2.home.widget.SearchFrame;

import image.loader.event.EventHandler;
import image.loader.event.ImageSuccessEvent;

/**
 * Shows the search bar's operation intro image once it has loaded, and reports its exposure on
 * the page.
 */
public class IntroImageSuccessListener implements EventHandler<ImageSuccessEvent> {
    private final SearchFrame searchFrame;
    private final String pageName;

    public IntroImageSuccessListener(SearchFrame searchFrame, String pageName) {
        this.searchFrame = searchFrame;
        this.pageName = pageName;
    }

    @Override
    public boolean onHappen(ImageSuccessEvent event) {
        if (event.drawable == null || searchFrame.topSearchIntro == null) {
            return false;
        }
        searchFrame.introView.setImageDrawable(event.drawable);
        searchFrame.introView.setVisibility(View.VISIBLE);
        searchFrame.isIdle = false;
        searchFrame.introImageReady = true;
        if (searchFrame.introTrackParams != null) {
            DebugModule.sendShowContentStat(pageName, searchFrame.introTrackParams);
        }
        return true;
    }
}
