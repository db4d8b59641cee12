package shared.app.feed.support.task;

import app.core.arch.model.ModuleComponent;

import com.youku.android.smallvideo.support.SmallVideoPushFeedDelegate;

/**
 * After the fake card's component was updated from the response: the page shows its content
 * again, the card included.
 */
public class FakeCardAddTask implements Runnable {
    public final SmallVideoPushFeedDelegate delegate;
    public final ModuleComponent component;

    public FakeCardAddTask(SmallVideoPushFeedDelegate delegate, ModuleComponent component) {
        this.delegate = delegate;
        this.component = component;
    }

    @Override
    public void run() {
        if (delegate.fragment != null) {
            delegate.fragment.getPageContainer().updateContentAdapter();
        }
    }
}
