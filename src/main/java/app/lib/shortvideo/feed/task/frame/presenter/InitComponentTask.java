package app.lib.shortvideo.feed.task.frame.presenter;

import app.core.frame.task.AdPlayParams;
import app.core.video.smallvideo.card.BaseCardHolder;
import app.main.smallvideo.core.frame.FrameTask;

import com.youku.android.smallvideo.petals.svfeed.presenter.SmallVideoFeedPresenter;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.basic.frametask.FrameTaskPriority;

/**
 * Binds one card component to the feed card's current item: attaches it to the page's fragment
 * and binds the item through the presenter's component callback.
 */
public class InitComponentTask extends FrameTask {
    public final SmallVideoFeedPresenter presenter;
    public final BaseCardHolder component;

    public InitComponentTask(SmallVideoFeedPresenter presenter, AdPlayParams scheduler, long tag, String name,
                             FrameTaskPriority priority, BaseCardHolder component) {
        super(scheduler, tag, name, priority);
        this.presenter = presenter;
        this.component = component;
    }

    /**
     * Queues the task on the presenter's queue under its tag, so a rebind cancels it and a
     * slide-out pauses it. The flag is what the presenter passes (true for the tasks of a bind).
     */
    public void post(boolean bound) {
        schedule(false);
    }

    @Override
    public void run() {
        if (component == null || component.released) {
            return;
        }
        BaseCardHolder.CardContext context = presenter.componentCallback;
        component.cardContext = context;
        GenericFragment fragment = context.getFragment();
        if (fragment != component.getFragment()) {
            component.attach(fragment);
        }
        component.bind(context.getFeedItem());
    }
}
