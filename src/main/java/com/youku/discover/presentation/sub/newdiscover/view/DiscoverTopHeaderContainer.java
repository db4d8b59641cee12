/*
 * Frame that picks and inflates one of three header layouts from the mode and the device type, and
 * exposes the tab layout and header content host found inside it. The mode comes from
 * getTargetHeaderMode during construction, where 1 means child mode and 0 normal; subclasses
 * override it to force a mode. Each inflation also records the mode in a static field shared by
 * all instances.
 */
package com.youku.discover.presentation.sub.newdiscover.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import app.discover.content.helper.DiscoverContentHost;
import app.home.common.BottomTabAnimator;
import app.core.device.api.util.DeviceUtils;
import discover.newdiscover.ui.TabLayoutView;
import discover.settings.DiscoverSettings;

import com.hihonor.youku.video.R;

public class DiscoverTopHeaderContainer extends FrameLayout {

    public final static int MODE_NORMAL = 0 ;
    public DiscoverContentHost topControlView;
    public TabLayoutView tabLayout;
    public int currentMode;
    /** The mode of the header inflated last, in any container. */
    public static int sHeaderMode = MODE_NORMAL;
    public View headerView;
    public DiscoverTopControlView controlView;

    public DiscoverTopHeaderContainer(Context context) {
        this(context, null);
    }

    public DiscoverTopHeaderContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiscoverTopHeaderContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // getTargetHeaderMode is overridable and runs here, before any subclass constructor body,
        // so overrides may only use state that already exists.
        inflateHeader(getTargetHeaderMode());
    }

    public TabLayoutView getTabLayout() {
        return tabLayout;
    }

    public DiscoverContentHost getTopControlView() {
        return topControlView;
    }

    public int getCurrentMode() {
        return currentMode;
    }


    public int getTargetHeaderMode() {
        return DiscoverSettings.InstanceHolder.instance.isChildMode() ? 1 : 0;
    }


    public static boolean isChildMode(int mode) {
        return mode == 1;
    }

    public final void inflateHeader(int mode) {
        // currentMode has to be set before getHeaderLayoutId, which reads it; for example mode 1
        // on a pad picks the vertical child-mode header.
        currentMode = mode;
        sHeaderMode = mode;
        // Inflated with attachToRoot false so the root gets layout params from this frame, then
        // added explicitly; the root must be a DiscoverTopControlView for the cast to succeed.
        controlView = (DiscoverTopControlView) LayoutInflater.from(getContext()).inflate(getHeaderLayoutId(), this, false);
        addView(controlView);
        tabLayout = (TabLayoutView) controlView.findViewById(R.id.tl_tab_content);
        topControlView = (DiscoverContentHost) controlView.findViewById(R.id.yk_header_layout);
        BottomTabAnimator.applyTabColors(tabLayout, 0);
    }

    private int getHeaderLayoutId() {
        if (DeviceUtils.isPad() && currentMode == 1) {
            return R.layout.yk_new_discover_vertical_child_mode_header_view;

        } else if (currentMode == 1) {
            return R.layout.yk_new_discover_child_mode_header_view;

        } else {
            return R.layout.yk_new_discover_header_view;
        }
    }
}
