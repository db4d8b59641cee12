package app.core.shortvideo.feed.video.card.presenter;

import app.core.frame.task.AdPlayParams;
import app.main.smallvideo.core.frame.FrameTask;

import com.youku.android.smallvideo.petals.svvideo.presenter.SvVideoPresenter;
import com.youku.basic.frametask.FrameTaskPriority;

/**
 * Frame task that sets the card's red packet entry on bind: shown only for the video the stored
 * fans parameters belong to, reset otherwise (an item's own red packet shows its countdown once it
 * plays).
 */
public class InitRedPacketTask extends FrameTask {

    public final SvVideoPresenter presenter;

    public InitRedPacketTask(SvVideoPresenter presenter, AdPlayParams scheduler, long tag, String name,
            FrameTaskPriority priority) {
        super(scheduler, tag, name, priority);
        this.presenter = presenter;
    }

    @Override
    public void run() {
        if (presenter.mView == null || presenter.mModel == null) {
            return;
        }
        String vid = presenter.fansVid;
        if (presenter.mModel.getItemValue() != null && presenter.mModel.getItemValue().redPacket == null
                && vid != null && vid.equals(presenter.mModel.getVideoId())) {
            presenter.mView.showRedPacketEntry();
        } else {
            presenter.mView.resetRedPacketEntry();
        }
    }
}
