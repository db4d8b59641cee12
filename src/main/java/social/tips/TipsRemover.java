/*
 * Runnable counterpart of TipsActionHandler that, when run, removes the follow tips view from its
 * container if the view is still a child there.
 */
package social.tips;

import android.view.ViewGroup;

import com.youku.socialcircle.delegate.SocialFollowCommonDelegate;
import com.youku.socialcircle.widget.SocialFollowTipsView;

/**
 * Tips消失
 */
public class TipsRemover implements Runnable {

    public final ViewGroup container;

    public final SocialFollowTipsView tipsView;

    public TipsRemover(SocialFollowCommonDelegate delegate, ViewGroup container, SocialFollowTipsView tipsView) {
        this.container = container;
        this.tipsView = tipsView;
    }

    @Override
    public void run() {
        // The check lets the runnable fire harmlessly after the tips were already removed by an
        // action.
        if (container.indexOfChild(tipsView) >= 0)
            container.removeView(tipsView);
    }
}
