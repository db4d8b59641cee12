/*
 * Creator feed guide view that finds the avatar, author, description and follow views and sets up
 * the avatar's placeholder and size.
 */
package com.alibaba.vase.v2.petals.child.guide.basic;

import android.view.View;
import android.widget.TextView;

import c.q0.u2.api.app.stream.ServiceFacade;
import c.q0.g4.util.AppUtils2;

import com.alibaba.vase.v2.petals.child.guide.BaseGuideViewPro;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

public class ChildFeedView extends BaseGuideViewPro<ChildFeedPresenter> {
    public TUrlImageView avatarView;
    public TextView authorView;
    public TextView descView;
    public TextView followView;

    public ChildFeedView(View view) {
        super(view);
        avatarView = view.findViewById(R.id.iv_head);
        authorView = view.findViewById(R.id.tv_author);
        descView = view.findViewById(R.id.tv_video_desc);
        followView = view.findViewById(R.id.tv_follow);

        // The placeholder shows until the presenter loads the avatar URL.
        avatarView.setPlaceHoldImageResId(R.drawable.yk_feed_discover_avatar_null);
        // The avatar layout is scaled by the current font scale only when the aspect ratio counts
        // as tall.
        if (AppUtils2.isAspectRatioTall()) {
            AppUtils2.scaleViewLayout(avatarView, ServiceFacade.getFontScale());
        }
    }

}
