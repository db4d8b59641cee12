package app.lib.shortvideo.feed.task.frame.presenter;

import android.view.View;

import app.core.frame.task.AdPlayParams;
import app.core.video.smallvideo.card.BaseCardHolder;
import app.main.smallvideo.core.frame.FrameTask;

import com.youku.android.smallvideo.petals.svfeed.presenter.SmallVideoFeedPresenter;
import com.youku.basic.frametask.FrameTaskPriority;

import pay.util.PayUtils;

/**
 * Creates one card component of a feed card (by its component id, on the card's view) and adds it
 * to the presenter's components, wired to the presenter's component callback.
 */
public class CreateComponentTask extends FrameTask {
    public final SmallVideoFeedPresenter presenter;
    public final View view;
    public final String componentId;

    public CreateComponentTask(SmallVideoFeedPresenter presenter, AdPlayParams scheduler, long tag, String name,
                               FrameTaskPriority priority, View view, String componentId) {
        super(scheduler, tag, name, priority);
        this.presenter = presenter;
        this.view = view;
        this.componentId = componentId;
    }

    @Override
    public String getTaskName() {
        return name + "_" + componentId;
    }

    /** Queues the task on the presenter's queue under its tag (see {@link InitComponentTask#post}). */
    public void post(boolean bound) {
        schedule(false);
    }

    @Override
    public void run() {
        BaseCardHolder component = PayUtils.createComponent(view, componentId);
        if (component == null) {
            return;
        }
        component.cardContext = presenter.componentCallback;
        presenter.components.add(component);
    }
}
