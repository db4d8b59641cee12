/*
 * Runnable posted on the guide's parent handler with a 5000 ms delay; when it runs it hides the
 * pull-refresh guide through its delegate.
 */
package app.home.feed.refreshguide;

import com.youku.v2.home.page.delegate.SceneFeedPullRefreshGuideDelegate;

/**
 *  5秒后自动消失任务
 *
 */
public class SceneFeedGuideDismissTask implements Runnable {
    public final SceneFeedPullRefreshGuideDelegate delegate;

    public SceneFeedGuideDismissTask(SceneFeedPullRefreshGuideDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void run() {
        delegate.hideGuide();
    }
}
