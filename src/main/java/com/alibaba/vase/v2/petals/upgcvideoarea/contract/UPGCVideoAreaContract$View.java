/*
 * Declares the view operations available to the video area card's presenter. These give access to
 * the cover image, the player container, two connect views, and the title, top-right and bottom
 * views. They also set the title, subtitle, click listener, visibility of the title and topics,
 * and the cover state. Topics are bound together with a string and a Callback2 that is typed on
 * TopicDTO.
 */
package com.alibaba.vase.v2.petals.upgcvideoarea.contract;

import android.view.View;
import android.view.ViewGroup;

import app.feed.util.Callback2;

import com.alibaba.vase.v2.petals.widget.ConnectView;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.v2.pom.feed.property.TopicDTO;
import com.youku.arch.v2.view.IContract$View;

import java.util.List;

public interface UPGCVideoAreaContract$View<P extends UPGCVideoAreaContract$Presenter> extends IContract$View<P> {
    void bindTopics(String str, List<TopicDTO> list, Callback2<TopicDTO> callback2);

    TUrlImageView getCoverImageView();

    ConnectView getConnectView();

    ViewGroup getPlayerContainer();

    ConnectView getSecondConnectView();

    View getTitleView();

    View getTopRightView();

    View getBottomView();

    void setOnClickListener(View.OnClickListener onClickListener);

    void setSubtitle(String str);

    void setTitle(String str);

    void setTitleVisible(boolean visible);

    void setTopicVisible(boolean visible);

    /** Shows the cover (and its shadow) over the player, or hides it once the video shows. */
    void setCoverState(boolean visible);
}
