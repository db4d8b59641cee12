/*
 * Display side of a variety-scroll item. Its getters give the presenter the child views that
 * onClick compares by identity, and its setters let the presenter push model fields, follow state,
 * play and cover state, mute state and progress into the card.
 */
package com.alibaba.vase.v2.petals.varietyscroll;

import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.youku.arch.v2.pom.property.Mark;
import com.youku.arch.v2.view.IContract$View;

public interface VarietyScrollItemContract$View<P extends VarietyScrollItemContract$Presenter> extends IContract$View<P> {

    View getCoverView();

    View getImageView();

    View getSeriesView();

    View getFollowView();

    View getUploaderView();

    View getNameView();

    View getVolumeView();

    /**
     * Receives the current position and the total duration exactly as they arrive in the
     * position-change message.
     */
    void updateProgress(int currentPos, int duration);

    void loadImage(String url);

    void setSeriesTitle(String string);

    void setSeriesDesc(String string);

    void setTitle(String string);

    void setUploaderIcon(String string);

    void setUploaderName(String string);

    void setMark(Mark mark);

    void setSummary(String summary, String summaryType);

    void setFollowState(boolean isFollow);

    void startAnimation(boolean isfollow, AnimatorListenerAdapter listener);

    void setPlayingState(boolean playing, boolean isPlayStartNotify);

    void setOnClickListener(View.OnClickListener listener);

    void reuse();

    void setCoverState(boolean showImg, String imgUrl);

    void setMuted(boolean isMuted);
}
