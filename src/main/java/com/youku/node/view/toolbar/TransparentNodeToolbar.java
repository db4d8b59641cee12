/*
 * Toolbar that stays fully transparent with white content at every scroll position, sized with the
 * yk_node_toolbar_height dimension.
 */
package com.youku.node.view.toolbar;

import android.content.Context;
import android.view.ViewGroup;

import app.log3.DisplayUtil;
import app.log3.ViewUtils;
import app.core.resource.util.DimenUtils;

import com.hihonor.youku.video.R;

/**
 * 透明头部，沉浸式时高度包含状态栏高度
 */
public class TransparentNodeToolbar extends HonorNodeToolbar {

    public TransparentNodeToolbar(Context context) {
        super(context, null);
    }

    @Override
    public void onProgress(int progress) {
        // The progress value is ignored; each call repeats the same transparent state.
        setBackgroundAlphaColor(0);
        updateColorState(true);
        updateTitleVisibility();
    }

    @Override
    public void updateToolbarHeight() {
        super.updateToolbarHeight();
        boolean isImmersive = ViewUtils.isImmersive();
        //save toolbar height for future use
        int statusBarHeight = DisplayUtil.getStatusBarHeight(getContext());
        // Overrides the height the super call computed, while the content top margin set there is
        // kept.
        toolbarHeight = (DimenUtils.getDimenSize(getContext(), R.dimen.yk_node_toolbar_height) + (isImmersive ? statusBarHeight : 0));
        //this view height
        ViewGroup.LayoutParams lp = getLayoutParams();
        lp.height = toolbarHeight;
        setLayoutParams(lp);
    }
}
