/*
 * Declares what a guess-track video card's view must offer. It has setters for the cover, tag,
 * badge, title, description, category, follow state, duration and mark, and getters for the play,
 * cover, root, tips, title and footer views. It also has playback hooks to stop, report progress
 * and show a reason with the video's size.
 */
package com.alibaba.vase.v2.petals.guesstrack.contract;

import android.view.View;

import com.youku.arch.v2.pom.property.Mark;
import com.youku.arch.v2.view.IContract$View;

public interface GuessTrackVideoContract$View<P extends GuessTrackVideoContract$Presenter> extends IContract$View<P> {

    void setCoverUrl(String coverUrl);

    void setTagText(String text);

    void setBadgeText(String text);

    void setTitle(String title);

    void setDescription(String subTitle);

    void setCategory(String category);

    void setFollowed(boolean isFollowed);

    void setDuration(String time);

    void setMark(Mark mark);

    void hideTips();

    View getPlayView();

    View getCoverView();

    View getRootView();

    View getTipsView();

    View getTitleView();

    View getFooterView();

    void stopPlay();

    void setProgress(int current, int total);

    void showTime(String reason, int videoWidth, int videoHeight);

    /** The recommendation entry (the uploader button) of the card; null when the card has none. */
    default View getRecommendView() {
        return null;
    }
}
