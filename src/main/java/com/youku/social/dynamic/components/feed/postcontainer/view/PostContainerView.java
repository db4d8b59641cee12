/*
 * A container view that finds the post area container by id on every call, with no caching, for
 * the presenter to use as the post area's root.
 */
package com.youku.social.dynamic.components.feed.postcontainer.view;

import android.view.View;

import com.hihonor.youku.video.R;
import com.youku.social.dynamic.components.feed.commoncontainer.CommonContainerView;

public class PostContainerView extends CommonContainerView {
    public PostContainerView(View renderView) {
        super(renderView);
    }

    @Override
    public View getAreaContainer() {
        return this.renderView.findViewById(R.id.upgc_post_area_container);
    }
}
