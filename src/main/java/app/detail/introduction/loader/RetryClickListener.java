/*
 * Click listener that calls IntroductionHalfScreenFragment._access$500 on its fragment, the same
 * call FragmentRetryListener makes for error-view refresh clicks. The clicked view is ignored.
 */
package app.detail.introduction.loader;

import android.view.View;

import com.youku.newdetail.ui.scenes.halfscreen.halfcard.introduction.fragment.IntroductionHalfScreenFragment;

public class RetryClickListener implements View.OnClickListener {
    public final IntroductionHalfScreenFragment fragment;

    public RetryClickListener(IntroductionHalfScreenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        IntroductionHalfScreenFragment._access$500(fragment);
    }
}
