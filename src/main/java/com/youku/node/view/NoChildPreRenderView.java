/*
 * Pre-render view that must stay childless and skips relayout while its pre-rendered content
 * already matches its measured size.
 */
package com.youku.node.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import app.core.debug.api.config.DebugConfig;

import com.youku.light.widget.YKPreRenderView;

public class NoChildPreRenderView extends YKPreRenderView {
    public NoChildPreRenderView(Context context) {
        super(context);
    }

    public NoChildPreRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Debug builds fail fast; otherwise the child is logged and dropped, never added.
        if (DebugConfig.isDebugMode()) {
            throw new IllegalStateException("NoChildViewPreRenderView forbid add child view");
        } else {
            Log.e(NoChildPreRenderView.class.getSimpleName(), "forbid add child view");
        }
    }

    @Override
    public void requestLayout() {
        // Skips the request when the prerender is exactly the measured width and height.
        if (getPrerender() != null && getPrerender().getWidth() == getMeasuredWidth() && getPrerender().getHeight() == getMeasuredHeight()) {
            return;
        }
        super.requestLayout();
    }
}
