/*
 * Describes the feed card view that the presenter drives. It exposes a container for video
 * playback and the title widget. It accepts the image, item value, uploader, like and more data,
 * subtitle, lb text and icon, title colour and line limit, plus a video-visibility toggle and a
 * reuse call.
 */
package com.alibaba.vase.v2.petals.upgc.contract;

import android.widget.FrameLayout;

import com.youku.arch.pom.item.property.LikeDTO;
import com.youku.arch.pom.item.property.MoreDTO;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.pom.feed.property.UploaderDTO;
import com.youku.arch.v2.view.IContract$View;
import com.youku.resource.widget.PhoneCommonTitlesWidget;

public interface UPGCContract$View<P extends UPGCContract$Presenter>
        extends IContract$View<P>{

    FrameLayout getVideoContainer();

    PhoneCommonTitlesWidget getTitleWidget();

    void setImageUrl(String imgUrl);

    void setItemValue(FeedItemValue temp);

    void setVideoVisible(boolean visible);

    void setUploader(UploaderDTO uploader);

    void setMore(MoreDTO more);

    void setLike(LikeDTO like);

    void setSubtitle(String text);

    void setLbText(String lbText);

    void setLbIcon(String lbIcon);

    void setTextWithColor(String title, int color);

    void setMaxLines(int maxLines);

    void reuse();
}
