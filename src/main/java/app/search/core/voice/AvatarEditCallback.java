package app.search.core.voice;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;

import com.renvomex.searchsdk.aiSearch.AiVoiceRecView;

/**
 * Runs the voice view's callback once its animation set ends (not when it is cancelled), then
 * stops listening to the set.
 */
public class AvatarEditCallback extends AnimatorListenerAdapter {
    public final AiVoiceRecView view;
    public final AiVoiceRecView.Callback2 callback;
    public final AnimatorSet animatorSet;
    private boolean cancelled;

    public AvatarEditCallback(AiVoiceRecView view, AiVoiceRecView.Callback2 callback, AnimatorSet animatorSet) {
        this.view = view;
        this.callback = callback;
        this.animatorSet = animatorSet;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        cancelled = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        animatorSet.removeListener(this);
        if (!cancelled && callback != null) {
            callback.onAnimationDone();
        }
    }
}
