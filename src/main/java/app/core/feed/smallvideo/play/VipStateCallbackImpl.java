package app.core.feed.smallvideo.play;

import com.youku.android.smallvideo.support.FeedPlayDelegate;

import java.lang.ref.WeakReference;

import app.core.feed.smallvideo.util.VipStateTracker;

/**
 * When the user's VIP state changed, plays the page's card again (playFrom "vipStateChanged"),
 * so the player picks up the new rights. The page is held weakly.
 */
public class VipStateCallbackImpl implements VipStateTracker.VipStateCallback {
    public final WeakReference<FeedPlayDelegate> delegateRef;

    public VipStateCallbackImpl(FeedPlayDelegate delegate) {
        this.delegateRef = new WeakReference<>(delegate);
    }

    @Override
    public void onVipStateChanged(boolean isVip) {
        FeedPlayDelegate delegate = delegateRef.get();
        if (delegate != null && delegate.currentCard != null) {
            delegate.currentCard.putExtra("playFrom", "vipStateChanged");
            delegate.doPlay(delegate.currentCard, true);
        }
    }
}
