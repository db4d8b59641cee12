package app.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Plays a full-size one-shot Lottie animation (a comment colour egg) over a container. While it
 * plays, an interactive animation takes the taps: a tap is a click, a long press starts a preview
 * that ends with a release. The animation view is removed when it ends.
 */
public class AnimationHelper {

    /** Hears the taps on an interactive animation. */
    public interface AnimationClickListener {
        void onRelease(View view);

        void onPreview(View view);

        void onClick(View view);
    }

    private static final AnimationHelper INSTANCE = new AnimationHelper();

    public static AnimationHelper getInstance() {
        return INSTANCE;
    }

    /** The view currently playing, or null. */
    public LottieAnimationView playing;

    /**
     * Plays the animation at url (a Lottie json or zip) over parent. A new play replaces one still
     * running. An empty url or a null parent plays nothing.
     */
    public void play(Context context, final ViewGroup parent, String url, boolean interactive,
                     final AnimationClickListener listener) {
        if (context == null || parent == null || TextUtils.isEmpty(url)) {
            return;
        }
        stop();
        final LottieAnimationView view = new LottieAnimationView(context);
        view.setAnimationFromUrl(url, url);
        view.setRepeatCount(0);
        view.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                remove(view);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                remove(view);
            }
        });
        if (interactive && listener != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(v);
                }
            });
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    listener.onPreview(v);
                    return true;
                }
            });
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, android.view.MotionEvent event) {
                    int action = event.getActionMasked();
                    if (action == android.view.MotionEvent.ACTION_UP
                            || action == android.view.MotionEvent.ACTION_CANCEL) {
                        listener.onRelease(v);
                    }
                    return false;
                }
            });
        }
        parent.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        playing = view;
        view.playAnimation();
    }

    /** Stops and removes the animation still playing, if any. */
    public void stop() {
        LottieAnimationView view = playing;
        if (view != null) {
            view.cancelAnimation();
            remove(view);
        }
    }

    private void remove(LottieAnimationView view) {
        if (playing == view) {
            playing = null;
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
