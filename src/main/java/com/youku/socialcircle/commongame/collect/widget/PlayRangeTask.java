/*
 * Restricts the collect view's Lottie animation to a frame range and plays it, once or looping,
 * when run.
 */
package com.youku.socialcircle.commongame.collect.widget;

import com.airbnb.lottie.LottieAnimationView;

public class PlayRangeTask implements Runnable {
    public final CommonCollectView view;
    public final int startFrame;
    public final int endFrame;
    public final boolean loop;

    public PlayRangeTask(CommonCollectView view, int start, int end, boolean loopAnim) {
        this.view = view;
        this.startFrame = start;
        this.endFrame = end;
        this.loop = loopAnim;
    }

    @Override
    public void run() {
        // Reads actionView at run time, so it uses whichever view is set at that point.
        final LottieAnimationView actionView = view.actionView;
        if (actionView != null) {
            // Stops the current playback before the frame range changes.
            actionView.cancelAnimation();
            actionView.setMinAndMaxFrame(startFrame, endFrame);
            // -1 repeats without end; 0 plays the range once.
            actionView.setRepeatCount(loop ? -1 : 0);
            actionView.playAnimation();
        }
    }
}
