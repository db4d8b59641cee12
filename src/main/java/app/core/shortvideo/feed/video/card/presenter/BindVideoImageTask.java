package app.core.shortvideo.feed.video.card.presenter;

import app.core.frame.task.AdPlayParams;
import app.main.smallvideo.core.frame.FrameTask;

import com.youku.android.smallvideo.petals.svvideo.presenter.SvVideoPresenter;
import com.youku.basic.frametask.FrameTaskPriority;

/**
 * Frame task that binds the card's cover image (none in slice mode, where each slice has its own)
 * and then its mask background.
 */
public class BindVideoImageTask extends FrameTask {

    public final SvVideoPresenter presenter;

    public BindVideoImageTask(SvVideoPresenter presenter, AdPlayParams scheduler, long tag, String name,
            FrameTaskPriority priority) {
        super(scheduler, tag, name, priority);
        this.presenter = presenter;
    }

    @Override
    public void run() {
        if (presenter.mView == null || presenter.mModel == null) {
            return;
        }
        presenter.mView.bindCover(presenter.getPlayerCoverUrl(), presenter.mModel.getVideoId(),
                presenter.mModel.getVideoWidth(), presenter.mModel.isMock());
        presenter.bindBackgroundColor();
    }
}
