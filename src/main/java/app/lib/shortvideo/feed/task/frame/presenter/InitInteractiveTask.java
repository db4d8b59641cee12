package app.lib.shortvideo.feed.task.frame.presenter;

import app.core.arch.item.ComponentItem;
import app.core.frame.task.AdPlayParams;
import app.main.smallvideo.core.frame.FrameTask;

import com.youku.android.smallvideo.petals.svfeed.presenter.SmallVideoFeedPresenter;
import com.youku.android.smallvideo.petals.svinteractive.contract.SvInteractiveContract;

/**
 * The deferred full init of a feed card's interactive presenter (after its prepare()): hands it
 * the feed presenter, binds the item and tells it whether the card's UI is visible.
 */
public class InitInteractiveTask extends FrameTask {
    public final SmallVideoFeedPresenter presenter;
    public final ComponentItem item;
    public final boolean isUiVisible;

    public InitInteractiveTask(SmallVideoFeedPresenter presenter, AdPlayParams scheduler, long tag, String name,
                               ComponentItem item, boolean isUiVisible) {
        super(scheduler, tag, name, null);
        this.presenter = presenter;
        this.item = item;
        this.isUiVisible = isUiVisible;
    }

    /** Queues the task on the presenter's queue under its tag (see {@link InitComponentTask#post}). */
    public void post(boolean bound) {
        schedule(false);
    }

    @Override
    public void run() {
        SvInteractiveContract.Presenter interactive = presenter.interactivePresenter;
        if (interactive == null) {
            return;
        }
        interactive.setInteractListener(presenter);
        interactive.init(item);
        interactive.onVisibilityChange(isUiVisible);
    }
}
