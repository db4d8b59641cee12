/*
 * Animator listener that, when its animation ends, detaches the animated element from its
 * container, posts an element_animation_end event on the owner's player event bus, and marks the
 * owner as reentered.
 */
package detail.util;

import android.animation.Animator;
import android.view.View;
import android.view.ViewGroup;

import com.youku.kubus.Event;

public class ElementAnimationEndListener implements Animator.AnimatorListener {
    public final PlayerReenterHelper owner;
    public final ViewGroup container;
    public final View element;

    public ElementAnimationEndListener(PlayerReenterHelper owner, ViewGroup container, View element) {
        this.owner = owner;
        this.container = container;
        this.element = element;
    }

    @Override
    public void onAnimationStart(Animator animator) { }

    @Override
    public void onAnimationEnd(Animator animator) {
        try {
            // A null container or element only skips the removal; the event and the flag still
            // follow.
            if (container != null && element != null) container.removeView(element);
            Event event = new Event("element_animation_end");
            if (owner.playerContext != null && owner.playerContext.getEventBus() != null) owner.playerContext.getEventBus().post(event);
            // Set after the post, so an exception from removeView or the bus leaves the flag
            // unchanged and is only printed.
            owner.reentered = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) { }

    @Override
    public void onAnimationRepeat(Animator animator) { }
}
