package com.youku.node.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.youku.cmsui.CMSClassicsHeader;

/**
 * Pull-to-refresh header of a node page with a second floor: besides the classic arrow and hint,
 * it can show the second floor's guide image (an animation) in place of them (see ShowGuideTask).
 */
public class SecondStageRefreshHeader extends CMSClassicsHeader {

    /** The guide's animation. */
    public static class GuideDrawable extends AnimationDrawable {
        /** Whether the animation is playing. */
        public boolean l() {
            return isRunning();
        }

        /** Plays the animation from its first frame. */
        public void n() {
            stop();
            selectDrawable(0);
            start();
        }
    }

    /** The guide to show; null until the page's second floor has one. */
    public GuideDrawable guideDrawable;
    public View guideContainer;
    public View guideContentView;
    public ImageView guideImageView;
    /** The classic header's arrow and hint, hidden while the guide shows. */
    public View refreshIconView;
    public View refreshTipView;
    /** Set once the guide was shown. */
    public boolean guideShown;

    public SecondStageRefreshHeader(Context context) {
        this(context, null);
    }

    public SecondStageRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    @Override
    public void initView() {
        super.initView();
        refreshIconView = arrowView;
        refreshTipView = hintView;
        FrameLayout container = new FrameLayout(getContext());
        LinearLayout content = new LinearLayout(getContext());
        content.setGravity(Gravity.CENTER);
        guideImageView = new ImageView(getContext());
        guideImageView.setVisibility(GONE);
        content.addView(guideImageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        container.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        contentLayout.addView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        guideContainer = container;
        guideContentView = content;
    }
}
