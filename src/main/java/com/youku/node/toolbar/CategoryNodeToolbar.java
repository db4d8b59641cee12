/*
 * Builds a toolbar whose content is a background layer with a pill-shaped CategorySearchFrame near
 * its bottom, and tracks voice exposure each time the host activity resumes. createContentView
 * builds the views and keeps searchFrame. onContentCreated registers the toolbar as a lifecycle
 * observer when its context is an AppCompatActivity, which is what makes onResume fire.
 * updateToolbarHeight sizes the content to a fixed bar height, plus the status bar height when the
 * layout is immersive.
 */
package com.youku.node.toolbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import app.log3.DisplayUtil;
import app.log3.ViewUtils;
import app.core.resource.util.DimenUtils;

import com.hihonor.youku.video.R;
import com.youku.node.view.toolbar.NodeToolbar;
import com.youku.node.widget.CategorySearchFrame;
import com.youku.v2.home.widget.SearchFrame;

public class CategoryNodeToolbar extends NodeToolbar implements LifecycleObserver {

    public SearchFrame searchFrame;

    public CategoryNodeToolbar(Context context) {
        super(context);
    }

    public CategoryNodeToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CategoryNodeToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public View createContentView(FrameLayout frame) {
        FrameLayout rootView = new FrameLayout(getContext());
        rootView.setBackground(getResources().getDrawable(R.drawable.yk_top_bg_layer));

        FrameLayout searchContainer = new FrameLayout(getContext());
        // The container is resource_size_63 tall and bottom-aligned, the same height
        // updateToolbarHeight adds to the status bar. Its bottom gravity keeps the search bar
        // below any status-bar space.
        FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DimenUtils.getDimen(getContext(), R.dimen.resource_size_63));
        param.leftMargin = param.rightMargin = DimenUtils.getDimen(getContext(), R.dimen.youku_margin_left);
        param.gravity = Gravity.BOTTOM;
        rootView.addView(searchContainer, param);

        int H = DimenUtils.getDimen(getContext(), R.dimen.resource_size_45);
        searchFrame = new CategorySearchFrame(getContext());
        FrameLayout.LayoutParams sp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, H);
        sp.gravity = Gravity.CENTER;
        searchContainer.addView(searchFrame, sp);
        searchFrame.setBackgroundResource(R.drawable.home_top_tool_corner_bg_new);
        // Half of the height as the corner radius makes the ends fully round; for H = 90 px the
        // radius is 45.
        ViewUtils.setCornerRadius(searchFrame, H / 2);
        return rootView;
    }

    @Override
    public void bindData() {

    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_RESUME)
    public void onResume() {
        if (searchFrame != null) {
            if (searchFrame.getVisibility() == VISIBLE) {
                searchFrame.trackVoiceExposure();
            }
        }
    }

    @Override
    public void onContentCreated(View root) {
        // A context that is not an AppCompatActivity skips registration, so onResume never runs
        // for this toolbar.
        if (getContext() instanceof AppCompatActivity) {
            ((AppCompatActivity) getContext()).getLifecycle().addObserver(this);
        }
    }

    @Override
    public void updateToolbarHeight() {
        final boolean immersiveHeaderEnable = ViewUtils.isImmersive();
        Context context = getContext();
        int statusBarHeight = DisplayUtil.getStatusBarHeight(context);
        // For example, 189 px from resource_size_63 plus a 72 px status bar gives 261 px when
        // immersive, and 189 px otherwise.
        toolbarHeight = DimenUtils.getDimen(getContext(), R.dimen.resource_size_63) + (immersiveHeaderEnable ? statusBarHeight : 0);
        // Only the content view's height is updated here; the toolbar's own layout params are left
        // unchanged, and a null contentView skips the resize.
        if (contentView != null) {
            ViewGroup.LayoutParams lp = contentView.getLayoutParams();
            lp.height = toolbarHeight;
            contentView.setLayoutParams(lp);
        }
    }
}
