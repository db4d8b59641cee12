/*
 * Animation callback that clears the scene list's animation once the animation ends. CyviRixLayout
 * attaches it in onInflate to the list-item animation set.
 */
package app.cyvirix.view;

import android.view.animation.Animation;

public class AnimationEndListener implements Animation.AnimationListener {
    
    public final CyviRixLayout layout;

    public AnimationEndListener(CyviRixLayout cyviRixLayout) {
        this.layout = cyviRixLayout;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        layout.sceneList.clearAnimation();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        
    }
}
