package app.login.social.feed.ui.presenter.outer.callback;

import app.core.social.dynamic.feed.attitude.NlsEngine;

import com.youku.arch.pom.item.property.AttitudeLikeDTO;
import com.youku.social.dynamic.components.feed.commonouter.presenter.CommonOuterPresenter;

/**
 * Hears the animation of an attitude picked in the outer part's attitude list: when it has landed,
 * the attitude becomes the user's and the outer's like view is drawn again.
 */
public class AttitudeUpdateListener implements NlsEngine.UpdateListener {
    public final CommonOuterPresenter.AttitudeClickListener clickListener;

    public AttitudeUpdateListener(CommonOuterPresenter.AttitudeClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onAttitudeAnimatedStart(AttitudeLikeDTO item) {
    }

    @Override
    public void onAttitudeAnimatedFinish(AttitudeLikeDTO item) {
    }

    @Override
    public void onJumpAnimatedFinish(AttitudeLikeDTO item) {
        CommonOuterPresenter outer = clickListener.outer;
        if (outer != null && item != null) {
            outer.setUserAttitude(item);
            outer.refreshLikeView();
        }
    }
}
