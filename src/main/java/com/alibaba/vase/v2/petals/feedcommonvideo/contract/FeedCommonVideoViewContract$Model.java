/*
 * Read-only accessors through which the video card presenter gets a parsed feed item: the poster
 * texts, the title line lengths, the click actions, the tracking map and the flags that pick the
 * click behaviour.
 */
package com.alibaba.vase.v2.petals.feedcommonvideo.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.pom.property.Poster;
import com.youku.arch.v2.view.IContract$Model;

import java.util.Map;

public interface FeedCommonVideoViewContract$Model<D extends ComponentItem> extends IContract$Model<D> {
    Action getAction();

    ComponentItem getIItem();

    int getFirstLineTitleLength();

    String getLeftBottomTitle();

    String getLeftTopText();

    String getRightBottomTitle();

    int getSecondLineTitleLength();

    String getSummary();

    String getTitle();

    boolean isScoreBottom();

    Map<String, String> getExtend();

    Poster getPoster();

    boolean isEndPanelShown();

    boolean shouldJumpToVideo();

    Action getGoShowAction();

    Map<String, String> getItemReportMap();
}
