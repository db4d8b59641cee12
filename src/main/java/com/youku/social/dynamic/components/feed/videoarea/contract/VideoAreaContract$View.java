/*
 * The operations a video feed area view offers its presenter. They expose the cover image, title
 * and player container for direct use, set the cover and title, toggle player and title
 * visibility, and render a highlighted title.
 */
package com.youku.social.dynamic.components.feed.videoarea.contract;

import android.view.View;
import android.view.ViewGroup;

import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.v2.pom.feed.property.TopicDTO;
import com.youku.arch.v2.view.IContract$View;
import com.youku.social.dynamic.components.util.HighLightTextViewHelper;

import java.util.List;

public interface VideoAreaContract$View<P extends VideoAreaContract$Presenter> extends IContract$View<P> {
    public TUrlImageView getCoverImageView();

    public void setVideoCover(String coverUrl);

    public void setVideoTitle(String videoTitle);

    public View getTitleView();

    public ViewGroup getPlayerContainer();

    public void setPlayerVisible(boolean playerVisible);

    public void setTitleVisible(boolean titleVisible);

    /**
     * Unlike the post area's title method, this one takes topics only, with no play-share or
     * activity entries and no minimum line count.
     */
    public void showHighLightTitle(boolean showMoreMode, String title, List<TopicDTO> topicDtos, HighLightTextViewHelper.HighLightClickListener highLightClickListener);
}
