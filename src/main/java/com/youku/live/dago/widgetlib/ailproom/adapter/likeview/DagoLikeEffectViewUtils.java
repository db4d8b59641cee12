package com.youku.live.dago.widgetlib.ailproom.adapter.likeview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.hihonor.youku.video.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Floating like effects: each tap adds a picture at the tap point that floats to the end point
 * and fades out, then removes itself. Also keeps the like animation picture of the room.
 */
public class DagoLikeEffectViewUtils {
    public static final int[] DRAWABLES = {
            R.drawable.dago_like_effect_0, R.drawable.dago_like_effect_1, R.drawable.dago_like_effect_2};
    public static final long DURATION = 1200L;
    private static final Random RANDOM = new Random();
    private static final List<View> ACTIVE = new ArrayList<>();
    public static String likeViewSrc;
    public static int likeViewWidth;

    /** One effect, added to its parent; play() starts it. */
    public static class Effect {
        public final ViewGroup parent;
        public final ImageView view;
        public final DagoLikeEffectParams params;

        Effect(ViewGroup parent, ImageView view, DagoLikeEffectParams params) {
            this.parent = parent;
            this.view = view;
            this.params = params;
        }

        public void play() {
            if (parent == null || view == null) {
                return;
            }
            if (params.enableFeedback) {
                view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
            }
            AnimatorSet set = new AnimatorSet();
            set.playTogether(
                    ObjectAnimator.ofFloat(view, "translationX", params.startPos[0], params.endPos[0]),
                    ObjectAnimator.ofFloat(view, "translationY", params.startPos[1], params.endPos[1]),
                    ObjectAnimator.ofFloat(view, "alpha", 1f, 0f));
            set.setDuration(DURATION);
            set.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    remove(view);
                }
            });
            set.start();
        }
    }

    public static int getRandomDrawable() {
        return DRAWABLES[RANDOM.nextInt(DRAWABLES.length)];
    }

    public static Effect addDagoLikeEffectView(ViewGroup parent, DagoLikeEffectParams params) {
        ImageView view = null;
        if (parent != null && params != null) {
            view = new ImageView(parent.getContext());
            if (params.resources != 0) {
                view.setImageResource(params.resources);
            }
            view.setTranslationX(params.startPos[0]);
            view.setTranslationY(params.startPos[1]);
            parent.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            synchronized (ACTIVE) {
                ACTIVE.add(view);
            }
        }
        return new Effect(parent, view, params);
    }

    public static void setLikeViewSrc(String url, int width) {
        likeViewSrc = url;
        likeViewWidth = width;
    }

    static void remove(View view) {
        synchronized (ACTIVE) {
            ACTIVE.remove(view);
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /** Removes every effect still on screen. */
    public static void release() {
        List<View> views;
        synchronized (ACTIVE) {
            views = new ArrayList<>(ACTIVE);
            ACTIVE.clear();
        }
        for (View view : views) {
            view.clearAnimation();
            view.animate().cancel();
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }
    }
}
