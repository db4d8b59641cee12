/*
 * Wraps an inflated DiscoverFocusContainer as the feed card's view and hands presenter creation
 * for its two children to that container. The constructor looks up the video and footer children
 * by the ids the container assigns while inflating, so those ids must match, and it rounds the
 * video child's corners by 7 dp.
 */
package com.alibaba.vase.v2.petals.discoverfocusfeed.view;

import android.view.View;

import app.log3.ViewUtils;

import com.alibaba.vase.v2.petals.discoverfocusfeed.contract.DiscoverFocusFeedContract$Presenter;
import com.alibaba.vase.v2.petals.discoverfocusfeed.contract.DiscoverFocusFeedContract$View;
import com.alibaba.vase.v2.petals.discoverfocusfeed.widget.DiscoverFocusContainer;
import com.alibaba.vase.v2.petals.discoverfocusfooter.contract.DiscoverFocusFooterContract$Presenter;
import com.alibaba.vase.v2.petals.discoverfocusvideo.contract.DiscoverFocusVideoContract$Presenter;
import com.hihonor.youku.video.R;
import com.youku.arch.v2.view.AbsView;
import com.youku.arch.view.IService;

public class DiscoverFocusFeedView extends AbsView<DiscoverFocusFeedContract$Presenter> implements DiscoverFocusFeedContract$View<DiscoverFocusFeedContract$Presenter> {
    public final DiscoverFocusContainer container;
    public final View footerView;
    public final View videoView;

    public DiscoverFocusFeedView(View view) {
        super(view);
        // The cast requires the root view to be a DiscoverFocusContainer; any other root throws
        // ClassCastException here.
        this.container = (DiscoverFocusContainer) view;
        this.footerView = view.findViewById(R.id.vase_discover_footer_view_v2_id);
        this.videoView = view.findViewById(R.id.vase_discover_video_view_v2_id);
        ViewUtils.applyCornerRadius(this.videoView, ViewUtils.dp2px(view.getContext(), 7.0f));
    }

    /**
     * The view argument is not used; the footer child found in the constructor is passed on, so
     * the presenter binds to this card's footer.
     */
    @Override
    public DiscoverFocusFooterContract$Presenter createFooterPresenter(View view, IService iService) {
        return this.container.createFooterPresenter(this.footerView, iService);
    }

    /**
     * Likewise passes the stored video child rather than the argument.
     */
    @Override
    public DiscoverFocusVideoContract$Presenter createVideoPresenter(View view, IService iService) {
        return this.container.createVideoPresenter(this.videoView, iService);
    }
}
