package app.core.social.dynamic.feed.attitude;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.pom.item.property.AttitudeLikeDTO;

/**
 * The attitude ("like with a mood") animation of the social feed cards: the attitude's animated
 * image pops up over the view that was tapped, then jumps to the like target and fades there.
 * The listener hears the pop (start/finish) and the end of the jump, after which the caller sends
 * the like. Style 1 pops from the footer's attitude bar, style 2 from the attitude list popup
 * (a larger image).
 */
public class NlsEngine {

    /** Progress of one attitude animation. */
    public interface UpdateListener {
        void onAttitudeAnimatedStart(AttitudeLikeDTO item);

        void onAttitudeAnimatedFinish(AttitudeLikeDTO item);

        void onJumpAnimatedFinish(AttitudeLikeDTO item);
    }

    private static final int SIZE_DP_SMALL = 48;
    private static final int SIZE_DP_LARGE = 72;

    public final Activity activity;
    public int styleType = 1;
    public UpdateListener updateListener;

    public NlsEngine(Activity activity) {
        this.activity = activity;
    }

    public void setStyleType(int styleType) {
        this.styleType = styleType;
    }

    public void setOnUpdateListener(UpdateListener listener) {
        this.updateListener = listener;
    }

    /**
     * Plays the attitude's animation from the anchor to the target view over the activity's
     * window. Without a window (or with the fragment gone) the listener hears the whole sequence at
     * once, so the like is still sent.
     */
    public void show(final AttitudeLikeDTO item, View anchor, View target, Fragment fragment) {
        final UpdateListener listener = updateListener;
        ViewGroup decor = activity != null && activity.getWindow() != null && activity.getWindow().getDecorView() instanceof FrameLayout
                ? (FrameLayout) activity.getWindow().getDecorView() : null;
        if (item == null || anchor == null || decor == null || (fragment != null && !fragment.isAdded())) {
            if (listener != null) {
                listener.onAttitudeAnimatedStart(item);
                listener.onAttitudeAnimatedFinish(item);
                listener.onJumpAnimatedFinish(item);
            }
            return;
        }
        final ViewGroup root = decor;
        float density = activity.getResources().getDisplayMetrics().density;
        int size = (int) ((styleType == 2 ? SIZE_DP_LARGE : SIZE_DP_SMALL) * density);
        final TUrlImageView image = new TUrlImageView(activity);
        image.setImageUrl(item.dynamicImg != null ? item.dynamicImg : item.staticImg);
        int[] from = centerOnScreen(anchor);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size);
        params.leftMargin = from[0] - size / 2;
        params.topMargin = from[1] - size;
        root.addView(image, params);

        int[] to = centerOnScreen(target != null ? target : anchor);
        AnimatorSet pop = new AnimatorSet();
        pop.play(ObjectAnimator.ofFloat(image, "scaleX", 0f, 1.2f, 1f))
                .with(ObjectAnimator.ofFloat(image, "scaleY", 0f, 1.2f, 1f));
        pop.setDuration(400L);
        AnimatorSet jump = new AnimatorSet();
        jump.play(ObjectAnimator.ofFloat(image, "translationX", 0f, to[0] - from[0]))
                .with(ObjectAnimator.ofFloat(image, "translationY", 0f, to[1] - from[1] + size / 2f))
                .with(ObjectAnimator.ofFloat(image, "scaleX", 1f, 0.4f))
                .with(ObjectAnimator.ofFloat(image, "scaleY", 1f, 0.4f))
                .with(ObjectAnimator.ofFloat(image, "alpha", 1f, 0f));
        jump.setDuration(300L);
        pop.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (listener != null) {
                    listener.onAttitudeAnimatedStart(item);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    listener.onAttitudeAnimatedFinish(item);
                }
            }
        });
        jump.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                root.removeView(image);
                if (listener != null) {
                    listener.onJumpAnimatedFinish(item);
                }
            }
        });
        AnimatorSet all = new AnimatorSet();
        all.playSequentially(pop, jump);
        all.start();
    }

    private static int[] centerOnScreen(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        location[0] += view.getWidth() / 2;
        location[1] += view.getHeight() / 2;
        return location;
    }
}
