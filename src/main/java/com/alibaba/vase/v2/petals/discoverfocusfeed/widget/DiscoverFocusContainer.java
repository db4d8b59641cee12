/*
 * Builds a focus-feed card as an ordered pair of children, a video area followed by a footer, and
 * acts as the factory for the presenters that drive them. Every constructor inflates both children
 * right after the superclass call, so the children exist before any caller looks them up by id.
 * The ids set here are the ones DiscoverFocusFeedView searches for. The two factory methods build
 * new presenters and name the footer and video model and view classes by their class names.
 */
package com.alibaba.vase.v2.petals.discoverfocusfeed.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.base.common.arch.ui.action.factory.FocusPresenterFactory;
import c.q0.u2.api.app.stream.ServiceFacade;

import com.alibaba.vase.v2.petals.discoverfocusfooter.contract.DiscoverFocusFooterContract$Presenter;
import com.alibaba.vase.v2.petals.discoverfocusfooter.model.DiscoverFocusFooterModel;
import com.alibaba.vase.v2.petals.discoverfocusfooter.presenter.DiscoverFocusFooterPresenter;
import com.alibaba.vase.v2.petals.discoverfocusfooter.view.DiscoverFocusFooterView;
import com.alibaba.vase.v2.petals.discoverfocusvideo.contract.DiscoverFocusVideoContract$Presenter;
import com.alibaba.vase.v2.petals.discoverfocusvideo.model.DiscoverFocusVideoModel;
import com.alibaba.vase.v2.petals.discoverfocusvideo.presenter.DiscoverFocusVideoPresenter;
import com.alibaba.vase.v2.petals.discoverfocusvideo.view.DiscoverFocusVideoView;
import com.hihonor.youku.video.R;
import com.youku.arch.view.IService;

public class DiscoverFocusContainer extends LinearLayout implements FocusPresenterFactory {
    public DiscoverFocusContainer(Context context) {
        super(context);
        inflateChildren(context);
    }

    /**
     * Each call builds a new presenter and nothing is cached; the last constructor argument is
     * null.
     */
    @Override
    public DiscoverFocusFooterContract$Presenter createFooterPresenter(View view, IService iService) {
        return new DiscoverFocusFooterPresenter(DiscoverFocusFooterModel.class.getName(), DiscoverFocusFooterView.class.getName(), view, iService, null);
    }

    @Override
    public DiscoverFocusVideoContract$Presenter createVideoPresenter(View view, IService iService) {
        return new DiscoverFocusVideoPresenter<>(DiscoverFocusVideoModel.class.getName(), DiscoverFocusVideoView.class.getName(), view, iService, null);
    }

    public final void inflateChildren(Context context) {
        LayoutInflater layoutInflater;
        // Both branches read getContext(), which after the super call holds the context passed in;
        // an Activity's own inflater is preferred when one is available.
        if (context instanceof Activity) {
            layoutInflater = ((Activity) getContext()).getLayoutInflater();
        } else {
            layoutInflater = LayoutInflater.from(getContext());
        }
        int feedLayoutId = R.layout.vase_feed_discover_focus_feed_view_new_v2;
        int footerLayoutId = R.layout.vase_feed_discover_focus_footer_view_new_v2;
        // Passing this as root with attachToRoot false gives each child LinearLayout layout params
        // from its XML without adding it yet, so getLayoutParams below is not null.
        View videoView = layoutInflater.inflate(feedLayoutId, this, false);
        View footerView = layoutInflater.inflate(footerLayoutId, this, false);
        videoView.setId(R.id.vase_discover_video_view_v2_id);
        footerView.setId(R.id.vase_discover_footer_view_v2_id);
        ViewGroup.LayoutParams layoutParams = footerView.getLayoutParams();
        // Only a fixed positive height is scaled; MATCH_PARENT and WRAP_CONTENT are negative and
        // stay untouched. For example, a 40 px footer with scale 1.2 becomes 48 px, and the int
        // cast truncates any fraction toward zero.
        if (layoutParams.height > 0 && ServiceFacade.isNeedChangeLayout()) {
            layoutParams.height = (int) (((float) layoutParams.height) * ServiceFacade.getIconScale());
            footerView.setLayoutParams(layoutParams);
        }
        // Explicit indexes keep the video child first and the footer second.
        addView(videoView, 0);
        addView(footerView, 1);
    }

    public DiscoverFocusContainer(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        inflateChildren(context);
    }

    public DiscoverFocusContainer(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        inflateChildren(context);
    }

    public DiscoverFocusContainer(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
        inflateChildren(context);
    }
}
