/*
 * A LinearLayout that raises its top padding so its content clears the display cutout or top inset
 * in full-screen playback. Every setPadding call, including the one from applyTopPadding, routes
 * the top value through applyCutoutInset, which adds the inset only when needsTopPadding allows
 * it. needsTopPadding reads a remote config switch once into a shared static flag, then checks the
 * public activity field. The owner must set that field first: while it is null, no inset is ever
 * added.
 */
package com.youku.player2.plugin.fullscreentop;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.DisplayCutout;
import android.widget.LinearLayout;

import app.core.common.api.account.LoginHelper;
import app.core.device.api.util.DeviceUtils;
import app.common.helpers.MiscUtils;
import app.player.helpers.PlayerFeatureFlags;
import app.core.service.lookup.TLogReporter;

import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;

public class FullScreenPlayerTopContainer extends LinearLayout {
    public Activity activity;

    public FullScreenPlayerTopContainer(Context context) {
        super(context);
    }

    public FullScreenPlayerTopContainer(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public FullScreenPlayerTopContainer(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    /**
     * Returns 0 outright when LoginHelper reports an active, non-primary pane. Returns top
     * unchanged when padding is not needed or any step throws. Otherwise, on API 28 and later,
     * adds the cutout's safe top inset, or the stable top inset when there is no cutout. Example:
     * top 10 with a 90 px cutout gives 100. Below API 28 the inset stays 0, so top comes back as
     * is.
     */
    public final int applyCutoutInset(int top) {
        int inset;
        try {
            inset = 0;
            if (this.activity != null && LoginHelper.isAvailable() && LoginHelper.isActive(this.activity)
                    && !LoginHelper.isPrimaryPane(this.activity)) {
                return 0;
            }
            if (!needsTopPadding()) {
                return top;
            }
            // getRootWindowInsets is null while the view is detached; the resulting exception
            // lands in the catch, which falls back to top.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                DisplayCutout displayCutout = getRootWindowInsets().getDisplayCutout();
                if (displayCutout != null) {
                    inset = displayCutout.getSafeInsetTop();
                } else {
                    inset = getRootWindowInsets().getStableInsetTop();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return top;
        }
        // A zero or negative inset leaves the caller's value untouched.
        if (inset <= 0) {
            return top;
        }
        return top + inset;
    }

    public final boolean needsTopPadding() {
        // The config switch is read only on the first call and cached in the shared static flag,
        // so later config changes are not picked up by this code.
        if (PlayerFeatureFlags.spareFlagG == null) {
            PlayerFeatureFlags.spareFlagG = MiscUtils.getConfigBoolean("detail_base_full_top_padding", "is_enable", "1");
        }
        if (!PlayerFeatureFlags.spareFlagG) {
            return false;
        }
        Activity activity = this.activity;
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        // An active state per LoginHelper.isActive always needs padding. Otherwise only large
        // screens in full-screen mode with a non-vertical video do.
        if (LoginHelper.isActive(this.activity)) {
            return true;
        }
        if (!DeviceUtils.isLargeScreen()) {
            return false;
        }
        // If the player context or player is null, the video counts as not vertical and only the
        // full-screen check decides.
        PlayerContext playerContext = TLogReporter.getPlayerOwner(this.activity).getPlayerContext();
        boolean isVertical = playerContext != null && playerContext.getPlayer() != null && playerContext.getPlayer().getVideoInfo().isVertical();
        return !isVertical && ModeManager.isFullScreen(TLogReporter.getPlayerOwner(this.activity).getPlayerContext());
    }

    public void applyTopPadding() {
        if (!needsTopPadding()) {
            return;
        }
        // Uses getTop, the view's position in its parent, as the base top value, which the
        // override below then adjusts.
        setPadding(getPaddingLeft(), getTop(), getPaddingRight(), getPaddingBottom());
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        super.setPadding(left, applyCutoutInset(top), right, bottom);
    }
}
