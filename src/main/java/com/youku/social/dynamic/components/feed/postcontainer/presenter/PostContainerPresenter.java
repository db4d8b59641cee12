/*
 * Presents a feed post container by handing each bound item to a child post-area presenter, which
 * is rooted at the container view's area and created on first bind.
 */
package com.youku.social.dynamic.components.feed.postcontainer.presenter;

import android.view.View;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.view.IService;
import com.youku.social.dynamic.components.feed.commoncontainer.CommonContainerPresenter;
import com.youku.social.dynamic.components.feed.postarea.model.PostAreaModel;
import com.youku.social.dynamic.components.feed.postarea.presenter.PostAreaPresenter;
import com.youku.social.dynamic.components.feed.postarea.view.PostAreaView;

public class PostContainerPresenter extends CommonContainerPresenter {
    public PostContainerPresenter (String modelClassName, String viewClassName, View renderView, IService service, String valueId){
        super(modelClassName, viewClassName, renderView, service, valueId);
    }

    @Override
    public void bind(ComponentItem<FeedItemValue> data) {
        // The child presenter is created and attached once, then reused for later binds.
        if(postAreaPresenter == null) {
            postAreaPresenter = new PostAreaPresenter(PostAreaModel.class.getName(), PostAreaView.class.getName(), mView.getAreaContainer(), mService, mConfig);
            postAreaPresenter.attach(this);
        }
        // Runs on every bind. This override does not call super.bind, so only the post area is
        // rebound here.
        postAreaPresenter.init(data);
    }
}
