/*
 * Variant of HonorNodeToolbar whose title stays visible. The title container is shown when it is
 * created, and bindData shows the title once a page value is present. The scroll-driven hiding
 * runs only when the page value asks for it.
 */
package com.youku.node.view.toolbar;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class FollowNodeToolbar extends HonorNodeToolbar {

    public FollowNodeToolbar(Context context) {
        super(context, null);
    }

    @Override
    public void bindData() {
        super.bindData();
        if(pageValue == null) {
            return;
        }
        if (titleView != null) {
            titleView.setVisibility(VISIBLE);
        }
    }

    @Override
    public void updateTitleVisibility() {
        // Without a page value, or with isTitleHiddenOnExpanded false, the title is never hidden
        // while scrolling.
        if (pageValue != null && pageValue.isTitleHiddenOnExpanded) {
            super.updateTitleVisibility();
        }
    }

    @Override
    public void setImageScaleType(ImageView.ScaleType scaleType) {
        scaleType = ImageView.ScaleType.FIT_START;
    }

    @Override
    public void createTitleContainer(RelativeLayout parentView) {
        super.createTitleContainer(parentView);
        titleContainer.setVisibility(VISIBLE);
    }

    @Override
    public void createTitleView() {
        super.createTitleView();
        // Caps the title at 10 ems; this runs from the base constructor, before this class's
        // constructor body.
        titleView.setMaxEms(10);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
    }

    @Override
    public void refreshLayout(boolean forceUpdate) {
    }

}
