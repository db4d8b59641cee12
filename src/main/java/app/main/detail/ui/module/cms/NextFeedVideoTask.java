package app.main.detail.ui.module.cms;

import com.youku.newdetail.cms.framework.fragment.CmsFragment;

import detail.scenes.cmsfragment.ActivityStateController;

/**
 * After the page's video finished: scrolls the card list to its recommendation feed, whose first
 * video then plays in the list.
 */
public class NextFeedVideoTask implements Runnable {
    public final ActivityStateController controller;

    public NextFeedVideoTask(ActivityStateController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        CmsFragment fragment = controller.cmsFragment;
        if (fragment != null && fragment.hasFeedCard()) {
            fragment.scrollToPositionWithOffset(fragment.newListPosition, 0);
        }
    }
}
