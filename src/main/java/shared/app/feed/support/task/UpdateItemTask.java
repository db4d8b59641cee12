package shared.app.feed.support.task;

import app.core.arch.model.ModuleComponent;

import com.youku.android.smallvideo.support.SmallVideoPushFeedDelegate;

/**
 * After the fake card's item was swapped for the real one: the card's view is bound again.
 */
public class UpdateItemTask implements Runnable {
    public final SmallVideoPushFeedDelegate delegate;
    public final ModuleComponent component;

    public UpdateItemTask(SmallVideoPushFeedDelegate delegate, ModuleComponent component) {
        this.delegate = delegate;
        this.component = component;
    }

    @Override
    public void run() {
        if (component.getAdapter() != null) {
            component.getAdapter().notifyDataSetChanged();
        } else if (delegate.fragment != null) {
            delegate.fragment.getPageContainer().updateContentAdapter();
        }
    }
}
