/*
 * Operations a video card view offers its presenter. These cover the cover image, title texts,
 * view count, the inline player container, and the visibility of the player, progress, controls
 * and loading indicator.
 */
package com.alibaba.vase.v2.petals.feedcommonvideo.contract;

import android.view.View;
import android.view.ViewGroup;

import com.youku.arch.v2.view.IContract$View;

public interface FeedCommonVideoViewContract$View<T extends FeedCommonVideoViewContract$Presenter> extends IContract$View<T> {
    ViewGroup getPlayerContainer();

    View getVideoCover();

    void hideCover();

    void hideLoading();

    void resetState();

    void setBottomRightText(String str);

    void setControlsVisible(boolean z);

    void setCoverClickListener(View.OnClickListener onClickListener);

    void setMainTitle(String str);

    void setPlayControlsEnabled(boolean z);

    void setPlayerVisible(boolean z);

    void setProgressVisible(boolean z);

    void setSubtitleText(String str);

    /**
     * Takes the first-line and second-line title lengths; the model yields 0 for each when no
     * value is configured.
     */
    void setTitleLengths(int i, int i2);

    void setTitleWithState(String str, boolean z);

    void setTopLeftText(String str);

    void setViewCount(int i);

    void showPlayerView();
}
