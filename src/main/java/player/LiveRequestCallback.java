package player;

import app.player.playinfo.SegmentInfo;

import com.youku.android.liveservice.bean.LivePlayControl;

/**
 * The result of a standalone live play-info request, handed over by LiveRequestSubscriber.
 */
public interface LiveRequestCallback {
    void onSuccess(LivePlayControl livePlayControl);

    /** The control object, when the failing result carried one, and the error code in index. */
    void onFailed(LivePlayControl livePlayControl, SegmentInfo error);
}
