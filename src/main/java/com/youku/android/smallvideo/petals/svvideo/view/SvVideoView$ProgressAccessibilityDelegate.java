package com.youku.android.smallvideo.petals.svvideo.view;

import android.view.View;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

/**
 * Reads the card's play progress bar out as text ("播放进度, 当前 x%, 共 y分钟", see
 * SvVideoView.buildProgressText) for a video of the given length.
 */
public class SvVideoView$ProgressAccessibilityDelegate extends AccessibilityDelegateCompat {
    public final SvVideoView view;
    public final int durationMills;

    public SvVideoView$ProgressAccessibilityDelegate(SvVideoView view, int durationMills) {
        this.view = view;
        this.durationMills = durationMills;
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        info.setContentDescription(SvVideoView.buildProgressText(view, durationMills, ""));
    }
}
