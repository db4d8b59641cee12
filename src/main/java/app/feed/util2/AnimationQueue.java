/*
 * Plays guide animations strictly one after another. enqueue adds to a FIFO queue and starts
 * playback only while nothing runs. runNext attaches an end listener just before play, so each end
 * pulls the next animation, and isRunning drops to false only when the queue is found empty. The
 * queue and flag have no locking.
 */
package app.feed.util2;

import app.smallvideo.interactive.GuideAnimationBase;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Queue;

public class AnimationQueue {
    public boolean isRunning = false;
    public Queue<GuideAnimationBase> pendingAnimations = new LinkedList<>();

    public void enqueue(GuideAnimationBase animation) {
        if (animation == null) return;

        pendingAnimations.offer(animation);

        if (!isRunning) {
            isRunning = true;
            runNext();
        }
    }

    public final void runNext() {
        GuideAnimationBase animation = pendingAnimations.poll();
        if (animation == null) {
            isRunning = false;
            return;
        }

        if (animation.listeners == null) {
            animation.listeners = new ArrayList<>();
        }
        animation.listeners.add(new GuideAnimationBase.AnimationListener() {
            private boolean ended = false;

            @Override
            public void onAnimationStart() {

            }

            @Override
            public void onAnimationEnd() {
                // Ignores a repeated end callback so the queue advances once per animation.
                if (ended) return;
                ended = true;
                runNext();
            }

            @Override
            public void onAnimationCancel() {
            }
        });

        animation.play();
    }
}
