/*
 * Action listener that removes the follow tips view from its container whenever any action
 * arrives, whatever the event holds.
 */
package social.tips;

import android.view.ViewGroup;

import com.youku.uikit.utils.ActionListener;

import com.youku.socialcircle.delegate.SocialFollowCommonDelegate;
import com.youku.socialcircle.widget.SocialFollowTipsView;
import com.youku.uikit.utils.ActionEvent;

/**
 * Tips消失
 */
public class TipsActionHandler implements ActionListener {

    public final ViewGroup container;

    public final SocialFollowTipsView tipsView;

    public TipsActionHandler(SocialFollowCommonDelegate delegate, ViewGroup container, SocialFollowTipsView tipsView) {
        this.container = container;
        this.tipsView = tipsView;
    }

    @Override
    public void onAction(ActionEvent e) {
        // indexOfChild returns -1 once the tips view is gone or sits under another parent, so
        // repeat actions do nothing.
        if (container.indexOfChild(tipsView) >= 0)
            container.removeView(tipsView);
    }
}
