/*
 * A simple title view that resizes its title layout after each description update, based on which
 * title element is visible.
 */
package com.alibaba.vase.v2.petals.title.presenter;

import android.view.View;
import android.view.ViewGroup;

import com.alibaba.vase.v2.petals.title.view.SimpleTitleView;
import com.youku.arch.eastenegg.DebugModule;

public class FlipperTitleView extends SimpleTitleView {
    public FlipperTitleView(View view) {
        super(view);
    }

    @Override
    public void setDescription(String title, String highlight, int color, boolean hasClick) {
        super.setDescription(title, highlight, color, hasClick);
        // Visible text sets the width to 0 and takes precedence; an icon alone sets WRAP_CONTENT;
        // if neither is visible the width is left unchanged.
        if (DebugModule.isVisible(titleText)) {
            if(titleLayout != null){
                ViewGroup.LayoutParams lp = titleLayout.getLayoutParams();
                lp.width = 0;
                titleLayout.setLayoutParams(lp);
            }
        } else if (DebugModule.isVisible(titleIcon)) {
            if(titleLayout != null){
                ViewGroup.LayoutParams lp = titleLayout.getLayoutParams();
                lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                titleLayout.setLayoutParams(lp);
            }
        }
    }
}
