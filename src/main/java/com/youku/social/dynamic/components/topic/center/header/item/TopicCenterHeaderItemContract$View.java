package com.youku.social.dynamic.components.topic.center.header.item;

import com.youku.arch.v2.view.IContract$View;

public interface TopicCenterHeaderItemContract$View<P extends TopicCenterHeaderItemContract$Presenter> extends IContract$View<P> {
}
