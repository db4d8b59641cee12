package app.main.detail.ui.module.cms;

import com.youku.newdetail.cms.framework.fragment.CmsFragment;

import detail.scenes.cmsfragment.ActivityStateController;

/** After the page's video finished: scrolls the card list to its comment card. */
public class NewCommentCardTask implements Runnable {
    public final ActivityStateController controller;

    public NewCommentCardTask(ActivityStateController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        CmsFragment fragment = controller.cmsFragment;
        if (fragment != null) {
            fragment.scrollToPositionWithOffset(fragment.findComponentPosition(CmsFragment.NEW_COMMENT_CARD_TYPE), 0);
        }
    }
}
