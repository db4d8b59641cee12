package core.module.video.smallvideo.player;

import com.youku.android.smallvideo.support.FeedPlayDelegate;

import java.lang.ref.WeakReference;

import core.module.video.smallvideo.util.PowerCheckHelper;

/**
 * After the VIP check made when the feed page comes back, resumes the card the page shows. The
 * page is held weakly.
 */
public class FeedVipCheckCallback implements PowerCheckHelper.Callback {
    public final WeakReference<FeedPlayDelegate> delegateRef;

    public FeedVipCheckCallback(FeedPlayDelegate delegate) {
        this.delegateRef = new WeakReference<>(delegate);
    }

    @Override
    public void onVipChecked(boolean isVip) {
        FeedPlayDelegate delegate = delegateRef.get();
        if (delegate != null && delegate.fragment != null) {
            delegate.sendDelayedPlayMessage(0, "resumeVideoPlay");
        }
    }
}
