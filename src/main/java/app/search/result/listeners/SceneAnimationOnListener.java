/*
 * Animation listener for showing the scene filter. Every frame is forwarded to
 * updateSceneAnimation on the fragment. At the end, filterVisible is set to true before the
 * optional runnable runs, so the runnable sees the shown state. A null runnable is skipped.
 */
package app.search.result.listeners;

import android.animation.ValueAnimator;

import app.dimen.AnimationEndListener;

import com.renvomex.searchsdk.new_arch.fragments.NewArchSearchResultFragment;

public  class SceneAnimationOnListener implements AnimationEndListener {
    public final NewArchSearchResultFragment fragment;
    public final Runnable runnable;

    public SceneAnimationOnListener(NewArchSearchResultFragment fragment, Runnable runnable) {
        this.fragment = fragment;
        this.runnable = runnable;
    }

    @Override
    public void onAnimationEnd() {
        fragment.filterVisible = true;
        if (runnable!=null) {
            runnable.run();
        }
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        NewArchSearchResultFragment.updateSceneAnimation(fragment,animator);
    }
}
