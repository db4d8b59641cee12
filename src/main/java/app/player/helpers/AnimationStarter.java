package app.player.helpers;

import android.view.View;
import android.view.animation.Animation;

/** Starts an animation on a view when run (posted to start it later). */
public class AnimationStarter implements Runnable {
    public final View view;
    public final Animation animation;

    public AnimationStarter(View view, Animation animation) {
        this.view = view;
        this.animation = animation;
    }

    @Override
    public void run() {
        view.startAnimation(animation);
    }
}
