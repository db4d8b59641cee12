/*
 * A post container model that turns comments off and otherwise keeps CommonContainerModel's
 * behavior.
 */
package com.youku.social.dynamic.components.feed.postcontainer.model;

import com.youku.social.dynamic.components.feed.commoncontainer.CommonContainerModel;

public class PostContainerModel extends CommonContainerModel {
    @Override
    public boolean isCommentEnabled() {
        return false;
    }
}
