/*
 * Builds a toolbar whose content is a centred title above a bottom separator line, and fades it in
 * as a progress value changes. createContentView creates titleView and separatorView inside a new
 * frame. onContentCreated clips the toolbar to a shape with rounded top corners and sets the
 * themed background. onProgress maps a 0–100 progress to the background alpha and to whether the
 * title and separator show. setTitle writes into titleView only once createContentView has created
 * it.
 */
package com.youku.node.multitabfragment;

import android.content.Context;
import android.graphics.Outline;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.common.helpers.MiscUtils;
import app.core.resource.util.DimenUtils;
import app.core.resource.utils.ThemeManager2;

import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.node.content.HeaderStateListener;
import com.youku.node.view.toolbar.NodeToolbar;

public class FragmentNodeToolbar extends NodeToolbar implements HeaderStateListener {

    /**
     * Stays null until createContentView runs, so setTitle checks it before writing text.
     */
    public TextView titleView;
    public View separatorView;

    public FragmentNodeToolbar(Context context) {
        super(context);
    }


    @Override
    public View createContentView(FrameLayout frame) {
        FrameLayout rootView = new FrameLayout(getContext());
        titleView = new TextView(getContext());
        titleView.setGravity(Gravity.CENTER);
        MiscUtils.applyTextColor("ykn_primaryInfo", titleView);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.getDimen(getContext(), R.dimen.font_size_middle4));
        // The title row has a fixed height from resource_size_17 and sits resource_size_22 below
        // the top of the content frame.
        FrameLayout.LayoutParams titleParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DimenUtils.getDimen(getContext(), R.dimen.resource_size_17));
        titleParam.topMargin = DimenUtils.getDimen(getContext(), R.dimen.resource_size_22);
        titleParam.leftMargin = titleParam.rightMargin = DimenUtils.getDimen(getContext(), R.dimen.dim_9);
        rootView.addView(titleView, titleParam);

        separatorView = new View(getContext());
        separatorView.setBackgroundColor(ThemeManager2.getColor("ykn_separator"));
        FrameLayout.LayoutParams separatorParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DimenUtils.getDimen(getContext(), R.dimen.resource_size_0_dot_5));
        separatorParam.leftMargin = separatorParam.rightMargin = DimenUtils.getDimen(getContext(), R.dimen.dim_9);
        // Bottom gravity pins the thin separator to the lower edge of the content frame, under the
        // title.
        separatorParam.gravity = Gravity.BOTTOM;
        rootView.addView(separatorView, separatorParam);

        return rootView;
    }

    @Override
    public void bindData() {

    }

    @Override
    public void onProgress(int progress) {
        // progress is inverted into a 0–1 fraction: 30 gives p = 0.7, and the middle branch sets
        // alpha 255 * sqrt(1.25 * 0.7 - 0.25) ≈ 201 with the title shown; 80 gives 0.2 and falls
        // into the transparent branch; 0 gives 1.0 and takes the fully opaque branch.
        float p = (100 - progress) * 1.0f / 100;
        double toolbarProgress = p;
        // Values at or below 0.2 include any progress of 80 or more, and any progress above 100,
        // which makes p negative; the formula below is also 0 at exactly 0.2, so the alpha curve
        // has no jump at this boundary.
        if (toolbarProgress <= 0.2) {
            //起始激活的时候，背景透明。
            DebugModule.hideView(titleView);
            DebugModule.hideView(separatorView);
            setBackgroundAlphaColor(0);
        } else if (p < 1) {
            //背景透明度取 sqrt(1.25x-0.25)，x 为 toolbarProgress
            setBackgroundAlphaColor((int) (255 * Math.sqrt((1.25 * toolbarProgress - 0.25))));
            // Title and separator only appear in the upper half of the fade, once the background
            // is already partly opaque.
            if (toolbarProgress <= 0.5) {
                DebugModule.hideView(titleView);
                DebugModule.hideView(separatorView);
            } else {
                DebugModule.showView(titleView);
                DebugModule.showView(separatorView);
            }
        } else {
            //背景完全不透明
            setBackgroundAlphaColor(255);
            DebugModule.showView(titleView);
            DebugModule.showView(separatorView);
        }
    }

    @Override
    public void onContentCreated(View content) {
        final int radius = DimenUtils.getDimen(getContext(), R.dimen.resource_size_14);
        setClipToOutline(true);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The rectangle reaches radius pixels below the view's height, so its bottom
                // corners fall outside the view and only the top two corners are clipped round.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight() + radius, radius);
            }
        });

        setBackgroundColor(ThemeManager2.getColor("ykn_elevatedPrimaryBackground").intValue());
    }

    @Override
    public void updateToolbarHeight() {
        // The toolbar and its contentView both get the same height from
        // node_toolbar_halfsreen_height, so the content fills the toolbar.
        toolbarHeight = DimenUtils.getDimen(getContext(), R.dimen.node_toolbar_halfsreen_height);
        ViewGroup.LayoutParams lp = getLayoutParams();
        lp.height = toolbarHeight;
        setLayoutParams(lp);

        ViewGroup.LayoutParams cLp = contentView.getLayoutParams();
        cLp.height = toolbarHeight;
        contentView.setLayoutParams(cLp);
    }

    @Override
    public void setBackgroundColor(String color) {
        // The color argument is not used; the themed elevated background is applied and also
        // stored in backgroundColor.
        super.setBackgroundColor(backgroundColor = ThemeManager2.getColor("ykn_elevatedPrimaryBackground").intValue());
    }

    @Override
    public void onStateChanged(HeaderStateListener.State state) {
    }

    @Override
    public void onTotalProgress(int progress) {
    }

    public void setTitle(String title){
        if (titleView != null){
            titleView.setText(title);
        }
    }
}
