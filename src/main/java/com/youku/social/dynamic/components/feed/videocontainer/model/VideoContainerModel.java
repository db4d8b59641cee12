/*
 * Common-container model whose isVideoAreaEnabled always returns true, so the video area is
 * treated as enabled.
 */
package com.youku.social.dynamic.components.feed.videocontainer.model;

import com.youku.social.dynamic.components.feed.commoncontainer.CommonContainerModel;

public class VideoContainerModel extends CommonContainerModel {
    @Override
    public boolean isVideoAreaEnabled() {
        return true;
    }
}
