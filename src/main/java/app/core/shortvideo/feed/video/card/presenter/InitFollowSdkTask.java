package app.core.shortvideo.feed.video.card.presenter;

import android.content.Context;

import app.core.frame.task.AdPlayParams;
import app.core.social.follow.FollowController;
import app.main.smallvideo.core.frame.FrameTask;

import com.youku.android.smallvideo.petals.svvideo.presenter.SvVideoPresenter;
import com.youku.basic.frametask.FrameTaskPriority;

/** Frame task that creates the card's follow controller once and binds the item's follow state. */
public class InitFollowSdkTask extends FrameTask {

    public final SvVideoPresenter presenter;
    public final Context context;

    public InitFollowSdkTask(SvVideoPresenter presenter, AdPlayParams scheduler, long tag, String name,
            FrameTaskPriority priority, Context context) {
        super(scheduler, tag, name, priority);
        this.presenter = presenter;
        this.context = context;
    }

    @Override
    public void run() {
        if (presenter.followPresenter == null && context != null) {
            presenter.followPresenter = new FollowController(context);
        }
        if (presenter.mModel != null) {
            presenter.bindFollowState();
        }
    }
}
