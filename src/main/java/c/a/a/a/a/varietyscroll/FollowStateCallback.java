/*
 * Reacts to follow results for a variety-scroll item. A change copies the new follow state into
 * the shared FollowDTO and posts an animation to the render view; cancellations are ignored.
 */
package c.a.a.a.a.varietyscroll;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.alibaba.vase.v2.petals.varietyscroll.VarietyScrollItemPresenter;
import com.youku.arch.pom.item.property.FollowDTO;

import app.core.follow.sdk.FollowEventCallback;
import app.core.follow.sdk.model.event.FollowEvent;

public class FollowStateCallback implements FollowEventCallback {
    public final VarietyScrollItemPresenter presenter;
    public final FollowDTO dto;
    public FollowStateCallback(VarietyScrollItemPresenter presenter, FollowDTO dto) {
        this.presenter = presenter;
        this.dto = dto;
    }
    @Override
    public void onFollowChanged(FollowEvent event) {
        if (event != null && event.data != null) {
            dto.isFollow = ((FollowEvent.FollowResult) event.data).followState;
            // The UI work is posted to the render view, and the runnable reads dto.isFollow when
            // it runs rather than at posting time.
            presenter.mView.getRenderView().post(new Runnable() {
                @Override
                public void run() {
                    presenter.mView.startAnimation(dto.isFollow, new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            super.onAnimationStart(animation);
                            // The follow state is applied as the animation starts, so the view
                            // switches together with the animation.
                            presenter.mView.setFollowState(dto.isFollow);
                        }
                    });
                }
            });
        }
    }

    @Override
    public void onFollowCancelled(FollowEvent event) {

    }
}
