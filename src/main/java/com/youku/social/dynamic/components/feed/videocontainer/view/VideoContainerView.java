/*
 * Common-container view that exposes its video area container by looking up a child of the root
 * view on each call.
 */
package com.youku.social.dynamic.components.feed.videocontainer.view;

import android.view.View;

import com.hihonor.youku.video.R;
import com.youku.social.dynamic.components.feed.commoncontainer.CommonContainerView;

public class VideoContainerView extends CommonContainerView {

    public VideoContainerView(View view) {
        super(view);
    }

    @Override
    public View getVideoAreaContainer() {
        return renderView.findViewById(R.id.upgc_video_area_container);
    }
}
