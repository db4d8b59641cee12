/*
 * Player seek bar that, on every visibility change, puts a companion progress bar into the
 * opposite state through its listener, which must be a ChildSeekBarController.
 */
package com.youku.android.smallvideo.ui.seekbar;

import android.content.Context;
import android.util.AttributeSet;

import app.core.feed.smallvideo.ui.child.ChildSeekBarController;

import com.youku.player2.view.PlayerSeekBar;

public class ChildPlayerSeekBar extends PlayerSeekBar {
    public VisibilityListener listener;

    public interface VisibilityListener {
    }

    public void setListener(VisibilityListener listener) {
        this.listener = listener;
    }

    public ChildPlayerSeekBar(Context context) {
        super(context);
    }

    public ChildPlayerSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChildPlayerSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override // android.view.View
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Inverse toggle: visibility 0 (VISIBLE) hides the controller's progress bar with 8
        // (GONE), and any other value, such as 4 or 8, shows it with 0. Without a listener only
        // the seek bar changes.
        if (this.listener != null) {
            ((ChildSeekBarController) this.listener).progressBar.setVisibility(visibility == 0 ? 8 : 0);
        }
    }
}
