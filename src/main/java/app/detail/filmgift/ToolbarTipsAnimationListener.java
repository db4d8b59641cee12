/*
 * Listener for the icon fade in hideTips that rebinds the share item with its own stored context,
 * action listener and data when the fade starts, restoring the normal share icon before it fades
 * in from 0.1 alpha.
 */
package app.detail.filmgift;

import android.view.animation.Animation;

import app.ui.listener.AnimationListenerAdapter;

import com.youku.newdetail.cms.card.bottombar.commonviews.BottomBarCommonVerticalShortView;

/**
 * 动画开始时恢复动作条原有的分享项
 */
public class ToolbarTipsAnimationListener extends AnimationListenerAdapter {
    public final FilmFriendGift owner;

    public ToolbarTipsAnimationListener(FilmFriendGift owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        BottomBarCommonVerticalShortView shareItemView = owner.shareItemView;
        if (shareItemView != null)
            shareItemView.bindItem(shareItemView.detailContext, shareItemView.actionListener, shareItemView.itemData);
    }

    @Override
    public void onAnimationEnd(Animation animation) {

    }
}
