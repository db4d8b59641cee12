package app.core.shortvideo.feed.video.card.presenter;

import app.core.frame.task.AdPlayParams;
import app.main.smallvideo.core.frame.FrameTask;
import app.smallvideo.adcard.VideoInfoCardBinder;

import com.youku.android.smallvideo.petals.svvideo.presenter.SvVideoPresenter;
import com.youku.basic.frametask.FrameTaskPriority;

/** Frame task that creates the card's video-info area once and binds the current item to it. */
public class InitVideoInfoTask extends FrameTask {

    public final SvVideoPresenter presenter;

    public InitVideoInfoTask(SvVideoPresenter presenter, AdPlayParams scheduler, long tag, String name,
            FrameTaskPriority priority) {
        super(scheduler, tag, name, priority);
        this.presenter = presenter;
    }

    @Override
    public void run() {
        if (presenter.mView == null) {
            return;
        }
        if (presenter.infoComponent == null) {
            presenter.infoComponent = new VideoInfoCardBinder(presenter.containerProvider);
        }
        presenter.infoComponent.bind(presenter.getItemValue());
    }
}
