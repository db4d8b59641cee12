package com.youku.player2.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The play/pause button of the player controls: it plays the frame animation from one state to
 * the other and then rests on the animation's last frame.
 */
public class PlayControlButton extends ImageView {
    /** The frame shown while an animation runs; -1 when resting on a still frame. */
    public int frameIndex = -1;

    private Runnable pendingLastFrame;

    public PlayControlButton(Context context) {
        super(context);
    }

    public PlayControlButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlayControlButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Plays the animation resource once, then shows lastFrameResId. A resource that is not a
     * frame animation shows the last frame at once.
     */
    public void playAnimation(int animResId, final int lastFrameResId) {
        stopAnimation();
        setImageResource(animResId);
        Drawable drawable = getDrawable();
        if (!(drawable instanceof AnimationDrawable)) {
            setImageResource(lastFrameResId);
            return;
        }
        AnimationDrawable animation = (AnimationDrawable) drawable;
        animation.setOneShot(true);
        long duration = 0;
        for (int i = 0; i < animation.getNumberOfFrames(); i++) {
            duration += animation.getDuration(i);
        }
        frameIndex = 0;
        animation.start();
        pendingLastFrame = new Runnable() {
            @Override
            public void run() {
                pendingLastFrame = null;
                setLastFrame(lastFrameResId);
            }
        };
        postDelayed(pendingLastFrame, duration);
    }

    /** Same as playAnimation. */
    public void d(int animResId, int lastFrameResId) {
        playAnimation(animResId, lastFrameResId);
    }

    /** Stops a running animation where it is. */
    public void stopAnimation() {
        if (pendingLastFrame != null) {
            removeCallbacks(pendingLastFrame);
            pendingLastFrame = null;
        }
        Drawable drawable = getDrawable();
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).stop();
        }
    }

    /** Shows the still frame, ending any animation. */
    public void setLastFrame(int resId) {
        stopAnimation();
        frameIndex = -1;
        setImageResource(resId);
    }

    /** The same as playAnimation. */
    public void playFrameAnim(int animResId, int lastFrameResId) {
        playAnimation(animResId, lastFrameResId);
    }
}
