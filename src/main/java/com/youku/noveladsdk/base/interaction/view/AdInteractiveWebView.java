/*
 * A web view that can keep every ancestor view from taking over its touch gesture. While
 * interceptParentEvent is true, each dispatched event first walks the parent chain, where it
 * blocks interception and pauses pull-to-refresh on any YKSmartRefreshLayout, and then goes on to
 * the base class dispatch. The end of the gesture releases both.
 */
package com.youku.noveladsdk.base.interaction.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

import com.youku.cmsui.YKSmartRefreshLayout;
import com.youku.noveladsdk.base.ui.webview.AdWVUCWebView;

public class AdInteractiveWebView extends AdWVUCWebView {
    //是否拦截父类事件
    public boolean interceptParentEvent = false;

    public AdInteractiveWebView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public boolean coreDispatchTouchEvent(MotionEvent event) {
        // Off by default, so the parent chain is left alone until setInterceptParentEvent(true) is
        // called.
        if (interceptParentEvent) {
            updateParentsTouchIntercept(getParent(), event);
        }
        return super.coreDispatchTouchEvent(event);
    }

    // Walks up the whole parent chain: until ACTION_UP or ACTION_CANCEL the parents may not intercept and refresh stays disabled.
    public final void updateParentsTouchIntercept(ViewParent viewParent, MotionEvent event) {
        if (viewParent == null) {
            return;
        }
        // Every action except ACTION_UP and ACTION_CANCEL keeps the ancestors blocked and
        // refresh off.
        boolean gestureEnded = event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL;
        boolean isIntercept = !gestureEnded;
        boolean enableRefresh = gestureEnded;
        // Only a YKSmartRefreshLayout ancestor has its refresh toggled; other parents get just the
        // intercept request.
        if (viewParent instanceof YKSmartRefreshLayout) {
            ((YKSmartRefreshLayout) viewParent).setEnableRefresh(enableRefresh);
        }
        viewParent.requestDisallowInterceptTouchEvent(isIntercept);
        // The recursion stops when getParent returns null at the top of the hierarchy.
        updateParentsTouchIntercept(viewParent.getParent(), event);
    }

    public void setInterceptParentEvent(boolean interceptParentEvent) {
        this.interceptParentEvent = interceptParentEvent;
    }
}
