package com.youku.laifeng.lib.gift.showframe.frameAnimation;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A view that plays a gift or PK effect as a frame animation. The effect player hands it the
 * frames (play); the listener hears when they start and when the last frame has shown. stop ends
 * the animation at once, clears it and tells the listener nothing.
 */
public class FrameAnimatorView extends ImageView {

    public interface OnFrameAnimViewListener {
        void onAnimStart();

        void onAnimEnd();
    }

    private OnFrameAnimViewListener listener;
    private AnimationDrawable animation;
    private final Runnable endTask = new Runnable() {
        @Override
        public void run() {
            OnFrameAnimViewListener l = listener;
            animation = null;
            if (l != null) {
                l.onAnimEnd();
            }
        }
    };

    public FrameAnimatorView(Context context) {
        super(context);
    }

    public FrameAnimatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FrameAnimatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnFrameAnimViewListener(OnFrameAnimViewListener listener) {
        this.listener = listener;
    }

    /** Plays the frames once; the listener's onAnimEnd comes after the last frame's duration. */
    public void play(AnimationDrawable frames) {
        stop();
        if (frames == null) {
            return;
        }
        frames.setOneShot(true);
        animation = frames;
        setImageDrawable(frames);
        setVisibility(VISIBLE);
        long total = 0;
        for (int i = 0; i < frames.getNumberOfFrames(); i++) {
            total += frames.getDuration(i);
        }
        if (listener != null) {
            listener.onAnimStart();
        }
        frames.start();
        postDelayed(endTask, total);
    }

    public void stop() {
        removeCallbacks(endTask);
        if (animation != null) {
            animation.stop();
            animation = null;
        }
        setImageDrawable(null);
    }

    public void stopAnim() {
        stop();
    }
}
