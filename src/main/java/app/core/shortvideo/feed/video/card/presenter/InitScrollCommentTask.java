package app.core.shortvideo.feed.video.card.presenter;

import app.core.frame.task.AdPlayParams;
import app.main.smallvideo.core.frame.FrameTask;

import com.youku.android.smallvideo.petals.svvideo.presenter.SvVideoPresenter;
import com.youku.basic.frametask.FrameTaskPriority;

import scroll.comment.container.ScrollCommentComponent;

/** Frame task that creates the card's scrolling-comment area once and loads it for the current item. */
public class InitScrollCommentTask extends FrameTask {

    public final SvVideoPresenter presenter;

    public InitScrollCommentTask(SvVideoPresenter presenter, AdPlayParams scheduler, long tag, String name,
            FrameTaskPriority priority) {
        super(scheduler, tag, name, priority);
        this.presenter = presenter;
    }

    @Override
    public void run() {
        if (presenter.mView == null) {
            return;
        }
        if (presenter.scrollCommentComponent == null) {
            presenter.scrollCommentComponent = new ScrollCommentComponent(presenter.eventBusProvider);
        }
        presenter.scrollCommentComponent.updateData(false);
    }
}
