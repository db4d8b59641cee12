/*
 * Common-container presenter that delegates each feed item to a nested video-area presenter. The
 * nested presenter is built over the container view's video area and gets this presenter as its
 * parent.
 */
package com.youku.social.dynamic.components.feed.videocontainer.presenter;

import android.view.View;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.view.IService;
import com.youku.social.dynamic.components.feed.commoncontainer.CommonContainerPresenter;
import com.youku.social.dynamic.components.feed.videoarea.model.VideoAreaModel;
import com.youku.social.dynamic.components.feed.videoarea.presenter.VideoAreaPresenter;
import com.youku.social.dynamic.components.feed.videoarea.view.VideoAreaView;

public class VideoContainerPresenter extends CommonContainerPresenter {

    public VideoContainerPresenter(String modelClassName, String viewClassName, View view, IService iService, String config) {
        super(modelClassName, viewClassName, view, iService, config);
    }

    @Override
    public void bindFeedItem(ComponentItem<FeedItemValue> componentValue) {
        // The nested presenter is created lazily on the first bind and reused afterwards, so later
        // binds only re-init it with the new item.
        if (subPresenter == null) {
            subPresenter = new VideoAreaPresenter(VideoAreaModel.class.getName(), VideoAreaView.class.getName(), mView.getVideoAreaContainer(), mService, mConfig);
            subPresenter.setParentPresenter(this);
        }

        subPresenter.init(componentValue);
    }

}
