/*
 * HonorNodeToolbar sized with the yk_node_toolbar_height dimension instead of the base toolbar
 * height.
 */
package com.youku.node.view.toolbar;

import android.content.Context;
import android.view.ViewGroup;

import app.log3.DisplayUtil;
import app.log3.ViewUtils;
import app.core.resource.util.DimenUtils;

import com.hihonor.youku.video.R;

public class YKNodeToolbar extends HonorNodeToolbar {

    public YKNodeToolbar(Context context) {
        super(context, null);
    }

    @Override
    public void updateToolbarHeight() {
        super.updateToolbarHeight();
        boolean isImmersive = ViewUtils.isImmersive();
        //save toolbar height for future use
        int statusBarHeight = DisplayUtil.getStatusBarHeight(getContext());
        // Replaces the height from the super call and keeps its content top margin; a background
        // image created earlier keeps its old height.
        toolbarHeight = (DimenUtils.getDimenSize(getContext(), R.dimen.yk_node_toolbar_height) + (isImmersive ? statusBarHeight : 0));
        //this view height
        ViewGroup.LayoutParams lp = getLayoutParams();
        lp.height = toolbarHeight;
        setLayoutParams(lp);
    }
}
