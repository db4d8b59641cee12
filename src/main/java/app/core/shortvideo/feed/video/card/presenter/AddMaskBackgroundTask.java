package app.core.shortvideo.feed.video.card.presenter;

import app.core.frame.task.AdPlayParams;
import app.main.smallvideo.core.frame.FrameTask;

import com.youku.android.smallvideo.petals.svvideo.presenter.SvVideoPresenter;
import com.youku.basic.frametask.FrameTaskPriority;

/** Frame task that paints the card's mask background (ad colour or decorate view). */
public class AddMaskBackgroundTask extends FrameTask {

    public final SvVideoPresenter presenter;

    public AddMaskBackgroundTask(SvVideoPresenter presenter, AdPlayParams scheduler, long tag, String name,
            FrameTaskPriority priority) {
        super(scheduler, tag, name, priority);
        this.presenter = presenter;
    }

    @Override
    public void run() {
        if (presenter.mView != null) {
            presenter.bindBackgroundColor();
        }
    }
}
