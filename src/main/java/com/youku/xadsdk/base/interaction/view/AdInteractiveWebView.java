/*
 * A web view for ad interaction that can stop its ancestors from taking over a touch gesture.
 * While interceptParentEvent is set, each dispatched touch event walks up the parent chain. During
 * the gesture, every ancestor is asked not to intercept and any YKSmartRefreshLayout has refresh
 * disabled; on up or cancel, both are undone. onAttach resets the chain starting at the given view
 * group, re-enabling refresh and interception.
 */
package com.youku.xadsdk.base.interaction.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewParent;

import c.q0.g7.player.webview.WebViewState;

import com.youku.cmsui.YKSmartRefreshLayout;
import com.youku.xadsdk.ui.webview.AdWVUCWebView;

public class AdInteractiveWebView extends AdWVUCWebView {
    /**
     * False by default, so touches do not affect ancestors until setInterceptParentEvent(true) is
     * called.
     */
    public boolean interceptParentEvent = false;

    public AdInteractiveWebView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public void onAttach(ViewGroup viewGroup) {
        super.onAttach(viewGroup);
        restoreParentIntercept(viewGroup);
    }

    @Override
    public boolean coreDispatchTouchEvent(MotionEvent motionEvent) {
        if (this.interceptParentEvent) {
            // Runs for every action, so a down or move sets the block and the up or cancel that
            // ends the gesture lifts it.
            disallowParentIntercept(getParent(), motionEvent);
        }
        return super.coreDispatchTouchEvent(motionEvent);
    }

    @Override
    public void initWebView(WebViewState webViewState) {
        super.initWebView(webViewState);
    }

    /**
     * Recurses through every ancestor up to the root. Action 1 is ACTION_UP and 3 is ACTION_CANCEL;
     * either one unblocks ancestors and re-enables refresh.
     */
    public final void disallowParentIntercept(ViewParent viewParent, MotionEvent motionEvent) {
        if (viewParent != null && motionEvent != null) {
            // Parents may intercept again and refresh is re-enabled once the finger is lifted or the gesture is cancelled.
            boolean disallowIntercept = motionEvent.getAction() != MotionEvent.ACTION_UP && motionEvent.getAction() != MotionEvent.ACTION_CANCEL;
            boolean enableRefresh = !disallowIntercept;
            if (viewParent instanceof YKSmartRefreshLayout) {
                ((YKSmartRefreshLayout) viewParent).setRefreshEnabled(enableRefresh);
            }
            viewParent.requestDisallowInterceptTouchEvent(disallowIntercept);
            disallowParentIntercept(viewParent.getParent(), motionEvent);
        }
    }

    public void restoreParentIntercept(ViewParent viewParent) {
        if (viewParent != null) {
            if (viewParent instanceof YKSmartRefreshLayout) {
                ((YKSmartRefreshLayout) viewParent).setRefreshEnabled(true);
            }
            try {
                // The try also covers the climb, so an exception at one level stops the reset
                // there and leaves the higher ancestors unchanged.
                viewParent.requestDisallowInterceptTouchEvent(false);
                restoreParentIntercept(viewParent.getParent());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setInterceptParentEvent(boolean intercept) {
        this.interceptParentEvent = intercept;
    }
}
