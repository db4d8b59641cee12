/*
 * Forwards a refresh click on the error page view to IntroductionHalfScreenFragment._access$500
 * with the fragment given at construction.
 */
package app.detail.introduction.loader;

import com.youku.newdetail.ui.scenes.halfscreen.halfcard.introduction.fragment.IntroductionHalfScreenFragment;
import com.youku.resource.widget.YKPageErrorView;

/**
 * 简介半屏错误页的刷新点击监听器
 */
public class FragmentRetryListener implements YKPageErrorView.OnRefreshClickListener {
    public final IntroductionHalfScreenFragment fragment;

    public FragmentRetryListener(IntroductionHalfScreenFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The type argument is never read, so every refresh click type gets the same handling.
     */
    @Override
    public void clickRefresh(int type) {
        IntroductionHalfScreenFragment._access$500(fragment);
    }

}
